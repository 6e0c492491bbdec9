package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks the password of a protected library and sends it to the server. */
public class PasswordDialog extends NameInputDialog {

    public void init(String repoID, String repoName, Account account) {
        setup(account, R.string.ops_password_title, repoName).putString("repoID", repoID);
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        EditText passwordText = (EditText) super.createDialogContentView(inflater, savedInstanceState);
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return passwordText;
    }

    @Override
    public Task prepareTask() {
        String repoID = arg("repoID");
        String password = getInput();
        return task(dataManager -> dataManager.setPassword(repoID, password));
    }
}
