package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The upload queue. */
public class UploadTaskManager extends TransferManager {

    UploadTaskManager(Listener listener) {
        super(listener);
    }

    class UploadTask extends TransferTask {
        final String parentDir;
        final String localFilePath;
        final boolean isUpdate;
        final boolean isCopyToLocal;

        UploadTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
                boolean isUpdate, boolean isCopyToLocal) {
            super(account, repoID, repoName);
            this.parentDir = parentDir;
            this.localFilePath = localFilePath;
            this.isUpdate = isUpdate;
            this.isCopyToLocal = isCopyToLocal;
            this.totalSize = new File(localFilePath).length();
        }

        @Override
        void transfer(DataManager dataManager) throws SeafException {
            dataManager.uploadFile(repoName, repoID, parentDir, localFilePath, this, isUpdate, isCopyToLocal);
        }

        @Override
        public UploadTaskInfo getInfo() {
            return new UploadTaskInfo(account, taskID, state, repoID, repoName, parentDir, localFilePath, isUpdate,
                    isCopyToLocal, finished, totalSize, err);
        }
    }

    public int addTask(Account account, String repoID, String repoName, String parentDir, String localFilePath,
            boolean isUpdate, boolean isCopyToLocal) {
        return addTask(new UploadTask(account, repoID, repoName, parentDir, localFilePath, isUpdate, isCopyToLocal));
    }

    public List<UploadTaskInfo> getAllUploadTaskInfos() {
        List<UploadTaskInfo> infos = new ArrayList<UploadTaskInfo>();
        for (TransferTaskInfo info : getAllTaskInfos()) {
            infos.add((UploadTaskInfo) info);
        }
        return infos;
    }
}
