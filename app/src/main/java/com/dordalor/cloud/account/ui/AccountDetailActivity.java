/*
 * Runs the sign-in form. It fills the URL and email from the starting intent, wires focus, text
 * and click listeners, and on submit calls DataManager.signIn on a background thread. Listener
 * classes outside the activity reach its private views and flags through the static accessors at
 * the end, so renaming or removing a field means updating those accessors too. A successful
 * sign-in stores the account via Authenticator.saveAccount and finishes with that result. A
 * SeafException instead puts its message in the status line and lets the user try again.
 */
package com.dordalor.cloud.account.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.account.Authenticator;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.ui.activity.BaseActivity;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

/**
 * The sign-in form: server address, email and password. A good sign-in adds the account to the
 * AccountManager and returns it to the caller; a refused one is shown on the form.
 */
public class AccountDetailActivity extends BaseActivity {
    private EditText serverText;
    private ImageView clearServerButton;
    private EditText passwdText;
    private ImageView clearPasswdButton;
    private ImageView eyeButton;
    /**
     * Read and changed only through isPasswordVisible and setPasswordVisible below.
     */
    private boolean isPasswordVisible;
    private boolean serverTextHasFocus;
    private EditText urlText;
    private CheckBox httpsCheckBox;
    private TextView statusView;
    private Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail);
        urlText = (EditText) findViewById(R.id.server_url);
        httpsCheckBox = (CheckBox) findViewById(R.id.https_checkbox);
        serverText = (EditText) findViewById(R.id.email_address);
        clearServerButton = (ImageView) findViewById(R.id.email_clear);
        passwdText = (EditText) findViewById(R.id.password);
        clearPasswdButton = (ImageView) findViewById(R.id.password_clear);
        eyeButton = (ImageView) findViewById(R.id.password_eye);
        statusView = (TextView) findViewById(R.id.sign_in_status);
        signInButton = (Button) findViewById(R.id.sign_in);

        String server = getIntent().getStringExtra("SERVER_URI");
        // The box is set before its listener is attached further down, so this initial state does
        // not rewrite the URL text.
        httpsCheckBox.setChecked(server != null && server.startsWith("https://"));
        urlText.setText(server != null ? server : "http://");
        serverText.setText(getIntent().getStringExtra(Authenticator.KEY_EMAIL));

        serverText.setOnFocusChangeListener(new ServerTextFocusListener(this));
        passwdText.setOnFocusChangeListener(new PasswordFocusListener(this));
        // Text watchers are attached after the initial setText calls, so filling the fields does
        // not run them.
        serverText.addTextChangedListener(new ServerTextWatcher(this));
        passwdText.addTextChangedListener(new PasswordTextWatcher(this));
        clearServerButton.setOnClickListener(new ClearServerClickListener(this));
        clearPasswdButton.setOnClickListener(new ClearPasswordClickListener(this));
        eyeButton.setOnClickListener(new PasswordToggleClickListener(this));
        urlText.setOnFocusChangeListener(new UrlFocusListener(this));
        urlText.addTextChangedListener(new UrlSchemeWatcher(this));
        httpsCheckBox.setOnCheckedChangeListener((box, https) -> urlText.setText((https ? "https://" : "http://")
                + urlText.getText().toString().replaceFirst("^https?://", "")));
        signInButton.setOnClickListener(v -> signIn());
    }

    /** Asks the server for a token off the main thread. */
    private void signIn() {
        // The field values are read here on the main thread and captured by the task, so the
        // worker never touches views. Server and email are trimmed; the password is used exactly
        // as typed.
        String server = urlText.getText().toString().trim();
        String email = serverText.getText().toString().trim();
        String password = passwdText.getText().toString();
        statusView.setText(R.string.signing_in);
        // Stays disabled until the attempt ends, so a second tap cannot start a parallel sign-in.
        signInButton.setEnabled(false);
        ConcurrentAsyncTask.submit(() -> {
            try {
                Account account = DataManager.signIn(server, email, password);
                // Both outcomes go back through runOnUiThread because the views are updated and
                // the activity is finished on the main thread.
                runOnUiThread(() -> {
                    setResult(RESULT_OK, Authenticator.saveAccount(this, account));
                    finish();
                });
            } catch (SeafException e) {
                // The button is re-enabled only on this path; on success the activity finishes
                // instead.
                runOnUiThread(() -> {
                    statusView.setText(e.getMessage());
                    signInButton.setEnabled(true);
                });
            }
        });
    }

    /**
     * These static accessors let listener classes outside this activity read and set its private
     * views and state.
     */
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
