package com.dordalor.cloud.account.ui;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordalor.cloud.ui.activity.BaseActivity;

/** The sign-in form: server address, email and password. */
public class AccountDetailActivity extends BaseActivity {
    private EditText serverText;
    private ImageView clearServerButton;
    private EditText passwdText;
    private ImageView clearPasswdButton;
    private ImageView eyeButton;
    private boolean isPasswordVisible;
    private boolean serverTextHasFocus;
    private EditText urlText;
    private CheckBox httpsCheckBox;

    static EditText getServerText(AccountDetailActivity activity) {
        return activity.serverText;
    }

    static ImageView getServerClearButton(AccountDetailActivity activity) {
        return activity.clearServerButton;
    }

    static EditText getPasswordText(AccountDetailActivity activity) {
        return activity.passwdText;
    }

    static ImageView getPasswordClearButton(AccountDetailActivity activity) {
        return activity.clearPasswdButton;
    }

    static ImageView getPasswordToggleIcon(AccountDetailActivity activity) {
        return activity.eyeButton;
    }

    static boolean isPasswordVisible(AccountDetailActivity activity) {
        return activity.isPasswordVisible;
    }

    static void setPasswordVisible(AccountDetailActivity activity, boolean visible) {
        activity.isPasswordVisible = visible;
    }

    static void setServerFocused(AccountDetailActivity activity, boolean focused) {
        activity.serverTextHasFocus = focused;
    }

    static EditText getUrlText(AccountDetailActivity activity) {
        return activity.urlText;
    }

    static CheckBox getHttpsCheckBox(AccountDetailActivity activity) {
        return activity.httpsCheckBox;
    }
}
