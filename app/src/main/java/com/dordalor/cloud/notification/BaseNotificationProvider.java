/*
 * Base for notifications that track one kind of transfer for TransferService. Subclasses supply
 * the id, title, progress text, percentage and state; updateNotification reads them and either
 * refreshes the progress bar or posts a final, dismissible notification. A finished notification
 * schedules a task on a shared timer that takes the service out of the foreground a few seconds
 * later, but only if no transfer is running by then.
 */
package com.dordalor.cloud.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.transfer.TransferManager;
import com.dordalor.cloud.transfer.TransferService;

import java.util.Timer;
import java.util.TimerTask;

/** A notification that follows the progress of one kind of transfer. */
public abstract class BaseNotificationProvider {

    /**
     * PROGRESS keeps updating the bar; the two completed states end it.
     */
    public enum NotificationState {
        NOTIFICATION_STATE_PROGRESS, NOTIFICATION_STATE_COMPLETED, NOTIFICATION_STATE_COMPLETED_WITH_ERRORS
    }

    /** How long a finished notification stays before the service leaves the foreground. */
    private static final long STOP_FOREGROUND_DELAY = 3000;
    /**
     * One daemon timer serves all providers. Its single thread runs the delayed tasks in order and
     * does not keep the process alive.
     */
    private static final Timer timer = new Timer(true);

    protected final TransferManager txMgr;
    protected final TransferService txService;
    /**
     * This class only reads it; while it is null, updateNotification does nothing.
     */
    protected NotificationCompat.Builder mNotifBuilder;

    public BaseNotificationProvider(TransferManager txMgr, TransferService txService) {
        this.txMgr = txMgr;
        this.txService = txService;
    }

    public abstract String getProgressInfo();

    public abstract NotificationState getState();

    public abstract int getNotificationID();

    public abstract String getNotificationTitle();

    public abstract void notifyStarted();

    public abstract int getProgress();

    public void cancelNotification() {
        getNotificationManager().cancel(getNotificationID());
        // Removes the notification at once and leaves the foreground without the delay.
        txService.stopForeground(true);
    }

    public void notifyCompletedWithErrors(int notificationID, String title, String info, int progress) {
        // The bar stays at the given percentage on a 0-100 scale, and setOngoing(false) lets the
        // user dismiss it.
        mNotifBuilder.setContentTitle(title).setContentText(info).setProgress(100, progress, false).setOngoing(false);
        notifyEnded(notificationID);
    }

    /** Shows the state, the text and the progress of the transfers as they stand now. */
    public void updateNotification() {
        if (mNotifBuilder == null) {
            return;
        }
        // State is read once so that every branch acts on the same value.
        NotificationState state = getState();
        if (state == NotificationState.NOTIFICATION_STATE_PROGRESS) {
            // While still running, only the text and percentage change, so 45 fills 45 of 100. The
            // service stays in the foreground.
            mNotifBuilder.setContentText(getProgressInfo()).setProgress(100, getProgress(), false);
            getNotificationManager().notify(getNotificationID(), mNotifBuilder.build());
        } else if (state == NotificationState.NOTIFICATION_STATE_COMPLETED_WITH_ERRORS) {
            notifyCompletedWithErrors(getNotificationID(), getNotificationTitle(), getProgressInfo(), getProgress());
        } else {
            // When completed with no errors, setProgress(0, 0, false) removes the bar and the
            // title is refreshed.
            mNotifBuilder.setContentTitle(getNotificationTitle()).setContentText(getProgressInfo())
                    .setProgress(0, 0, false).setOngoing(false);
            notifyEnded(getNotificationID());
        }
    }

    private void notifyEnded(int notificationID) {
        // The final notification is posted before the delayed stop is scheduled.
        getNotificationManager().notify(notificationID, mNotifBuilder.build());
        stopForegroundDelayed(txService);
    }

    /** After a while, takes the service out of the foreground unless it is transferring again. */
    public static void stopForegroundDelayed(TransferService service) {
        // STOP_FOREGROUND_DELAY is 3000 ms, so the task runs about three seconds later. Each call
        // schedules its own task.
        timer.schedule(new StopForegroundTask(service), STOP_FOREGROUND_DELAY);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) txService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A timer job that stops the foreground, with hook fields that can redirect its constructor
     * and run.
     */
    static final class StopForegroundTask extends TimerTask {

        public static final long serialVersionUID = 0L;

        public static transient volatile IncrementalChange $change;

        public final TransferService transferService;

        public StopForegroundTask(final TransferService transferService) {
            this.transferService = transferService;
            // $change is read once so the null check and the dispatch use the same value.
            final IncrementalChange localIncrementalChange = $change;

            if (localIncrementalChange != null) {
                // The first dispatch returns an array whose element 0 holds the body's arguments.
                // Slot 0 of that array is set to this before the second dispatch runs the
                // replacement body.
                final Object[] arrayOfObject = (Object[])
                        localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/notification/BaseNotificationProvider$StopForegroundTask;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, transferService, new Object[0] });
                final Object[] bodyArgs = (Object[]) arrayOfObject[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/notification/BaseNotificationProvider$StopForegroundTask;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override
        public void run() {
            final IncrementalChange localIncrementalChange = $change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("run.()V", new Object[] { this });
                return;
            }
            // This is checked when the task runs, not when it is scheduled, so a transfer begun
            // during the delay keeps the service in the foreground.
            if (!this.transferService.isTransferring()) {
                this.transferService.stopForeground(true);
            }
        }

        // Dispatches a superclass call selected by the hash of its signature
        public static Object access$super(final StopForegroundTask task, final String signature, final Object... args) {
            try {
                Object result;
                // Each case matches one signature's hash and forwards to an Object or TimerTask
                // method through a super$ helper, boxing primitive results.
                switch (signature.hashCode()) {
                    case -2128160755:
                        result = task.super$toString();
                        break;
                    // Besides the Object methods, TimerTask's scheduledExecutionTime and cancel
                    // are reachable.
                    case -1929064749:
                        result = new Long(task.super$scheduledExecutionTime());
                        break;
                    case -1554832987:
                        task.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        task.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = task.super$getClass();
                        break;
                    case 1403628309:
                        result = new Integer(task.super$hashCode());
                        break;
                    case 1814730534:
                        result = new Boolean(task.super$equals(args[0]));
                        break;
                    case 1887430149:
                        result = new Boolean(task.super$cancel());
                        break;
                    case 2025021518:
                        result = task.super$clone();
                        break;
                    default:
                        // Unknown signatures fail with the signature, its hash and this class's
                        // name.
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                signature, Integer.valueOf(signature.hashCode()),
                                "com/dordalor/cloud/notification/BaseNotificationProvider$StopForegroundTask"));
                }
                return result;
            } catch (Throwable throwable) {
                // Passed on unchanged even when checked, through rethrow$.
                throw rethrow$(throwable);
            }
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            // The cast to T is unchecked, so a checked throwable escapes undeclared. The return
            // type only allows callers to write throw.
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        /**
         * Forwards to TimerTask's own method, which access$super cannot call directly from a
         * static context.
         */
        private long super$scheduledExecutionTime() {
            return super.scheduledExecutionTime();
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

        private boolean super$cancel() {
            return super.cancel();
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
