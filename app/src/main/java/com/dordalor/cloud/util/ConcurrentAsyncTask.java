package com.dordalor.cloud.util;

import android.os.Handler;
import android.os.Looper;

import com.dordalor.cloud.SeafException;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs background work on the app's own pool, whose threads are named "SeadroidAsyncTask #n".
 */
public class ConcurrentAsyncTask {

    static class SeadroidThreadPoolExecutor extends ThreadPoolExecutor {
        SeadroidThreadPoolExecutor() {
            super(5, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ConcurrentAsyncTask$SeadroidThreadPoolExecutor$1());
            allowCoreThreadTimeOut(true);
        }
    }

    private static final SeadroidThreadPoolExecutor executor = new SeadroidThreadPoolExecutor();

    public static Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    /** A server call run off the main thread. */
    public interface Call<T> {
        T run() throws SeafException;
    }

    /** Runs call on the pool, then hands its answer to done, or its failure to failed, on the main thread. */
    public static <T> void submit(Call<T> call, Consumer<T> done, Consumer<SeafException> failed) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(() -> {
            try {
                T result = call.run();
                handler.post(() -> done.accept(result));
            } catch (SeafException e) {
                handler.post(() -> failed.accept(e));
            }
        });
    }
}
