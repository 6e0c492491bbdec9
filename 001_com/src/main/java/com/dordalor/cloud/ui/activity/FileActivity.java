package com.dordalor.cloud.ui.activity;

import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.transfer.TransferService;

/** Downloads one file with progress and a cancel button, then opens it. */
public class FileActivity extends BaseActivity {
    private TransferService mTransferService;
    private int mTaskID = -1;
    private Account mAccount;
    private String mRepoName;
    private String mRepoID;
    private String mFilePath;

    static TransferService access$000(FileActivity activity) {
        return activity.mTransferService;
    }

    static int access$200(FileActivity activity) {
        return activity.mTaskID;
    }

    static int access$202(FileActivity activity, int taskID) {
        activity.mTaskID = taskID;
        return taskID;
    }

    static Account access$300(FileActivity activity) {
        return activity.mAccount;
    }

    static String access$400(FileActivity activity) {
        return activity.mRepoName;
    }

    static String access$500(FileActivity activity) {
        return activity.mRepoID;
    }

    static String access$600(FileActivity activity) {
        return activity.mFilePath;
    }
}
