package com.dordalor.cloud.ui.activity;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.os.Bundle;

import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.monitor.FileMonitorService;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the accounts on this device; picking one opens its libraries. */
public class AccountsActivity extends BaseActivity {
    List<Account> accounts = new ArrayList<Account>();
    AccountManagerCallback<Bundle> accountCallback;
    FileMonitorService monitor;

    public AccountManager getAccountManager() {
        return AccountManager.get(this);
    }

    public void requestNewToken(Account account) {
        throw new UnsupportedOperationException("not yet written");
    }

    public AccountStore getPreferences() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void loadRecord() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void loadAccounts() {
        throw new UnsupportedOperationException("not yet written");
    }

    /** The accounts the app knows, and which one is current. */
    public static class AccountStore {
        public void saveCurrentAccount(String signature) {
            throw new UnsupportedOperationException("not yet written");
        }
    }
}
