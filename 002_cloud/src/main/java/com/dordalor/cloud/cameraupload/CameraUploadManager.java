package com.dordalor.cloud.cameraupload;

/** Uploads the chosen folders' photos that are not yet uploaded. */
public class CameraUploadManager {

    public boolean isCameraUploadEnabled() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void performFullSync() {
        throw new UnsupportedOperationException("not yet written");
    }
}
