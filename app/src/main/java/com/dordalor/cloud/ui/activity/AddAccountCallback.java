/*
 * Completes an add-account request: unless it was cancelled, a result flagged as success makes the
 * new account name the saved current account and reloads the activity's record.
 */
package com.dordalor.cloud.ui.activity;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.util.Log;

public class AddAccountCallback implements AccountManagerCallback<Bundle> {
    private static final String TAG = "AccountsActivity";

    private final AccountsActivity activity;

    public AddAccountCallback(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> response) {
        if (response.isCancelled()) {
            return;
        }

        try {
            // getResult throws if the request failed; the broad catch below logs any such error
            // instead of letting it escape the callback.
            Bundle b = response.getResult();
            // A missing boolean key reads as false, so no account is switched.
            if (b.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                String accountName = b.getString(AccountManager.KEY_ACCOUNT_NAME);

                Log.d(TAG, "switching to account " + accountName);
                this.activity.getPreferences().saveCurrentAccount(accountName);
                this.activity.loadRecord();
            }
        } catch (Exception e) {
            Log.e(TAG, "unexpected error: " + e);
        }
    }
}
