package com.dordalor.cloud.cameraupload;

import android.view.View;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class CloudLibrarySelectionFragment$5 extends TaskDialog.TaskDialogListener {
    public static final long serialVersionUID = 0L;
    public final CloudLibrarySelectionFragment fragment;
    public final View view;
    public final int position;
    public final long id;

    /**
     * Stores the original click's view, position and id so the same list click can be replayed
     * once the dialog's task succeeds.
     */
    public CloudLibrarySelectionFragment$5(CloudLibrarySelectionFragment fragment, View view, int position, long id) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onTaskSuccess() {
        // Only reached on task success, so the click is never handled before the task completes.
        fragment.onListItemClick(view, position, id);
    }
}
