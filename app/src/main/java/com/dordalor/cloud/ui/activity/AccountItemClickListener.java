/*
 * Handles a tap on an account row: an account without a valid token gets a token request,
 * otherwise its signature is saved as current and the record reloads.
 */
package com.dordalor.cloud.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordalor.cloud.account.Account;

public class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private final AccountsActivity activity;

    public AccountItemClickListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes the activity's accounts list is in the same order as the adapter's rows.
        Account account = this.activity.accounts.get(position);

        if (!account.hasValidToken()) {
            this.activity.requestNewToken(account);
        } else {
            this.activity.getPreferences().saveCurrentAccount(account.getSignature());
            this.activity.loadRecord();
        }
    }
}
