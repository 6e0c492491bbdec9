/*
 * Start screen that lists the accounts stored in Android's AccountManager and opens the browser
 * for one of them. onCreate wires the list, the add button and an accounts-changed listener and
 * binds FileMonitorService; onDestroy undoes all of it. onResume reloads the rows each time the
 * screen returns. When the sign-in form returns an account name, that name is saved in private
 * preferences as the current account's signature and the browser opens with that account's bundle.
 */
package com.dordalor.cloud.ui.activity;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.account.Authenticator;
import com.dordalor.cloud.account.ui.AccountDetailActivity;
import com.dordalor.cloud.monitor.FileMonitorService;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the accounts on this device; picking one opens its libraries. */
public class AccountsActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the sign-in result apart from other results.
     */
    private static final int REQUEST_NEW_TOKEN = 1;

    List<Account> accounts = new ArrayList<Account>();
    AccountManagerCallback<Bundle> accountCallback;
    FileMonitorService monitor;

    private ArrayAdapter<String> adapter;
    private AccountUpdateListener updateListener;
    private MonitorServiceConnection monitorConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accounts);
        ListView list = (ListView) findViewById(R.id.account_list);
        list.setEmptyView(findViewById(R.id.account_empty));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AccountItemClickListener(this));
        findViewById(R.id.add_account).setOnClickListener(new AddAccountClickListener(this));
        accountCallback = new AddAccountCallback(this);
        updateListener = new AccountUpdateListener(this);
        // false means the listener is not called right away; onResume does the first load.
        getAccountManager().addOnAccountsUpdatedListener(updateListener, null, false);
        monitorConnection = new MonitorServiceConnection(this);
        // BIND_AUTO_CREATE starts the monitor service if it isn't running yet; the binding lasts
        // until onDestroy.
        bindService(new Intent(this, FileMonitorService.class), monitorConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate so the listener and the binding don't outlive
        // this activity.
        getAccountManager().removeOnAccountsUpdatedListener(updateListener);
        unbindService(monitorConnection);
        super.onDestroy();
    }

    public AccountManager getAccountManager() {
        return AccountManager.get(this);
    }

    /** Opens the sign-in form for this account's server and email. */
    public void requestNewToken(Account account) {
        Intent intent = new Intent(this, AccountDetailActivity.class);
        intent.putExtra("SERVER_URI", account.server);
        intent.putExtra(Authenticator.KEY_EMAIL, account.email);
        startActivityForResult(intent, REQUEST_NEW_TOKEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_TOKEN && resultCode == RESULT_OK) {
            // The returned account name is stored as the current signature. loadRecord then looks
            // it up among the accounts and opens the browser, or does nothing if no account
            // matches.
            getPreferences().saveCurrentAccount(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            loadRecord();
        }
    }

    public AccountStore getPreferences() {
        // Builds a new store on each call; it keeps no cache, so every read goes back to
        // AccountManager and the preferences.
        return new AccountStore(this);
    }

    /** Opens the browser for the current account. */
    public void loadRecord() {
        Account account = getPreferences().getCurrentAccount();
        if (account == null) {
            return;
        }
        startActivity(new Intent(this, BrowserActivity.class).putExtras(account.toBundle()));
    }

    public void loadAccounts() {
        accounts = getPreferences().getAccounts();
        // Rows are rebuilt in the same order as accounts, so a row's position is its index in that
        // list.
        adapter.clear();
        for (Account account : accounts) {
            adapter.add(account.email + " (" + account.server + ")");
        }
    }

    /**
     * The accounts the app knows, and which one is current. The accounts live in the
     * AccountManager, named by their signature; the current one is kept in the app's preferences.
     */
    public static class AccountStore {
        private static final String CURRENT = "current_account";

        private final AccountManager manager;
        private final SharedPreferences preferences;

        public AccountStore(Context context) {
            manager = AccountManager.get(context);
            // This private preferences file holds only the current account's signature.
            preferences = context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
        }

        public List<Account> getAccounts() {
            List<Account> list = new ArrayList<Account>();
            for (android.accounts.Account a : manager.getAccountsByType(Authenticator.ACCOUNT_TYPE)) {
                // peekAuthToken reads the cached token without prompting and gives null if none is
                // stored, so an account can be listed without a token.
                list.add(new Account(manager.getUserData(a, Authenticator.KEY_SERVER),
                        manager.getUserData(a, Authenticator.KEY_EMAIL),
                        manager.peekAuthToken(a, Authenticator.TOKEN_TYPE)));
            }
            return list;
        }

        public Account getCurrentAccount() {
            // With nothing saved the signature is null, no account matches, and null is returned;
            // the same happens when the saved account has been removed.
            String signature = preferences.getString(CURRENT, null);
            for (Account account : getAccounts()) {
                if (account.getSignature().equals(signature)) {
                    return account;
                }
            }
            return null;
        }

        public void saveCurrentAccount(String signature) {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so an immediate getCurrentAccount sees the new value.
            preferences.edit().putString(CURRENT, signature).apply();
        }
    }
}
