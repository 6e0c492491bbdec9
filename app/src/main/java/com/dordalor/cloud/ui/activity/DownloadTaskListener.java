/*
 * Queues a download of one fixed repository path on the activity's transfer service when a task
 * dialog reports success.
 */
package com.dordalor.cloud.ui.activity;

import com.dordalor.cloud.ui.dialog.TaskDialog;

public class DownloadTaskListener extends TaskDialog.TaskDialogListener {
    private static final long serialVersionUID = 0L;

    private final BrowserActivity activity;
    private final String repoName;
    private final String repoID;
    private final String path;

    public DownloadTaskListener(BrowserActivity activity, String repoName, String repoID, String path) {
        this.activity = activity;
        this.repoName = repoName;
        this.repoID = repoID;
        this.path = path;
    }

    @Override
    public void onTaskSuccess() {
        // The service field is read when the callback runs, not when the listener is built.
        activity.mTransferService.addDownloadTask(activity._getAccount(), repoName, repoID, path);
    }
}
