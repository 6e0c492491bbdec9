/*
 * Shows SettingsFragment filling the activity's content view.
 */
package com.dordalor.cloud.ui.activity;

import android.os.Bundle;

import com.dordalor.cloud.ui.fragment.SettingsFragment;

/** The settings screen. */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only without saved state; after recreation the fragment manager restores the one
        // already added, and adding again would stack a second.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
