package com.dordalor.cloud.provider;

import android.util.Log;

import com.dordalor.cloud.SeafException;

public class SeafileProvider$7$1 implements Runnable {
   public final SeafileProvider$7 outer;

   public SeafileProvider$7$1(SeafileProvider$7 outer) {
      this.outer = outer;
   }

   /**
    * After uploading, the parent directory is re-read from the server so the listing shows the new
    * file. A failure is only logged.
    */
   public void run() {
      try {
         this.outer.val$dm.uploadFile(this.outer.val$repoName, this.outer.val$repoID, this.outer.val$parentDir, this.outer.val$file.getPath(), null, true, false);
         this.outer.val$dm.getDirentsFromServer(this.outer.val$repoID, this.outer.val$parentDir);
      } catch (SeafException e) {
         Log.d("SeafileProvider", "could not upload file: ", e);
      }

   }
}
