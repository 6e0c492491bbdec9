/*
 * Queues downloads of single repository files. Each task asks a DataManager for its file and uses
 * itself as the progress monitor, and the manager hands out frozen DownloadTaskInfo copies. Ids,
 * threading, state and cancellation come from TransferManager. The local target path is fixed when
 * the task is built.
 */
package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

import java.util.ArrayList;
import java.util.List;

/** The download queue: each file lands in its place in the account's cache folder. */
public class DownloadTaskManager extends TransferManager {

    DownloadTaskManager(Listener listener) {
        super(listener);
    }

    class DownloadTask extends TransferTask {
        final String path;
        final String localFilePath;

        DownloadTask(Account account, String repoName, String repoID, String path) {
            super(account, repoID, repoName);
            this.path = path;
            // The destination is resolved once, from the account's cache layout, so every snapshot
            // reports the same local path even before the file exists.
            this.localFilePath = new DataManager(account).getLocalRepoFile(repoName, repoID, path).getPath();
        }

        @Override
        void transfer(DataManager dataManager) throws SeafException {
            // Passing the task as the ProgressMonitor lets getFile report sizes into
            // onProgressNotify and check isCancelled.
            dataManager.getFile(repoName, repoID, path, this);
        }

        @Override
        public DownloadTaskInfo getInfo() {
            return new DownloadTaskInfo(account, taskID, state, repoID, repoName, path, localFilePath, totalSize,
                    finished, err);
        }
    }

    public int addTask(Account account, String repoName, String repoID, String path) {
        return addTask(new DownloadTask(account, repoName, repoID, path));
    }

    public DownloadTaskInfo getTaskInfo(int taskID) {
        TransferTask task = getTask(taskID);
        return task == null ? null : (DownloadTaskInfo) task.getInfo();
    }

    public List<DownloadTaskInfo> getAllDownloadTaskInfos() {
        List<DownloadTaskInfo> infos = new ArrayList<DownloadTaskInfo>();
        for (TransferTaskInfo info : getAllTaskInfos()) {
            // The cast holds because this class only adds DownloadTask instances, and their
            // getInfo returns DownloadTaskInfo.
            infos.add((DownloadTaskInfo) info);
        }
        return infos;
    }
}
