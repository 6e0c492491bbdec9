package com.dordalor.cloud.provider;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;

import org.apache.commons.io.IOUtils;

public class SeafileProvider$4 implements Runnable {
   public final SeafileProvider provider;
   public final ParcelFileDescriptor[] val$pair;
   public final DisplayImageOptions val$options;
   public final String val$url;

   public SeafileProvider$4(SeafileProvider provider, ParcelFileDescriptor[] pair, String url, DisplayImageOptions options) {
      this.provider = provider;
      this.val$pair = pair;
      this.val$url = url;
      this.val$options = options;
   }

   /**
    * Writes the image as PNG into the write end of the pipe; the reader on pair[0] sees end of
    * stream once pair[1] is closed.
    */
   public void run() {
      FileOutputStream out = null;

      try {
         out = new FileOutputStream(this.val$pair[1].getFileDescriptor());
         Bitmap bmp = ImageLoader.getInstance().loadImageSync(this.val$url, this.val$options);
         // A null bitmap leaves the pipe empty, so the reader gets zero bytes.
         if(bmp != null) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
         }
      } finally {
         // The write end is closed even on failure so the reader is not left blocking.
         IOUtils.closeQuietly(this.val$pair[1]);
      }
   }
}
