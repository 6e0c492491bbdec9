/*
 * Records a new lock pattern in two draws: each press of done reads and clears the drawn pattern,
 * then onPatternDone rejects it as short, keeps it as the first draw, drops a second draw that
 * does not match, or on a match saves it, sets LockPatternUtils.unlocked and finishes with
 * RESULT_OK.
 */
package com.dordalor.cloud.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.gesturelock.LockPatternView;

/** Sets the app lock: the pattern is drawn twice and kept when both match. */
public class CreateGesturePasswordActivity extends BaseActivity {
    private TextView prompt;
    private LockPatternView patternView;
    /**
     * Null until a long enough first pattern is kept; a mismatch resets it, so the next draw
     * counts as a first one again.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pattern);
        prompt = (TextView) findViewById(R.id.gesture_prompt);
        patternView = (LockPatternView) findViewById(R.id.gesture_pattern);
        prompt.setText(R.string.gesture_draw_new);
        findViewById(R.id.gesture_done).setOnClickListener(v -> onPatternDone());
    }

    private void onPatternDone() {
        String pattern = patternView.getPattern();
        patternView.clearPattern();
        // A pattern of length 3 or less is rejected and firstPattern is left as it was, so a
        // pending first draw survives.
        if (pattern.length() < 4) {
            prompt.setText(R.string.gesture_too_short);
        } else if (firstPattern == null) {
            firstPattern = pattern;
            prompt.setText(R.string.gesture_confirm);
        } else if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            prompt.setText(R.string.gesture_mismatch);
        } else {
            new LockPatternUtils(this).saveLockPattern(pattern);
            LockPatternUtils.unlocked = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
