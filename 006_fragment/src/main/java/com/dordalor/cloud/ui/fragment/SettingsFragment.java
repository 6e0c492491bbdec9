package com.dordalor.cloud.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/** The settings screen's preferences. */
public class SettingsFragment extends Fragment {

    private String getAppVersion() {
        throw new UnsupportedOperationException("not yet written");
    }

    private void clearCache() {
        throw new UnsupportedOperationException("not yet written");
    }

    static Context access$000(SettingsFragment fragment) {
        return fragment.getActivity();
    }

    static String access$1200(SettingsFragment fragment) {
        return fragment.getAppVersion();
    }

    static void access$1300(SettingsFragment fragment) {
        fragment.clearCache();
    }
}
