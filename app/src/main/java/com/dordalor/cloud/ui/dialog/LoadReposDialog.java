package com.dordalor.cloud.ui.dialog;

import android.support.v4.app.FragmentManager;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;

/** Loads the account's libraries from the server as soon as it shows; the listener then finds them cached. */
public class LoadReposDialog extends AccountTaskDialog {

    /**
     * The dialog has no OK button, only Cancel. The fetch starts as soon as it shows, and the
     * listener hears only success or failure, never the libraries themselves.
     */
    public static void show(FragmentManager manager, Account account, TaskDialogListener listener) {
        LoadReposDialog dialog = new LoadReposDialog();
        dialog.setup(account, R.string.loading, null);
        dialog.setTaskDialogLisenter(listener);
        dialog.show(manager, "load repos");
    }

    @Override
    public boolean executeTaskImmediately() {
        return true;
    }

    @Override
    public Task prepareTask() {
        return task(DataManager::getReposFromServer);
    }
}
