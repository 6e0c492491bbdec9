package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks whether to delete a library, and deletes it on OK. */
public class DeleteRepoDialog extends AccountTaskDialog {

    public void init(String repoID, String repoName, Account account) {
        // setup returns the same bundle it set as the arguments, so the repoID added here becomes
        // part of them.
        setup(account, R.string.ops_delete_title, repoName).putString("repoID", repoID);
    }

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        return task(dataManager -> dataManager.deleteRepo(repoID));
    }
}
