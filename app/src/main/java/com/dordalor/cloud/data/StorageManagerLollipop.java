/*
 * Supplies the Android 5.0 (API 21) storage behavior for StorageManager. Media and cache directory
 * lists come from the context's external directories across volumes, and total and free byte
 * counts come from StatFs on the given file's parent directory. Each method first reads the shared
 * static $change and, when it is set, forwards the call with its signature string and arguments
 * instead of running its own body.
 */
package com.dordalor.cloud.data;

import android.annotation.TargetApi;
import android.os.StatFs;

import com.android.tools.fd.runtime.IncrementalChange;

import java.io.File;

/**
 * Restricts use to API 21 and up, which getExternalMediaDirs requires.
 */
@TargetApi(value=21)
public class StorageManagerLollipop
extends StorageManager {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    @Override
    public File[] getSystemMediaDirs() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (File[])incrementalChange._access$dispatch("getSystemMediaDirs.()[Ljava/io/File;", new Object[]{this});
        }
        return this.getContext().getExternalMediaDirs();
    }

    @Override
    public File[] getSystemCacheDirs() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (File[])incrementalChange._access$dispatch("getSystemCacheDirs.()[Ljava/io/File;", new Object[]{this});
        }
        return this.getContext().getExternalCacheDirs();
    }

    @Override
    public long getStorageSize(File file) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Number)incrementalChange._access$dispatch("getStorageSize.(Ljava/io/File;)J", new Object[]{this, file})).longValue();
        }
        // StatFs is opened on the parent directory, so the file itself need not exist; a file with
        // no parent makes getParentFile() return null.
        StatFs statFs = new StatFs(file.getParentFile().getAbsolutePath());
        return statFs.getTotalBytes();
    }

    @Override
    public long getStorageFreeSpace(File file) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Number)incrementalChange._access$dispatch("getStorageFreeSpace.(Ljava/io/File;)J", new Object[]{this, file})).longValue();
        }
        StatFs statFs = new StatFs(file.getParentFile().getAbsolutePath());
        // Available bytes count only space usable by the app, which can be less than the
        // filesystem's total free space.
        return statFs.getAvailableBytes();
    }

    @Override
    public boolean supportsMultipleStorageLocations() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (Boolean)incrementalChange._access$dispatch("supportsMultipleStorageLocations.()Z", new Object[]{this});
        }
        // Reported as true regardless of how many volumes the directory arrays above actually
        // hold.
        return true;
    }

}
