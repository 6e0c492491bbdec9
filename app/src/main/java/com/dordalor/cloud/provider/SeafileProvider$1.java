package com.dordalor.cloud.provider;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;

import com.dordalor.cloud.SeadroidApplication;

/**
 * Notifies observers of the provider's root URI whenever the set of accounts changes.
 */
public class SeafileProvider$1 implements OnAccountsUpdateListener {
   public final SeafileProvider provider;

   public SeafileProvider$1(SeafileProvider provider) {
      this.provider = provider;
   }

   @Override
   public void onAccountsUpdated(Account[] accounts) {
      Context context = SeadroidApplication.getAppContext();
      context.getContentResolver().notifyChange(SeafileProvider.NOTIFICATION_URI, null);
   }
}
