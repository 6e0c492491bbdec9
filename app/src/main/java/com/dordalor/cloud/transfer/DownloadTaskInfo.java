/*
 * Freezes a download task's state and byte counts so the list and the notification read one
 * consistent view. The row name is the last segment of the repository path, so "/docs/a.txt" shows
 * as "a.txt". Progress is bytes received over the file size, and reads 0 until that size is known.
 */
package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;

import java.io.File;

/** A snapshot of one download task, as the transfer list and the notification show it. */
public class DownloadTaskInfo extends TransferTaskInfo {
    public final String pathInRepo;
    public final long fileSize;
    public final long finished;

    public DownloadTaskInfo(Account account, int taskID, TaskState state, String repoID, String repoName,
            String pathInRepo, String localFilePath, long fileSize, long finished, SeafException err) {
        super(account, taskID, state, repoID, repoName, localFilePath, err);
        this.pathInRepo = pathInRepo;
        this.fileSize = fileSize;
        this.finished = finished;
    }

    @Override
    public String getName() {
        return new File(pathInRepo).getName();
    }

    @Override
    public int getPercent() {
        return percent(finished, fileSize);
    }
}
