package com.dordalor.cloud.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Hands the system the app's account authenticator. */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Builds a new authenticator on each bind. The system talks to it through this binder.
        return new Authenticator(this).getIBinder();
    }
}
