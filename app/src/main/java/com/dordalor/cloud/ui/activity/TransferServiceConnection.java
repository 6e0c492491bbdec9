/*
 * Tracks the activity's binding to the transfer service. On connect it stores the service on the
 * activity, then moves uploads saved while unbound into the service's upload queue. On disconnect
 * it clears that reference.
 */
package com.dordalor.cloud.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dordalor.cloud.transfer.PendingUploadInfo;
import com.dordalor.cloud.transfer.TransferService;

public class TransferServiceConnection implements ServiceConnection {
    private static final long serialVersionUID = 0L;

    private final BrowserActivity activity;

    public TransferServiceConnection(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
        activity.mTransferService = binder.getService();
        Log.d("BrowserActivity", "bind TransferService");

        for (PendingUploadInfo info : activity.mPendingUploads) {
            // When enckVersion is -1 the overload without that argument is called; any other value
            // is passed through.
            if (info.enckVersion != -1) {
                activity.mTransferService.addTaskToUploadQue(activity._getAccount(), info.repoID, info.repoName,
                        info.targetDir, info.localFilePath, info.isUpdate, info.isCopyToLocal, info.enckVersion);
            } else {
                activity.mTransferService.addTaskToUploadQue(activity._getAccount(), info.repoID, info.repoName,
                        info.targetDir, info.localFilePath, info.isUpdate, info.isCopyToLocal);
            }
        }
        // Cleared after the loop, so each pending upload is handed over once and a later reconnect
        // does not queue it again.
        activity.mPendingUploads.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // From here until the next connect, mTransferService is null, so code reading it must
        // expect null.
        activity.mTransferService = null;
    }
}
