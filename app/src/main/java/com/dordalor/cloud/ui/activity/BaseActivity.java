package com.dordalor.cloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsListView;
import android.widget.Toast;

import com.dordalor.cloud.gesturelock.LockPatternUtils;

/**
 * Base of the app's screens: short toasts, up navigation, and an action bar that hides while a
 * list scrolls down and shows again when it scrolls up.
 */
public class BaseActivity extends AppCompatActivity {

    /** With an app lock set, asks for it once per process before any screen is used. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!LockPatternUtils.unlocked && !(this instanceof UnlockGesturePasswordActivity)
                && new LockPatternUtils(this).savedPatternExists()) {
            startActivity(new Intent(this, UnlockGesturePasswordActivity.class));
        }
    }

    public void showShortToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /** Opens the given parent screen, or goes back when there is none. */
    public static void navigateUpOrBack(Activity activity, Class<? extends Activity> upActivity) {
        if (upActivity != null) {
            Intent intent = new Intent(activity, upActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** Makes the action bar follow the scrolling of this list. */
    public void hideActionBarOnScroll(AbsListView listView) {
        listView.setOnScrollListener(new BaseActivity$1(this));
    }

    public void onMyScrollChanged(int scrollY, int dy) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || dy == 0) {
            return;
        }
        if (dy > 0 && scrollY > 0) {
            actionBar.hide();
        } else if (dy < 0) {
            actionBar.show();
        }
    }
}
