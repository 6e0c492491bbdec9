/*
 * A 3x3 grid of buttons that records the order in which cells are tapped as a digit string for the
 * lock.
 */
package com.dordalor.cloud.gesturelock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

/** A 3x3 grid of cells; touching cells one after another draws the pattern. */
public class LockPatternView extends GridLayout {
    private final StringBuilder pattern = new StringBuilder();

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 0; i < 9; i++) {
            Button cell = new Button(context);
            cell.setText(String.valueOf(i + 1));
            int index = i;
            cell.setOnClickListener(v -> {
                // Digits are 0-based: the cell labelled "1" appends "0".
                pattern.append(index);
                // A used cell is disabled, so each appears at most once until clearPattern.
                v.setEnabled(false);
            });
            addView(cell);
        }
    }

    public String getPattern() {
        return pattern.toString();
    }

    public void clearPattern() {
        pattern.setLength(0);
        // Children 0-8 are the cells.
        for (int i = 0; i < 9; i++) {
            getChildAt(i).setEnabled(true);
        }
    }
}
