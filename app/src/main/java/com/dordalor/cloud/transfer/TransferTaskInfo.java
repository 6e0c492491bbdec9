package com.dordalor.cloud.transfer;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;

/** A snapshot of one transfer task, as the transfer list and the notification show it. */
public abstract class TransferTaskInfo {
    /**
     * The fields are copied from the task when getInfo runs and do not change afterwards.
     */
    public final int taskID;
    public final Account account;
    public final TaskState state;
    public final String repoID;
    public final String repoName;
    public final String localFilePath;
    /** Why the task failed, or null. */
    public final SeafException err;

    TransferTaskInfo(Account account, int taskID, TaskState state, String repoID, String repoName,
            String localFilePath, SeafException err) {
        this.account = account;
        this.taskID = taskID;
        this.state = state;
        this.repoID = repoID;
        this.repoName = repoName;
        this.localFilePath = localFilePath;
        this.err = err;
    }

    /** The file's name, as a row shows it. */
    public abstract String getName();

    /** Done in percent. */
    public abstract int getPercent();

    static int percent(long done, long total) {
        // Zero or unknown total gives 0 instead of dividing by zero. For example, 512 of 2048
        // gives 25. done * 100 stays within a long for any file size.
        return total <= 0 ? 0 : (int) (done * 100 / total);
    }
}
