/*
 * Moves the cache root to a chosen directory from the dialog's worker thread, first cancelling
 * transfers in progress. The constructor binds to TransferService. The connection callback, which
 * arrives on the main thread, stores the service in the task, and runTask polls for it before
 * calling cancelAll. If no connection arrives within the wait, the move goes ahead without
 * cancelling. The binding is released when runTask ends, whatever the outcome.
 */
package com.dordalor.cloud.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.StorageManager;
import com.dordalor.cloud.transfer.TransferService;

import java.io.File;
import java.io.IOException;

/** Moves the cache to another storage location, after cancelling the transfers. */
public class SwitchStorageTask extends TaskDialog.Task {
    /**
     * Written by the connection on the main thread and read by runTask on the worker thread, so
     * volatile is needed for the polling loop to see the write. It is null until connected, and
     * null again after a disconnect.
     */
    private volatile TransferService txService;
    /**
     * Created in the field initializer, which runs before the constructor body, so it already
     * exists when bindService uses it.
     */
    private final ServiceConnection connection = new TransferServiceConnection(this);
    private final File location;

    public SwitchStorageTask(File location) {
        this.location = location;
        Context context = SeadroidApplication.getAppContext();
        // BIND_AUTO_CREATE starts the service if it is not running. The connection can arrive at
        // any later time, which is why runTask waits for it.
        context.bindService(new Intent(context, TransferService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void runTask() throws SeafException {
        try {
            // Waits at most 50 rounds of 100 ms, about 5 seconds, and stops early once the service
            // is connected.
            for (int i = 0; txService == null && i < 50; i++) {
                Thread.sleep(100);
            }
            // Still null after the wait means the service never connected; transfers are then left
            // alone and only the cache root changes.
            if (txService != null) {
                txService.cancelAll();
            }
            StorageManager.instance().setCacheRoot(location);
        } catch (IOException | InterruptedException e) {
            // Both failures become a SeafException with code 0 and the cause's message, which the
            // TaskDialog then shows as its error.
            throw new SeafException(0, e.getMessage());
        } finally {
            // Unbinds on every path, failures included, so the binding made in the constructor
            // does not outlive the task.
            SeadroidApplication.getAppContext().unbindService(connection);
        }
    }

    /**
     * Holds the task rather than the service, so it can publish the bound service into the task's
     * volatile field.
     */
    static class TransferServiceConnection implements ServiceConnection {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final SwitchStorageTask task;

        public TransferServiceConnection(final SwitchStorageTask task) {
            super();
            // When $change is set, construction is routed through it: it returns the body's
            // arguments, this object is put in slot 0, and the body call is handed back to it.
            final IncrementalChange localIncrementalChange = $change;
            this.task = task;
            if (localIncrementalChange != null) {
                final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask$TransferServiceConnection;Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null,
                        task,
                        new Object[0]
                });
                final Object[] bodyArgs = (Object[]) array[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask$TransferServiceConnection;Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }
        }

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
            // When $change is set, the call goes to it with this and the arguments, and the body
            // here is skipped.
            final IncrementalChange localIncrementalChange = TransferServiceConnection.$change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{
                        this,
                        componentName,
                        binder
                });
                return;
            }
            // The binder must be a TransferService.TransferBinder, or the cast throws; the service
            // it returns is the one runTask cancels transfers on.
            this.task.txService = ((TransferService.TransferBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            final IncrementalChange localIncrementalChange = TransferServiceConnection.$change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{
                        this,
                        componentName
                });
                return;
            }
            // Clearing the field makes a later check in runTask skip cancelAll rather than call a
            // lost service.
            this.task.txService = null;
        }

        // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
        public static Object access$super(final TransferServiceConnection self, final String name, final Object... args) {
            try {
                switch (name.hashCode()) {
                    case -2128160755:
                        return self.super$toString();
                    case -1554832987:
                        self.super$finalize();
                        return null;
                    case -1021472056:
                        self.super$wait(((Number) args[0]).longValue());
                        return null;
                    case 201261558:
                        return self.super$getClass();
                    case 1403628309:
                        return new Integer(self.super$hashCode());
                    case 1814730534:
                        return new Boolean(self.super$equals(args[0]));
                    case 2025021518:
                        return self.super$clone();
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/SwitchStorageTask$TransferServiceConnection"));
                }
            } catch (final Throwable throwable) {
                throw rethrow$(throwable);
            }
        }

        /**
         * Casting to the type parameter lets any Throwable, checked or not, leave without being
         * declared. The RuntimeException return type only lets callers write throw rethrow$(...)
         * so that the branch ends there.
         */
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(final long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(final Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

}
