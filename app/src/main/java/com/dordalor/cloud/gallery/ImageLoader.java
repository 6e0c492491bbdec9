/*
 * Fetches thumbnails one at a time on a background HandlerThread and hands each decoded bitmap to
 * the main thread for display. load queues a job on the loader handler; the job asks DataManager
 * for a thumbnail link of the requested size, downloads and decodes it, then posts setImageBitmap
 * to the main handler. The thread starts in the constructor and runs until quit, and throwables
 * escaping it go to UncaughtExceptionLogger.
 */
package com.dordalor.cloud.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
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
        // The handler is set before start so it covers the thread from its first run.
        thread.setUncaughtExceptionHandler(new UncaughtExceptionLogger(this));
        thread.start();
        // getLooper waits until the started thread has made its looper, so this must follow start.
        loader = new Handler(thread.getLooper());
    }

    /** Fetches the photo's image from the server and shows it in view. */
    public void load(SeafPhoto photo, ImageView view) {
        loader.post(() -> {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = new URL(dataManager.getThumbnailLink(photo.repoID, photo.path, size)).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may be changed only on the main thread, hence the second post.
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                // A network or read failure is only logged, and the view keeps whatever it showed.
                Log.w("ImageLoader", "Cannot load " + photo.path, e);
            }
        });
    }

    public void quit() {
        // The looper stops and jobs not yet run are dropped, so pending loads never show.
        thread.quit();
    }

    /**
     * Logs any throwable that escapes a load job, unless $change redirects the call.
     */
    static class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
        // Instant Run hook; when set, calls are redirected to the patched implementation
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        public final ImageLoader imageLoader;

        public UncaughtExceptionLogger(ImageLoader imageLoader) {
            // $change is read once, so the check and the dispatch use the same object even if the
            // field changes meanwhile.
            IncrementalChange incrementalChange = $change;
            this.imageLoader = imageLoader;
            if (incrementalChange != null) {
                // The first dispatch returns an array whose element 0 holds the body's arguments.
                // Its slot 0 is then set to this instance before the second dispatch runs the
                // replacement constructor body.
                Object[] init$args = {null, imageLoader, new Object[0]};
                Object[] objArr = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/gallery/ImageLoader$UncaughtExceptionLogger;Lcom/dordalor/cloud/gallery/ImageLoader;[Ljava/lang/Object;)Ljava/lang/Object;", init$args);
                Object[] objArr2 = (Object[]) objArr[0];
                objArr2[0] = this;
                incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/gallery/ImageLoader$UncaughtExceptionLogger;Lcom/dordalor/cloud/gallery/ImageLoader;[Ljava/lang/Object;)V", objArr2);
            }
        }

        @Override // java.lang.Thread.UncaughtExceptionHandler
        public void uncaughtException(Thread thread, Throwable th) {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange == null) {
                Log.e("ImageLoader", "Uncaught exception", th);
            } else {
                incrementalChange._access$dispatch("uncaughtException.(Ljava/lang/Thread;Ljava/lang/Throwable;)V", this, thread, th);
            }
        }

        // Lets patched code invoke the superclass methods by signature hash
        public static Object access$super(UncaughtExceptionLogger target, String signature, Object... args) {
            try {
                Object result;
                // Each case matches the hash of one signature string and forwards to the matching
                // Object method through a private super$ helper, boxing primitive results.
                switch (signature.hashCode()) {
                    case -2128160755:
                        result = target.super$toString();
                        break;
                    case -1554832987:
                        target.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        target.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = target.super$getClass();
                        break;
                    case 1403628309: {
                        int hashCode = target.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = target.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = target.super$clone();
                        break;
                    // An unknown signature fails with its text, its hash and this class's name.
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                signature, Integer.valueOf(signature.hashCode()), "com/dordalor/cloud/gallery/ImageLoader$UncaughtExceptionLogger"));
                }
                return result;
            } catch (Throwable undeclared$) {
                // Any throwable, checked or not, leaves unchanged.
                throw rethrow$(undeclared$);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked throwable be thrown without being declared.
            // The RuntimeException return type only lets callers write throw.
            throw (T) thrown;
        }

        /**
         * Each super$ helper calls Object's own method, which the static access$super cannot do
         * directly.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
