package com.dordalor.cloud.account;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A signed-in user of one server: the server address, the email and the token that the server
 * gave at sign-in.
 */
public class Account {
    public final String server;
    public final String email;
    public final String token;

    public Account(String server, String email, String token) {
        this.server = server.endsWith("/") ? server : server + "/";
        this.email = email;
        this.token = token;
    }

    /** The account as the extras or arguments of a screen that acts for it. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("server", server);
        bundle.putString("email", email);
        bundle.putString("token", token);
        return bundle;
    }

    public static Account fromBundle(Bundle bundle) {
        // A bundle without "server" throws, because the constructor reads the server.
        return new Account(bundle.getString("server"), bundle.getString("email"), bundle.getString("token"));
    }

    public boolean hasValidToken() {
        return !TextUtils.isEmpty(token);
    }

    /** Identifies the account across restarts: the same user on the same server. */
    public String getSignature() {
        return server + "|" + email;
    }

    @Override
    public boolean equals(Object o) {
        // The token takes no part, so the same user holding a new token is still equal.
        return o instanceof Account && ((Account) o).getSignature().equals(getSignature());
    }

    @Override
    public int hashCode() {
        return getSignature().hashCode();
    }
}
