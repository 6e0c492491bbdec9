package com.dordalor.cloud.transfer;

import com.dordalor.cloud.account.Account;

/** A snapshot of one download task, as the transfer list and the notification show it. */
public class DownloadTaskInfo {
    public final int taskID;
    public final Account account;
    public final TaskState state;
    public final String repoID;
    public final String repoName;
    public final String pathInRepo;
    public final String localFilePath;
    public final long fileSize;
    public final long finished;

    public DownloadTaskInfo(Account account, int taskID, TaskState state, String repoID, String repoName,
            String pathInRepo, String localFilePath, long fileSize, long finished) {
        this.account = account;
        this.taskID = taskID;
        this.state = state;
        this.repoID = repoID;
        this.repoName = repoName;
        this.pathInRepo = pathInRepo;
        this.localFilePath = localFilePath;
        this.fileSize = fileSize;
        this.finished = finished;
    }
}
