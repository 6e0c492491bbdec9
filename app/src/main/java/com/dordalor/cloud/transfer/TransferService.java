/*
 * Bound service that owns one download queue and one upload queue and exposes them to activities
 * through TransferBinder. Task callbacks arrive on worker threads and are posted to the main
 * looper. There, download changes refresh the download notification, and failed downloads and
 * every ended upload go out as local broadcasts carrying repo, path and error code. A notification
 * provider is created when a download starts with none running and is dropped by
 * cancelNotification, so each new batch gets a fresh one.
 */
package com.dordalor.cloud.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.notification.DownloadNotificationProvider;

import java.util.List;

/**
 * Runs downloads and uploads in the background. Downloads show a foreground notification; the
 * end of an upload, and a download that failed, are broadcast locally with BROADCAST_ACTION.
 */
public class TransferService extends Service {
    public static final String BROADCAST_ACTION = "com.dordalor.cloud.transfer.BROADCAST";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_UPLOAD_ENDED = "upload ended";
    public static final String TYPE_DOWNLOAD_FAILED = "download failed";
    public static final String EXTRA_REPO_ID = "repoID";
    public static final String EXTRA_REPO_NAME = "repoName";
    /** The uploaded file's folder, or the downloaded file's path. */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_ERROR_CODE = "error code";

    /**
     * Local binder: a client in the same process gets the service instance itself and calls its
     * methods directly.
     */
    public class TransferBinder extends Binder {
        public TransferService getService() {
            return TransferService.this;
        }
    }

    private final IBinder binder = new TransferBinder();
    /**
     * Task listeners run on worker threads; posting through this main-looper handler keeps
     * notification and broadcast work on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Method references route each manager's task callbacks into this service.
     */
    private final DownloadTaskManager downloadTaskManager = new DownloadTaskManager(this::onDownloadTaskChanged);
    private final UploadTaskManager uploadTaskManager = new UploadTaskManager(this::onUploadTaskChanged);
    private DownloadNotificationProvider downloadNotificationProvider;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Cancels every download and upload. */
    public void cancelAll() {
        downloadTaskManager.cancelAll();
        uploadTaskManager.cancelAll();
        cancelNotification();
    }

    // ---- downloads ----

    public int addDownloadTask(Account account, String repoName, String repoID, String path) {
        // Checked before the new task is added. A download that joins a running batch reuses the
        // notification, while one arriving after all others ended builds a new provider and calls
        // notifyStarted again.
        if (downloadNotificationProvider == null || !downloadTaskManager.isTransferring()) {
            downloadNotificationProvider = new DownloadNotificationProvider(downloadTaskManager, this);
            downloadNotificationProvider.notifyStarted();
        }
        int taskID = downloadTaskManager.addTask(account, repoName, repoID, path);
        // Called after addTask so the new task counts in the notification.
        downloadNotificationProvider.updateNotification();
        return taskID;
    }

    public void cancelDownloadTask(int taskID) {
        downloadTaskManager.cancel(taskID);
        // Refreshed here so the cancelled state shows at once rather than when the worker ends.
        updateDownloadNotification();
    }

    public void removeDownloadTask(int taskID) {
        downloadTaskManager.remove(taskID);
        updateDownloadNotification();
    }

    public DownloadTaskInfo getDownloadTaskInfo(int taskID) {
        return downloadTaskManager.getTaskInfo(taskID);
    }

    public List<DownloadTaskInfo> getAllDownloadTaskInfos() {
        return downloadTaskManager.getAllDownloadTaskInfos();
    }

    public void cancelNotification() {
        if (downloadNotificationProvider != null) {
            downloadNotificationProvider.cancelNotification();
            // Nulling lets the next addDownloadTask build a new provider.
            downloadNotificationProvider = null;
        }
    }

    public boolean isTransferring() {
        return downloadTaskManager.isTransferring() || uploadTaskManager.isTransferring();
    }

    private void onDownloadTaskChanged(TransferManager.TransferTask task) {
        handler.post(() -> {
            updateDownloadNotification();
            // getInfo runs inside the posted runnable, so it reflects the task when the main
            // thread gets to it, not when the callback fired.
            DownloadTaskInfo info = (DownloadTaskInfo) task.getInfo();
            if (info.state == TaskState.FAILED) {
                // err is set whenever the state is FAILED, since run only ends a task as FAILED
                // together with the caught exception. The path sent is the file's path in the
                // repository.
                broadcast(TYPE_DOWNLOAD_FAILED, info, info.pathInRepo, info.err.getCode());
            }
        });
    }

    private void updateDownloadNotification() {
        if (downloadNotificationProvider != null) {
            downloadNotificationProvider.updateNotification();
        }
    }

    // ---- uploads ----

    public int addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
            String localFilePath, boolean isUpdate, boolean isCopyToLocal) {
        return uploadTaskManager.addTask(account, repoID, repoName, targetDir, localFilePath, isUpdate, isCopyToLocal);
    }

    /** An upload into a library of that encryption version, encrypted on the device and sent in blocks. */
    public int addTaskToUploadQue(Account account, String repoID, String repoName, String targetDir,
            String localFilePath, boolean isUpdate, boolean isCopyToLocal, int encVersion) {
        return uploadTaskManager.addBlockTask(account, repoID, repoName, targetDir, localFilePath, isUpdate, isCopyToLocal);
    }

    public void removeUploadTask(int taskID) {
        uploadTaskManager.remove(taskID);
    }

    public List<UploadTaskInfo> getAllUploadTaskInfos() {
        return uploadTaskManager.getAllUploadTaskInfos();
    }

    private void onUploadTaskChanged(TransferManager.TransferTask task) {
        // Unlike downloads, the snapshot is taken on the worker thread before posting.
        UploadTaskInfo info = (UploadTaskInfo) task.getInfo();
        // Progress callbacks are filtered out here. Any end state, including FAILED and CANCELLED,
        // broadcasts TYPE_UPLOAD_ENDED with error code 0 and the target folder as the path.
        if (task.isEnded()) {
            handler.post(() -> broadcast(TYPE_UPLOAD_ENDED, info, info.parentDir, 0));
        }
    }

    /**
     * A local broadcast, delivered inside this app's process to receivers registered for
     * BROADCAST_ACTION.
     */
    private void broadcast(String type, TransferTaskInfo info, String path, int errorCode) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROADCAST_ACTION).putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_REPO_ID, info.repoID).putExtra(EXTRA_REPO_NAME, info.repoName)
                .putExtra(EXTRA_PATH, path).putExtra(EXTRA_ERROR_CODE, errorCode));
    }
}
