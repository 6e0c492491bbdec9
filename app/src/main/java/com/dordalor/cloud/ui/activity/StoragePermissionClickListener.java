/*
 * Click handler that asks the system for write access to external storage on behalf of the browser
 * activity.
 */
package com.dordalor.cloud.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

public class StoragePermissionClickListener implements View.OnClickListener {
    private static final long serialVersionUID = 0L;

    private final BrowserActivity activity;

    public StoragePermissionClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The answer comes back to the activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }
}
