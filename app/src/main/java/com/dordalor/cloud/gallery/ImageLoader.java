package com.dordalor.cloud.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafPhoto;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads the gallery's images on its own thread. */
public class ImageLoader {
    private final DataManager dataManager;
    private final int size;
    private final HandlerThread thread = new HandlerThread("ImageLoader");
    private final Handler loader;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** size: the longest side, in pixels, of the images asked of the server. */
    public ImageLoader(DataManager dataManager, int size) {
        this.dataManager = dataManager;
        this.size = size;
        thread.setUncaughtExceptionHandler(new ImageLoader$1(this));
        thread.start();
        loader = new Handler(thread.getLooper());
    }

    /** Fetches the photo's image from the server and shows it in view. */
    public void load(SeafPhoto photo, ImageView view) {
        loader.post(() -> {
            try (InputStream in = new URL(dataManager.getThumbnailLink(photo.repoID, photo.path, size)).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("ImageLoader", "Cannot load " + photo.path, e);
            }
        });
    }

    public void quit() {
        thread.quit();
    }
}
