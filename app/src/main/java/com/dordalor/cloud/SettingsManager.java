/*
 * Reads and writes the app's switches and camera-upload choice as key-value pairs in the default
 * shared preferences of the application context. Each getter fetches the preferences afresh
 * through settings() and returns a fixed default when its key was never written. The only setup
 * callers need is that the application's onCreate has already stored its context.
 */
package com.dordalor.cloud;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's settings, kept in the default shared preferences that the settings screen writes.
 */
public final class SettingsManager {
    public static final String CLIENT_ENC_SWITCH_KEY = "client_encrypt_switch_key";
    public static final String CAMERA_UPLOAD_ALLOW_VIDEOS_SWITCH_KEY = "allow_videos_upload_switch_key";
    public static final String CAMERA_UPLOAD_SWITCH_KEY = "camera_upload_switch_key";
    public static final String CAMERA_UPLOAD_BUCKETS_KEY = "com.dordalor.cloud.camera.buckets";
    public static final String CAMERA_UPLOAD_REPO_ID_KEY = "com.dordalor.cloud.camera.repoid";
    public static final String CAMERA_UPLOAD_REPO_NAME_KEY = "com.dordalor.cloud.camera.reponame";
    public static final String CAMERA_UPLOAD_ACCOUNT_KEY = "com.dordalor.cloud.camera.account";

    private static SettingsManager instance;

    private SettingsManager() {
    }

    /**
     * Synchronized so two threads asking at the same time get one object. The instance holds no
     * state of its own, so the lock only guards creation.
     */
    public static synchronized SettingsManager instance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Uses the context that SeadroidApplication stores in onCreate; before that call the static
     * field is still null.
     */
    private SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(SeadroidApplication.getAppContext());
    }

    public boolean isEncryptEnabled() {
        return settings().getBoolean(CLIENT_ENC_SWITCH_KEY, false);
    }

    public boolean isVideosUploadAllowed() {
        return settings().getBoolean(CAMERA_UPLOAD_ALLOW_VIDEOS_SWITCH_KEY, false);
    }

    public boolean isCameraUploadEnabled() {
        return settings().getBoolean(CAMERA_UPLOAD_SWITCH_KEY, false);
    }

    /** Keeps camera upload's choice: the photo folders' bucket ids, the account's signature and the library. */
    public void saveCameraUploadSettings(Set<String> buckets, String accountSignature, String repoID, String repoName) {
        // One editor carries all four values, so apply() commits them together. apply() writes to
        // disk in the background, while later reads in this process see the new values at once.
        settings().edit().putStringSet(CAMERA_UPLOAD_BUCKETS_KEY, buckets).putString(CAMERA_UPLOAD_ACCOUNT_KEY, accountSignature)
                .putString(CAMERA_UPLOAD_REPO_NAME_KEY, repoName).putString(CAMERA_UPLOAD_REPO_ID_KEY, repoID).apply();
    }

    public Set<String> getCameraUploadBuckets() {
        // Returns an empty set, not null, when no buckets were saved.
        return settings().getStringSet(CAMERA_UPLOAD_BUCKETS_KEY, Collections.<String>emptySet());
    }

    public String getCameraUploadAccount() {
        // Stays null until saveCameraUploadSettings has run, and so do the repo id and repo name
        // getters below.
        return settings().getString(CAMERA_UPLOAD_ACCOUNT_KEY, null);
    }

    public String getCameraUploadRepoID() {
        return settings().getString(CAMERA_UPLOAD_REPO_ID_KEY, null);
    }

    public String getCameraUploadRepoName() {
        return settings().getString(CAMERA_UPLOAD_REPO_NAME_KEY, null);
    }
}
