/*
 * Freezes an upload task's state along with its target folder, update and copy flags and byte
 * counts. Progress is uploaded bytes over the total: 3 MB of 12 MB gives 25, and a total of 0
 * gives 0.
 */
package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;

import java.io.File;

/** A snapshot of one upload task, as the transfer list shows it. */
public class UploadTaskInfo extends TransferTaskInfo {
    public final String parentDir;
    public final boolean isUpdate;
    public final boolean isCopyToLocal;
    public final long uploadedSize;
    public final long totalSize;

    public UploadTaskInfo(Account account, int taskID, TaskState state, String repoID, String repoName,
            String parentDir, String localFilePath, boolean isUpdate, boolean isCopyToLocal, long uploadedSize,
            long totalSize, SeafException err) {
        super(account, taskID, state, repoID, repoName, localFilePath, err);
        this.parentDir = parentDir;
        this.isUpdate = isUpdate;
        this.isCopyToLocal = isCopyToLocal;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public String getName() {
        // The row name comes from the local file's path, not from the target folder.
        return new File(localFilePath).getName();
    }

    @Override
    public int getPercent() {
        return percent(uploadedSize, totalSize);
    }
}
