/*
 * Task dialog success callback that switches the activity's repository list fragment into
 * contextual action mode.
 */
package com.dordalor.cloud.ui.activity;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class StartActionModeListener extends TaskDialog.TaskDialogListener {
    private static final long serialVersionUID = 0L;

    private final BrowserActivity activity;

    public StartActionModeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskSuccess() {
        activity.getReposFragment().startContextualActionMode();
    }
}
