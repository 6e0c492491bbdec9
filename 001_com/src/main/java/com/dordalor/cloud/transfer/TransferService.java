package com.dordalor.cloud.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dordalor.cloud.account.Account;

import java.util.List;

/** Runs downloads and uploads in the background. */
public class TransferService extends Service {

    public class TransferBinder extends Binder {
        public TransferService getService() {
            return TransferService.this;
        }
    }

    private final IBinder binder = new TransferBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Cancels every download and upload; the transfer queues of the transfer job fill this in. */
    public void cancelAll() {
    }

    public int addDownloadTask(Account account, String repoName, String repoID, String path) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void cancelDownloadTask(int taskID) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void cancelNotification() {
        throw new UnsupportedOperationException("not yet written");
    }

    public boolean isTransferring() {
        throw new UnsupportedOperationException("not yet written");
    }

    public List<DownloadTaskInfo> getAllDownloadTaskInfos() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
            String localFilePath, boolean isUpdate, boolean isCopyToLocal) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
            String localFilePath, boolean isUpdate, boolean isCopyToLocal, int encVersion) {
        throw new UnsupportedOperationException("not yet written");
    }
}
