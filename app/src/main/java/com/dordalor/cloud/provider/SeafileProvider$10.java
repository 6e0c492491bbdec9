package com.dordalor.cloud.provider;

import android.net.Uri;
import android.util.Log;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.DataManager;

public class SeafileProvider$10 implements Runnable {
   public final SeafileProvider provider;
   public final DataManager val$dm;
   public final Uri val$uri;

   public SeafileProvider$10(SeafileProvider provider, DataManager dm, Uri uri) {
      this.provider = provider;
      this.val$dm = dm;
      this.val$uri = uri;
   }

   public void run() {
      try {
         // This result is not used here; the call runs for its effect on dm, and observers are
         // told to re-query afterwards.
         this.val$dm.getStarredFiles();
         // The account is added on success and removed on failure, so the set reflects only the
         // latest attempt.
         SeafileProvider.access$400(this.provider).add(this.val$dm.getAccount());
      } catch (SeafException e) {
         Log.e("SeafileProvider", "Exception while querying starred files", e);
         SeafileProvider.access$400(this.provider).remove(this.val$dm.getAccount());
      }

      try {
         // Short pause before notifying; an interruption is swallowed and the notification is
         // still sent.
         Thread.sleep(100L);
      } catch (InterruptedException e) {
      }

      this.provider.getContext().getContentResolver().notifyChange(this.val$uri, null);
   }
}
