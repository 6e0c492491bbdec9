/*
 * Behaves like a CheckBoxPreference with the same checked state and toggling, but each constructor
 * calls setLayoutRes after the superclass runs, so the widget drawn at the row's end comes from
 * switch_preference_widget.
 */
package com.dordalor.cloud.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.R;

public class SwitchPreferenceCompat extends CheckBoxPreference {
    public static transient volatile IncrementalChange $change = null;
    public static final long serialVersionUID = 0;

    public SwitchPreferenceCompat(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.setLayoutRes();
    }

    /**
     * The four-argument superclass constructor only exists from API 21, so this one must only be
     * called on such devices.
     */
    @TargetApi(21)
    public SwitchPreferenceCompat(
            final Context context,
            final AttributeSet attrs,
            final int defStyle,
            final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        this.setLayoutRes();
    }

    public SwitchPreferenceCompat(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.setLayoutRes();
    }

    public SwitchPreferenceCompat(final Context context) {
        super(context);

        this.setLayoutRes();
    }

    /**
     * Runs after super() in every constructor, so the resource set here replaces any widget layout
     * the superclass applied.
     */
    private void setLayoutRes() {
        // Instant Run hook: a hot-swapped implementation takes over when present
        IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(
                    "setLayoutRes.()V", new Object[] {this});
            // Returning skips the default setting below, leaving the dispatched code fully in
            // charge.
            return;
        }

        // Only the widget slot changes; the row's own layout stays as the superclass set it.
        this.setWidgetLayoutResource(R.layout.switch_preference_widget);
    }
}
