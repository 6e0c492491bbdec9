package com.dordalor.cloud.cameraupload;

import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Defers navigation to the library until the dialog's task reports success; no other outcome is
 * handled here.
 */
public class CloudLibrarySelectionFragment$6 extends TaskDialog.TaskDialogListener {
    public static final long serialVersionUID = 0L;
    public final CloudLibrarySelectionFragment fragment;

    public CloudLibrarySelectionFragment$6(CloudLibrarySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskSuccess() {
        fragment.goToLibrary();
    }
}
