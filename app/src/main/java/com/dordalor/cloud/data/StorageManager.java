package com.dordalor.cloud.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dordalor.cloud.SeadroidApplication;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The places on the device where the app may keep its cache, and the one chosen in settings. */
public abstract class StorageManager {
    private static final String CACHE_ROOT_KEY = "cache_root_dir";

    private static StorageManager instance;

    /**
     * Created on first use under the class lock, so callers that race on the first call still
     * share one instance.
     */
    public static synchronized StorageManager instance() {
        if (instance == null) {
            instance = new StorageManagerLollipop();
        }
        return instance;
    }

    public Context getContext() {
        return SeadroidApplication.getAppContext();
    }

    public abstract File[] getSystemMediaDirs();

    public abstract File[] getSystemCacheDirs();

    public abstract long getStorageSize(File file);

    public abstract long getStorageFreeSpace(File file);

    public abstract boolean supportsMultipleStorageLocations();

    private SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /** The app's own files folder first, then each mounted media folder. */
    public List<File> getStorageLocations() {
        // Index 0 is always the app's internal folder, which getCacheRoot falls back to.
        List<File> locations = new ArrayList<>();
        locations.add(new File(getContext().getFilesDir(), "cache"));
        if (supportsMultipleStorageLocations()) {
            for (File dir : getSystemMediaDirs()) {
                // Null entries in the media list are skipped.
                if (dir != null) {
                    locations.add(dir);
                }
            }
        }
        return locations;
    }

    /** The folder that holds each account's cache folder. */
    public File getCacheRoot() {
        String path = settings().getString(CACHE_ROOT_KEY, null);
        // With no saved setting, the cache stays in the internal folder.
        return path == null ? getStorageLocations().get(0) : new File(path);
    }

    /** Moves the cache to the given folder, which holds it from now on. */
    public void setCacheRoot(File dir) throws IOException {
        File old = getCacheRoot();
        // Moving onto the same folder would copy it onto itself and then delete the only copy.
        if (dir.equals(old)) {
            return;
        }
        // The copy finishes before the delete. If it throws, the old folder and the saved setting
        // stay as they were. With no old folder, only the setting changes.
        if (old.isDirectory()) {
            FileUtils.copyDirectory(old, dir);
            FileUtils.deleteDirectory(old);
        }
        settings().edit().putString(CACHE_ROOT_KEY, dir.getAbsolutePath()).apply();
    }
}
