package com.dordalor.cloud.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.cameraupload.CameraUploadConfigActivity;
import com.dordalor.cloud.cameraupload.MediaObserverService;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.ui.SwitchPreferenceCompat;
import com.dordalor.cloud.ui.dialog.ClearCacheTaskDialog;
import com.dordalor.cloud.ui.dialog.ClearPasswordTaskDialog;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

/**
 * The settings screen's preferences (res/xml/settings.xml), shown in a list by the framework's
 * PreferenceScreen, which performs a preference's click when its row is tapped.
 */
public class SettingsFragment extends Fragment {
    public static final String GESTURE_LOCK_SWITCH_KEY = "gesture_lock_switch_key";

    private SwitchPreferenceCompat gestureLockSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferenceManager manager = new PreferenceManager(getActivity(), 100);
        PreferenceScreen screen = manager.inflateFromResource(getActivity(), R.xml.settings, null);

        gestureLockSwitch = (SwitchPreferenceCompat) screen.findPreference(GESTURE_LOCK_SWITCH_KEY);
        gestureLockSwitch.setChecked(new LockPatternUtils(getActivity()).savedPatternExists());
        gestureLockSwitch.setOnPreferenceChangeListener(new SettingsFragment$1(this));
        screen.findPreference(SettingsManager.CLIENT_ENC_SWITCH_KEY).setOnPreferenceChangeListener((p, on) -> {
            if (!(Boolean) on) {
                ConcurrentAsyncTask.submit(new SettingsFragment$13(this));
            }
            return true;
        });
        screen.findPreference(SettingsManager.CAMERA_UPLOAD_SWITCH_KEY).setOnPreferenceChangeListener((p, on) -> {
            if ((Boolean) on) {
                startActivity(new Intent(getActivity(), CameraUploadConfigActivity.class));
                getActivity().startService(new Intent(getActivity(), MediaObserverService.class));
            }
            return true;
        });
        screen.findPreference("cache_location_key").setOnPreferenceClickListener(new SettingsFragment$12(this));
        screen.findPreference("clear_cache_key").setOnPreferenceClickListener(new SettingsFragment$11(this));
        screen.findPreference("clear_password_key").setOnPreferenceClickListener(p -> {
            new ClearPasswordTaskDialog().show(getFragmentManager(), "ClearPasswordTaskDialog");
            return true;
        });
        screen.findPreference("about_key").setOnPreferenceClickListener(new SettingsFragment$10(this));

        ListView list = new ListView(getActivity());
        screen.bind(list);
        return list;
    }

    /** The gesture screen's result decides the app lock switch. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            gestureLockSwitch.setChecked(resultCode == Activity.RESULT_OK);
        }
    }

    private String getAppVersion() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void clearCache() {
        new ClearCacheTaskDialog().show(getFragmentManager(), "ClearCacheTaskDialog");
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
