package com.dordalor.cloud.cameraupload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dordalor.cloud.SettingsManager;

/** Watches the media store and uploads new photos of the chosen folders. */
public class MediaObserverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SettingsManager settingsMgr;
    private CameraUploadManager cameraManager;

    static SettingsManager access$000(MediaObserverService service) {
        return service.settingsMgr;
    }

    static CameraUploadManager access$100(MediaObserverService service) {
        return service.cameraManager;
    }
}
