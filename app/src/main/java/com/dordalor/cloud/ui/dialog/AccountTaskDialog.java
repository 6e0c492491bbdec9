package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

/**
 * A TaskDialog whose task calls the server for one account. Its arguments carry the account, the
 * title (a string with one %s, filled with the argument "name") and what the task needs.
 */
public abstract class AccountTaskDialog extends TaskDialog {

    /** What a task does with the account's DataManager. */
    interface Work {
        /**
         * Any SeafException thrown here leaves through the task's runTask.
         */
        void run(DataManager dataManager) throws SeafException;
    }

    /** Starts the arguments with the account, the title and the name it shows. */
    Bundle setup(Account account, int titleRes, String name) {
        // The title and name share the bundle with the account's own keys, so "title", "name" and
        // the keys added by subclasses must not match any of them.
        Bundle args = account.toBundle();
        args.putInt("title", titleRes);
        args.putString("name", name);
        setArguments(args);
        return args;
    }

    String arg(String key) {
        // Returns null when the key is absent.
        return getArguments().getString(key);
    }

    /** A task that runs work with a DataManager for the dialog's account. */
    Task task(Work work) {
        // The DataManager is built when task() is called, on the calling thread, not when the task
        // runs.
        DataManager dataManager = new DataManager(Account.fromBundle(getArguments()));
        return new Task() {
            @Override
            protected void runTask() throws SeafException {
                work.run(dataManager);
            }
        };
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // The title resource takes one %s, filled with the name; for example "Delete %s" with
        // "a.txt" gives "Delete a.txt".
        dialog.setTitle(getString(getArguments().getInt("title"), arg("name")));
    }
}
