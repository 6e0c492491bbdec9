package com.dordalor.cloud.data;

import android.content.Context;

import com.dordalor.cloud.SeadroidApplication;

import java.io.File;

/** The places on the device where the app may keep its cache. */
public abstract class StorageManager {

    public Context getContext() {
        return SeadroidApplication.getAppContext();
    }

    public abstract File[] getSystemMediaDirs();

    public abstract File[] getSystemCacheDirs();

    public abstract long getStorageSize(File file);

    public abstract long getStorageFreeSpace(File file);

    public abstract boolean supportsMultipleStorageLocations();
}
