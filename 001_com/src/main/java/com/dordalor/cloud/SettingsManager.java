package com.dordalor.cloud;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences that the settings screen writes.
 */
public final class SettingsManager {
    public static final String CLIENT_ENC_SWITCH_KEY = "client_encrypt_switch_key";
    public static final String CAMERA_UPLOAD_ALLOW_VIDEOS_SWITCH_KEY = "allow_videos_upload_switch_key";

    private static SettingsManager instance;

    private SettingsManager() {
    }

    public static synchronized SettingsManager instance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(SeadroidApplication.getAppContext());
    }

    public boolean isEncryptEnabled() {
        return settings().getBoolean(CLIENT_ENC_SWITCH_KEY, false);
    }

    public boolean isVideosUploadAllowed() {
        return settings().getBoolean(CAMERA_UPLOAD_ALLOW_VIDEOS_SWITCH_KEY, false);
    }
}
