package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafRepo;

/**
 * Asks for a protected library's password and sends it to the server. For a library encrypted on
 * the device, the password is first checked there and the library's key kept.
 */
public class PasswordDialog extends TaskDialog {
    private String repoID;
    private Account account;
    private EditText passwordText;

    private static class SetPasswordTask extends Task {
        private final DataManager dataManager;
        private final String repoID;
        private final String password;

        SetPasswordTask(DataManager dataManager, String repoID, String password) {
            this.dataManager = dataManager;
            this.repoID = repoID;
            this.password = password;
        }

        @Override
        protected void runTask() throws SeafException {
            SeafRepo repo = dataManager.getCachedRepoByID(repoID);
            if (repo != null && repo.canLocalDecrypt()) {
                dataManager.setEncKey(repo, password);
            }
            dataManager.setPassword(repoID, password);
        }
    }

    public void init(String repoID, Account account) {
        this.repoID = repoID;
        this.account = account;
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        passwordText = new EditText(getActivity());
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setHint(R.string.library_password_hint);
        return passwordText;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        dialog.setTitle(R.string.library_password_title);
    }

    @Override
    public void onValidateUserInput() throws Exception {
        if (passwordText.getText().length() == 0) {
            throw new Exception(getString(R.string.library_password_hint));
        }
    }

    @Override
    public Task prepareTask() {
        return new SetPasswordTask(new DataManager(account), repoID, passwordText.getText().toString());
    }
}
