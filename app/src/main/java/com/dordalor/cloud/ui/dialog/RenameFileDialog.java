package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks a new name for a file or folder (at path in the library) and renames it. */
public class RenameFileDialog extends NameInputDialog {

    public void init(String repoID, String path, boolean isDir, String name, Account account) {
        Bundle args = setup(account, R.string.ops_rename_title, name);
        // The current name fills the field, so OK with no edit sends the same name.
        args.putString("initial", name);
        args.putString("repoID", repoID);
        args.putString("path", path);
        args.putBoolean("isDir", isDir);
    }

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        String path = arg("path");
        // isDir is a boolean argument, so it is read from the Bundle directly.
        boolean isDir = getArguments().getBoolean("isDir");
        String name = getInput();
        return task(dataManager -> dataManager.rename(repoID, path, name, isDir));
    }
}
