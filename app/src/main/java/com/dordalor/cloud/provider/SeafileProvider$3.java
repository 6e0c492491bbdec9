package com.dordalor.cloud.provider;

import android.os.CancellationSignal;
import android.util.Log;

import java.util.concurrent.Future;

public class SeafileProvider$3 implements CancellationSignal.OnCancelListener {
   public final SeafileProvider provider;
   public final Future val$future;

   public SeafileProvider$3(SeafileProvider provider, Future future) {
      this.provider = provider;
      this.val$future = future;
   }

   /**
    * Cancelling with true interrupts the task if it is already running.
    */
   public void onCancel() {
      Log.d("SeafileProvider", "openDocument cancelling download");
      this.val$future.cancel(true);
   }
}
