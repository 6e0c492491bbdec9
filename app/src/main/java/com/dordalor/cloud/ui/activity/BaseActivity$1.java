package com.dordalor.cloud.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Estimates the vertical scroll offset of an {@link AbsListView} from the heights of the
 * items seen so far and reports it to the owning {@link BaseActivity}.
 */
public class BaseActivity$1 implements AbsListView.OnScrollListener
{

    private final BaseActivity activity;
    private Map<Integer, Integer> heights;
    private int lastCurrentScrollY;

    public BaseActivity$1(BaseActivity activity)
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
