/*
 * Connects the app's accounts to the system AccountManager. addAccount answers a system
 * add-account request by returning an intent for the chooser screen, and that intent carries the
 * response object the chooser must later answer. saveAccount is called once a sign-in succeeds: it
 * stores the account and builds the result extras for that response. The remaining callbacks
 * return null.
 */
package com.dordalor.cloud.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordalor.cloud.account.ui.SeafileAuthenticatorActivity;

/**
 * The app's accounts in the system's AccountManager: the account's name is its signature, the
 * server and email are user data, the token is the auth token "api2".
 */
public class Authenticator extends AbstractAccountAuthenticator {
    /**
     * Every account that saveAccount stores is filed under this type, next to the token type
     * below.
     */
    public static final String ACCOUNT_TYPE = "com.stealth.cloud.debug.account.api2";
    public static final String TOKEN_TYPE = "api2";
    public static final String KEY_SERVER = "server";
    public static final String KEY_EMAIL = "email";

    private final Context context;

    public Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    /** Adding an account opens the account-type chooser. */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // The response travels inside the intent so the opened screen can report the outcome of
        // the request.
        Intent intent = new Intent(context, SeafileAuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        // Returning KEY_INTENT tells AccountManager to start this screen rather than treat the
        // request as finished.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * Adds the signed-in account to the AccountManager (or gives an existing one its new token)
     * and returns the result that ends the add-account flow.
     */
    public static Intent saveAccount(Context context, Account account) {
        AccountManager manager = AccountManager.get(context);
        // The name is the signature server|email, so the same user on the same server maps to one
        // system account however many times they sign in.
        android.accounts.Account systemAccount = new android.accounts.Account(account.getSignature(), ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString(KEY_SERVER, account.server);
        userData.putString(KEY_EMAIL, account.email);
        // The boolean result is not checked. For an account that already exists this call adds
        // nothing, and the setAuthToken below still replaces its token.
        manager.addAccountExplicitly(systemAccount, null, userData);
        manager.setAuthToken(systemAccount, TOKEN_TYPE, account.token);
        Intent result = new Intent();
        result.putExtra(AccountManager.KEY_ACCOUNT_NAME, systemAccount.name);
        result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        result.putExtra(AccountManager.KEY_AUTHTOKEN, account.token);
        // These extras use the keys AccountManager expects in an add-account result, and the
        // chooser passes them on as its response.
        result.putExtra(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, android.accounts.Account account,
                                     Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, android.accounts.Account account,
                               String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, android.accounts.Account account,
                                    String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, android.accounts.Account account,
                              String[] features) {
        return null;
    }
}
