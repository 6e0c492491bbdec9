package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafRepo;

/**
 * Asks for the password of a protected library and sends it to the server, which checks it. For a
 * library encrypted on the device, the password is first checked there and the library's key kept.
 */
public class PasswordDialog extends TaskDialog {
    private String repoID;
    private String repoName;
    private DataManager dataManager;
    private EditText passwordText;

    /** Asks for the library's password; the listener hears how sending it ended. */
    public static void show(FragmentManager manager, String repoID, String repoName, DataManager dataManager,
            TaskDialogListener listener) {
        PasswordDialog dialog = new PasswordDialog();
        // These are plain fields, not arguments, and they are set only here, before show.
        dialog.repoID = repoID;
        dialog.repoName = repoName;
        dialog.dataManager = dataManager;
        dialog.setTaskDialogLisenter(listener);
        dialog.show(manager, "password");
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_password, null);
        ((TextView) view.findViewById(R.id.password_prompt)).setText(getString(R.string.password_prompt, repoName));
        passwordText = (EditText) view.findViewById(R.id.password_input);
        return view;
    }

    @Override
    public Task prepareTask() {
        // Nothing validates this input, so an empty password is sent too. It is read here because
        // the view must be read on the main thread.
        String password = passwordText.getText().toString();
        return new Task() {
            @Override
            protected void runTask() throws SeafException {
                // repo is null when the library is not cached; then only the server password is
                // set.
                SeafRepo repo = dataManager.getCachedRepoByID(repoID);
                if (repo != null && repo.canLocalDecrypt()) {
                    // The key is set before the password is sent. If this throws, the password is
                    // not sent and the listener hears the failure.
                    dataManager.setEncKey(repo, password);
                }
                dataManager.setPassword(repoID, password);
            }
        };
    }
}
