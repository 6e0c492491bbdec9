package com.dordalor.cloud.provider;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

import java.io.File;
import java.io.IOException;

public class SeafileProvider$7 implements ParcelFileDescriptor.OnCloseListener {
   public final SeafileProvider provider;
   public final DataManager val$dm;
   public final File val$file;
   public final String val$mode;
   public final String val$parentDir;
   public final String val$repoID;
   public final String val$repoName;

   public SeafileProvider$7(SeafileProvider provider, String repoID, File file, String parentDir, String mode, DataManager dm, String repoName) {
      this.provider = provider;
      this.val$repoID = repoID;
      this.val$file = file;
      this.val$parentDir = parentDir;
      this.val$mode = mode;
      this.val$dm = dm;
      this.val$repoName = repoName;
   }

   /**
    * Upload happens only when the mode is not exactly "r" and the descriptor closed without an
    * error. Any other mode, such as "rw", uploads the file.
    */
   public void onClose(IOException e) {
      Log.d("SeafileProvider", "uploading file: " + this.val$repoID + "; " + this.val$file.getPath() + "; " + this.val$parentDir + "; e=" + e);
      if(!this.val$mode.equals("r") && e == null) {
         // Runs off the caller's thread because uploading and refreshing the listing are network
         // calls.
         ConcurrentAsyncTask.submit(new SeafileProvider$7$1(this));
      }

   }
}
