/*
 * Shows the pattern grid with an unlock prompt; pressing the done button checks the drawn pattern
 * through LockPatternUtils. A match sets the static unlocked flag and closes the screen, and a
 * miss clears the grid and shows the wrong-pattern prompt.
 */
package com.dordalor.cloud.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.gesturelock.LockPatternView;

/** Asks for the app lock's pattern; only the right one lets the user in. */
public class UnlockGesturePasswordActivity extends BaseActivity {
    private TextView prompt;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pattern);
        prompt = (TextView) findViewById(R.id.gesture_prompt);
        patternView = (LockPatternView) findViewById(R.id.gesture_pattern);
        prompt.setText(R.string.gesture_unlock);
        findViewById(R.id.gesture_done).setOnClickListener(v -> onPatternDone());
    }

    private void onPatternDone() {
        if (new LockPatternUtils(this).checkPattern(patternView.getPattern())) {
            // The flag is static, so it is shared across the process; it is set before finish() so
            // it already reads true once this screen closes.
            LockPatternUtils.unlocked = true;
            finish();
        } else {
            patternView.clearPattern();
            prompt.setText(R.string.gesture_wrong);
        }
    }
}
