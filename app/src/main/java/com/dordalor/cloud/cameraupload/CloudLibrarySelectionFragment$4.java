package com.dordalor.cloud.cameraupload;

import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Runs setupCamera only after the dialog's task succeeds, replaying it with the refresh flag
 * captured here; otherwise nothing is called.
 */
public class CloudLibrarySelectionFragment$4 extends TaskDialog.TaskDialogListener {
    public static final long serialVersionUID = 0L;
    public final CloudLibrarySelectionFragment fragment;
    public final boolean forceRefresh;

    public CloudLibrarySelectionFragment$4(CloudLibrarySelectionFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onTaskSuccess() {
        fragment.setupCamera(forceRefresh);
    }
}
