package com.dordalor.cloud.ssl;

import com.dordalor.cloud.account.Account;

/** Keeps the server certificates that the user chose to trust, by account. */
public final class CertsManager {
    private static CertsManager instance;

    public static synchronized CertsManager instance() {
        if (instance == null) {
            instance = new CertsManager();
        }
        return instance;
    }

    public void saveCertForAccount(Account account, boolean rememberChoice) {
        throw new UnsupportedOperationException("not yet written");
    }
}
