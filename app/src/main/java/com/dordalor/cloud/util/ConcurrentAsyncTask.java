/*
 * Runs work on one process-wide pool of at most five threads. Work comes either as a plain
 * Runnable or Callable that returns a Future, or as a server Call whose result or SeafException is
 * posted back to the main thread. The pool's thread factory numbers its threads from 1 and carries
 * hot-swap hooks. When its static $change is set, thread creation, construction and superclass
 * calls are routed through that object instead of the local bodies.
 */
package com.dordalor.cloud.util;

import android.os.Handler;
import android.os.Looper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeafException;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Runs background work on the app's own pool, whose threads are named "SeadroidAsyncTask #n".
 */
public class ConcurrentAsyncTask {

    static class SeadroidThreadPoolExecutor extends ThreadPoolExecutor {
        SeadroidThreadPoolExecutor() {
            // Five core and five maximum threads over an unbounded queue mean the pool never grows
            // past five threads; a sixth task waits in the queue until a thread is free.
            super(5, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NumberedThreadFactory());
            // Even core threads end after one idle second, so an idle app keeps no pool threads
            // alive, and the next task starts a new one.
            allowCoreThreadTimeOut(true);
        }

        static class NumberedThreadFactory implements ThreadFactory {
            /**
             * When set, calls into this factory go to this replacement object instead of running
             * the local code.
             */
            public static transient volatile IncrementalChange $change;
            public static final long serialVersionUID = 0L;
            /**
             * Holds the next thread number. It is atomic because the pool may create threads from
             * several submitting threads at once.
             */
            private AtomicInteger mCount;

            public NumberedThreadFactory() {
                init$0();
            }

            public Thread newThread(Runnable r) {
                IncrementalChange change = $change;
                if (change != null) {
                    return (Thread) change
                            ._access$dispatch(
                                    "newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",
                                    new Object[] { this, r });
                }
                // Names run #1, #2 and onward, because the counter starts at 1 and getAndIncrement
                // returns the value before adding one.
                return new Thread(r, "SeadroidAsyncTask #"
                        + mCount.getAndIncrement());
            }

            /**
             * The hot-swap runtime uses this constructor; init$1 chooses, by the name in args[1],
             * whether the normal initialisation runs.
             */
            NumberedThreadFactory(Object[] args,
                    InstantReloadException $ir) {
                init$1(args, $ir);
            }

            /**
             * Lets a replacement reach this instance's Object methods. The hash of the method name
             * picks the matching super$ helper, results are boxed and returned, and an unknown
             * name raises InstantReloadException.
             */
            public static Object access$super(
                    NumberedThreadFactory instance,
                    String $methodName, Object... args) {
                try {
                    Object result;
                    switch ($methodName.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 1403628309: {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format(
                                "String switch could not find '%s' with hashcode %s in %s",
                                $methodName, Integer.valueOf($methodName.hashCode()),
                                "com/dordalor/cloud/util/ConcurrentAsyncTask$SeadroidThreadPoolExecutor$NumberedThreadFactory"));
                    }
                    return result;
                } catch (Throwable undeclared) {
                    // rethrow$ lets any throwable, including the checked one finalize may throw,
                    // pass out unwrapped.
                    throw rethrow$(undeclared);
                }
            }

            /**
             * With no replacement, the counter simply starts at 1. With one, the replacement
             * supplies the arguments and then runs its own constructor body on this instance.
             */
            private void init$0() {
                IncrementalChange change = $change;
                if (change != null) {
                    // Hand construction over to the hot-swapped implementation
                    Object[] args = (Object[]) change
                            ._access$dispatch(
                                    "init$args.([Lcom/dordalor/cloud/util/ConcurrentAsyncTask$SeadroidThreadPoolExecutor$NumberedThreadFactory;[Ljava/lang/Object;)Ljava/lang/Object;",
                                    new Object[] { null, new Object[0] });
                    Object[] bodyArgs = (Object[]) args[0];
                    init$1(args, null);
                    bodyArgs[0] = this;
                    change._access$dispatch(
                            "init$body.(Lcom/dordalor/cloud/util/ConcurrentAsyncTask$SeadroidThreadPoolExecutor$NumberedThreadFactory;[Ljava/lang/Object;)V",
                            bodyArgs);
                } else {
                    mCount = new AtomicInteger(1);
                }
            }

            /**
             * Any name other than the two handled cases raises InstantReloadException rather than
             * leaving the object half built.
             */
            private void init$1(Object[] args, InstantReloadException $ir) {
                String $methodName = (String) args[1];
                switch ($methodName.hashCode()) {
                case -1968665286:
                    break;
                case -1517945457:
                    init$0();
                    break;
                default:
                    throw new InstantReloadException(String.format(
                            "String switch could not find '%s' with hashcode %s in %s",
                            $methodName, $methodName.hashCode(),
                            "com/dordalor/cloud/util/ConcurrentAsyncTask$SeadroidThreadPoolExecutor$NumberedThreadFactory"));
                }
            }

            /**
             * T is erased at run time, so the cast does nothing, and any Throwable, checked or
             * not, leaves without being declared or wrapped. The RuntimeException return type only
             * lets callers write throw in front of the call.
             */
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }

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

    /**
     * Created when the class loads and shared by every caller in the process; nothing here ever
     * shuts it down.
     */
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
        // The handler is bound to the main looper rather than the caller's, so the callbacks land
        // on the main thread even when submit is called from a worker.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(() -> {
            try {
                // Exactly one callback is posted per call: done if run returns, even with null, or
                // failed if run throws a SeafException.
                T result = call.run();
                handler.post(() -> done.accept(result));
            } catch (SeafException e) {
                handler.post(() -> failed.accept(e));
            }
        });
    }
}
