package com.dordalor.cloud.provider;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class SeafileProvider$5 implements CancellationSignal.OnCancelListener {
   public final SeafileProvider provider;
   public final ParcelFileDescriptor[] val$pair;
   public final Future val$future;

   public SeafileProvider$5(SeafileProvider provider, Future future, ParcelFileDescriptor[] pair) {
      this.provider = provider;
      this.val$future = future;
      this.val$pair = pair;
   }

   /**
    * Besides stopping the task, closing the write end ends the reader's stream at once instead of
    * waiting for the task to stop.
    */
   public void onCancel() {
      Log.d("SeafileProvider", "openDocumentThumbnail() cancelling download");
      this.val$future.cancel(true);
      IOUtils.closeQuietly(this.val$pair[1]);
   }
}
