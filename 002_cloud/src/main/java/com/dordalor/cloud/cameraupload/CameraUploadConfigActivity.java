package com.dordalor.cloud.cameraupload;

import android.support.v4.app.FragmentActivity;

/** Chooses the device's photo folders and the library that camera upload sends them to. */
public class CameraUploadConfigActivity extends FragmentActivity {

    public boolean isChooseLibPage() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void saveSettings() {
        throw new UnsupportedOperationException("not yet written");
    }
}
