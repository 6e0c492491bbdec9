package com.dordalor.cloud.provider;

import android.os.CancellationSignal;

import com.dordalor.cloud.data.ProgressMonitor;

public final class SeafileProvider$8 implements ProgressMonitor {
   public final CancellationSignal val$signal;

   public SeafileProvider$8(CancellationSignal signal) {
      this.val$signal = signal;
   }

   // Progress is not reported.
   public void onProgressNotify(long total, boolean updated) {
   }

   /**
    * A null signal means the operation is never treated as cancelled.
    */
   public boolean isCancelled() {
      return this.val$signal != null?this.val$signal.isCanceled():false;
   }
}
