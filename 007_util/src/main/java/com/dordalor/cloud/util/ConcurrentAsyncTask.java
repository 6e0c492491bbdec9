package com.dordalor.cloud.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
}
