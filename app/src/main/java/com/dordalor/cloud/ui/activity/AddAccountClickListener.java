/*
 * On click, asks the account manager to add an account of a fixed account type and token type.
 */
package com.dordalor.cloud.ui.activity;

import android.view.View;

public class AddAccountClickListener implements View.OnClickListener {
    private final AccountsActivity activity;

    public AddAccountClickListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn) {
        // Passing the activity lets the manager launch the flow's screens; the result reaches the
        // activity's accountCallback.
        this.activity.getAccountManager().addAccount("com.stealth.cloud.debug.account.api2", "api2",
                null, null, this.activity, this.activity.accountCallback, null);
    }
}
