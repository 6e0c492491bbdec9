package com.dordalor.cloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.dordalor.cloud.gesturelock.LockPatternUtils;

import java.util.HashMap;
import java.util.Map;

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
        listView.setOnScrollListener(new ActionBarScrollListener(this));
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

    /**
     * Estimates the vertical scroll offset of an {@link AbsListView} from the heights of the
     * items seen so far and reports it to the owning {@link BaseActivity}.
     */
    static class ActionBarScrollListener implements AbsListView.OnScrollListener
    {

        private final BaseActivity activity;
        private Map<Integer, Integer> heights;
        private int lastCurrentScrollY;

        public ActionBarScrollListener(BaseActivity activity)
        {
            this.activity = activity;
            heights = new HashMap<Integer, Integer>();
            lastCurrentScrollY = 0;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollItem) {
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount)
        {
            View firstVisibleChild = listView.getChildAt(0);
            if (firstVisibleChild != null)
            {
                // Only the first visible row is measured, so a height is cached only for rows that
                // reach the top.
                heights.put(firstVisibleItem, firstVisibleChild.getHeight());
                // sum the cached heights of all items above the first visible one
                int baseItemHeights = 0;
                for (int i = 0; i < firstVisibleItem; i++)
                {
                    // Rows never seen count as zero, so after a fling past unmeasured rows the offset
                    // is too small and can jump later.
                    baseItemHeights += (heights.get(i) != null ? heights.get(i) : 0);
                }
                // getTop() is zero or negative once the first row scrolls partly off, so subtracting
                // it adds the hidden part. Example: 300 px above, top -40, padding 8 gives 348.
                int currentScrollY = baseItemHeights - firstVisibleChild.getTop() + listView.getPaddingTop();

                activity.onMyScrollChanged(currentScrollY, currentScrollY - lastCurrentScrollY);
                lastCurrentScrollY = currentScrollY;
            }
        }

    }
}
