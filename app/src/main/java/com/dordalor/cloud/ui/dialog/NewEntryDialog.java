/*
 * Shared flow for creating a named entry. init stores the title, repo and parent folder.
 * prepareTask captures the typed name and passes all three to the subclass's create inside a task.
 */
package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

/** Asks a name and creates an entry of that name in the library's folder parentDir. */
public abstract class NewEntryDialog extends NameInputDialog {

    void init(int titleRes, String repoID, String parentDir, Account account) {
        Bundle args = setup(account, titleRes, null);
        args.putString("repoID", repoID);
        args.putString("parentDir", parentDir);
    }

    abstract void create(DataManager dataManager, String repoID, String parentDir, String name) throws SeafException;

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        String parentDir = arg("parentDir");
        // Read once here, so the task keeps the text as it was when prepared instead of reading
        // the field later.
        String name = getInput();
        return task(dataManager -> create(dataManager, repoID, parentDir, name));
    }
}
