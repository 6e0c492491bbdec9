/*
 * Presets the text field with the library's current name and renames the library to the typed name
 * through DataManager.renameRepo.
 */
package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks a new name for a library and renames it. */
public class RenameRepoDialog extends NameInputDialog {

    public void init(String repoID, String repoName, Account account) {
        Bundle args = setup(account, R.string.ops_rename_title, repoName);
        // Fills NameInputDialog's field; the same name is also passed to setup.
        args.putString("initial", repoName);
        args.putString("repoID", repoID);
    }

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        String name = getInput();
        return task(dataManager -> dataManager.renameRepo(repoID, name));
    }
}
