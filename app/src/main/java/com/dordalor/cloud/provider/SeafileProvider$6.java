package com.dordalor.cloud.provider;

import android.database.MatrixCursor;
import android.os.Bundle;

public final class SeafileProvider$6 extends MatrixCursor {
   public final boolean val$extraLoading;
   public final boolean val$isReachable;

   public SeafileProvider$6(String[] columns, boolean extraLoading, boolean isReachable) {
      super(columns);
      this.val$extraLoading = extraLoading;
      this.val$isReachable = isReachable;
   }

   /**
    * A new Bundle is built on each call. "error" is set only when not loading and the server was
    * not reachable.
    */
   public Bundle getExtras() {
      Bundle b = new Bundle();
      b.putBoolean("loading", this.val$extraLoading);
      if(!this.val$extraLoading && !this.val$isReachable) {
         b.putString("error", "Could not connect with server");
      }

      return b;
   }
}
