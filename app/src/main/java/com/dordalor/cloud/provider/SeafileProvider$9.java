package com.dordalor.cloud.provider;

import android.net.Uri;
import android.util.Log;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.DataManager;

public class SeafileProvider$9 implements Runnable {
   public final SeafileProvider provider;
   public final DataManager val$dm;
   public final String val$path;
   public final String val$repoId;
   public final Uri val$uri;

   public SeafileProvider$9(SeafileProvider provider, DataManager dm, String repoId, String path, Uri uri) {
      this.provider = provider;
      this.val$dm = dm;
      this.val$repoId = repoId;
      this.val$path = path;
      this.val$uri = uri;
   }

   public void run() {
      try {
         // The returned dirents are not used here; the fetch runs for its effect on dm before
         // observers re-query.
         this.val$dm.getDirentsFromServer(this.val$repoId, this.val$path);
         // The account is added on success and removed on failure, so the set reflects only the
         // latest attempt.
         SeafileProvider.access$400(this.provider).add(this.val$dm.getAccount());
      } catch (SeafException e) {
         Log.e("SeafileProvider", "Exception while querying dirents", e);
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
