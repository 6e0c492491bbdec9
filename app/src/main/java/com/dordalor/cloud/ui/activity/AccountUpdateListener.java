/*
 * Reloads the activity's account list whenever the account manager reports a change, ignoring the
 * array passed in.
 */
package com.dordalor.cloud.ui.activity;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

public class AccountUpdateListener implements OnAccountsUpdateListener {
    private final AccountsActivity activity;

    public AccountUpdateListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        this.activity.loadAccounts();
    }
}
