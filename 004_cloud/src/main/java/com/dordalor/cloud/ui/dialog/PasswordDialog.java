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

/** Asks for the password of a protected library and sends it to the server. */
public class PasswordDialog extends TaskDialog {
    private String repoID;
    private String repoName;
    private Account account;
    private EditText passwordText;

    public void init(String repoID, String repoName, Account account) {
        this.repoID = repoID;
        this.repoName = repoName;
        this.account = account;
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        passwordText = new EditText(getActivity());
        passwordText.setHint(R.string.starred_password_hint);
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return passwordText;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        dialog.setTitle(repoName);
    }

    @Override
    public Task prepareTask() {
        String password = passwordText.getText().toString();
        return new Task() {
            @Override
            protected void runTask() throws SeafException {
                new DataManager(account).setPassword(repoID, password);
            }
        };
    }
}
