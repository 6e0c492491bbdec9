package com.dordalor.cloud.cameraupload;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.dordalor.cloud.SettingsManager;

/** Watches the media store and uploads new photos of the chosen folders. */
public class MediaObserverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SettingsManager settingsMgr;
    private CameraUploadManager cameraManager;
    private MediaObserverService$1 settingsListener;
    private MediaObserver mediaObserver;

    /** A change in the media store runs a full sync while camera upload is on. */
    private class MediaObserver extends ContentObserver {
        MediaObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            if (cameraManager.isCameraUploadEnabled()) {
                cameraManager.performFullSync();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settingsMgr = SettingsManager.instance();
        cameraManager = new CameraUploadManager(this);
        settingsListener = new MediaObserverService$1(this);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(settingsListener);
        mediaObserver = new MediaObserver();
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        mediaObserver.onChange(false);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsListener);
        getContentResolver().unregisterContentObserver(mediaObserver);
        cameraManager.close();
        super.onDestroy();
    }

    static SettingsManager access$000(MediaObserverService service) {
        return service.settingsMgr;
    }

    static CameraUploadManager access$100(MediaObserverService service) {
        return service.cameraManager;
    }
}
