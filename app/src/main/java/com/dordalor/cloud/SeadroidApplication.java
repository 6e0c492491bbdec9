package com.dordalor.cloud;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dordalor.cloud.cameraupload.MediaObserverService;

/**
 * The application: keeps its context for the classes that have none of their own.
 */
public class SeadroidApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the settings read below, since SettingsManager reaches its preferences
        // through getAppContext().
        context = getApplicationContext();
        if (SettingsManager.instance().isCameraUploadEnabled()) {
            startService(new Intent(this, MediaObserverService.class));
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
