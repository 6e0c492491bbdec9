/*
 * Shows a three-way choice about a server certificate and reports the pressed button to the
 * Listener given at construction: trust it always, trust it once, or reject it. The message names
 * the account's server.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;

/** Asks whether to trust a server certificate that failed the check. */
public class SslConfirmDialog extends DialogFragment {

    public interface Listener {
        void onAccepted(boolean alwaysAccept);

        void onRejected();
    }

    private Account account;
    private Listener listener;

    public SslConfirmDialog() {
    }

    public SslConfirmDialog(Account account, Listener listener) {
        this.account = account;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside touches cannot dismiss it, so the dialog ends only through one of
        // the three buttons, and each of them calls the listener.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ssl_title)
                .setMessage(getString(R.string.ssl_message, account.server))
                .setPositiveButton(R.string.ssl_always, (dialog, which) -> listener.onAccepted(true))
                .setNeutralButton(R.string.ssl_once, (dialog, which) -> listener.onAccepted(false))
                .setNegativeButton(R.string.ssl_reject, (dialog, which) -> listener.onRejected())
                .create();
    }
}
