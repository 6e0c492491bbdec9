/*
 * Supplies NewEntryDialog with the new-file title and has its task call DataManager.createNewFile
 * with the typed name. getNewFileName returns the typed name to the caller.
 */
package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

/** Asks a name and creates an empty file of that name. */
public class NewFileDialog extends NewEntryDialog {

    public void init(String repoID, String parentDir, Account account) {
        init(R.string.ops_new_file_title, repoID, parentDir, account);
    }

    public String getNewFileName() {
        return getInput();
    }

    @Override
    void create(DataManager dataManager, String repoID, String parentDir, String name) throws SeafException {
        dataManager.createNewFile(repoID, parentDir, name);
    }
}
