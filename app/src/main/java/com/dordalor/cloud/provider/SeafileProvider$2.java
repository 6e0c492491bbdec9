package com.dordalor.cloud.provider;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public class SeafileProvider$2 implements Callable<ParcelFileDescriptor> {
   public final SeafileProvider provider;
   public final String val$documentId;
   public final String val$mode;
   public final CancellationSignal val$signal;

   public SeafileProvider$2(SeafileProvider provider, String documentId, CancellationSignal signal, String mode) {
      this.provider = provider;
      this.val$documentId = documentId;
      this.val$signal = signal;
      this.val$mode = mode;
   }

   /**
    * Splits the document id into repo id and path, gets the file, then wraps it in a descriptor
    * whose behaviour depends on the mode.
    */
   public ParcelFileDescriptor call() throws Exception {
      SeafileProvider.access$000(this.provider);
      String seafpath = DocumentIdParser.getPathFromId(this.val$documentId);
      DataManager dm = SeafileProvider.access$100(this.provider, this.val$documentId);
      String repoID = DocumentIdParser.getRepoIdFromId(this.val$documentId);
      SeafRepo srepo = dm.getCachedRepoByID(repoID);
      // The repo must already be in dm's cache; an uncached repo fails with FileNotFoundException
      // and is not fetched here.
      if(srepo == null) {
         throw new FileNotFoundException();
      } else {
         // The cancellation signal is passed on so a running download can be stopped.
         File file = SeafileProvider.access$200(this.val$signal, dm, srepo, seafpath);
         // The parent path is kept so a later write can be uploaded into the same directory.
         String parentDir = Utils.getParentPath(seafpath);
         return SeafileProvider.access$300(this.provider, dm, srepo.getName(), repoID, parentDir, file, this.val$mode);
      }
   }
}
