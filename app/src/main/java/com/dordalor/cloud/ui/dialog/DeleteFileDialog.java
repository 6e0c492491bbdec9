package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks whether to delete a file or folder (at path in the library), and deletes it on OK. */
public class DeleteFileDialog extends AccountTaskDialog {

    /**
     * name only fills the title; repoID and path select what is deleted.
     */
    public void init(String repoID, String path, boolean isDir, String name, Account account) {
        Bundle args = setup(account, R.string.ops_delete_title, name);
        args.putString("repoID", repoID);
        args.putString("path", path);
        args.putBoolean("isDir", isDir);
    }

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        String path = arg("path");
        // If "isDir" is absent it reads as false.
        boolean isDir = getArguments().getBoolean("isDir");
        return task(dataManager -> dataManager.delete(repoID, path, isDir));
    }
}
