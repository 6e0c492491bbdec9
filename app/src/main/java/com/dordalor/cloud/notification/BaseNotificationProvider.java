package com.dordalor.cloud.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.dordalor.cloud.transfer.TransferManager;
import com.dordalor.cloud.transfer.TransferService;

import java.util.Timer;

/** A notification that follows the progress of one kind of transfer. */
public abstract class BaseNotificationProvider {

    public enum NotificationState {
        NOTIFICATION_STATE_PROGRESS, NOTIFICATION_STATE_COMPLETED, NOTIFICATION_STATE_COMPLETED_WITH_ERRORS
    }

    /** How long a finished notification stays before the service leaves the foreground. */
    private static final long STOP_FOREGROUND_DELAY = 3000;
    private static final Timer timer = new Timer(true);

    protected final TransferManager txMgr;
    protected final TransferService txService;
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
        txService.stopForeground(true);
    }

    public void notifyCompletedWithErrors(int notificationID, String title, String info, int progress) {
        mNotifBuilder.setContentTitle(title).setContentText(info).setProgress(100, progress, false).setOngoing(false);
        notifyEnded(notificationID);
    }

    /** Shows the state, the text and the progress of the transfers as they stand now. */
    public void updateNotification() {
        if (mNotifBuilder == null) {
            return;
        }
        NotificationState state = getState();
        if (state == NotificationState.NOTIFICATION_STATE_PROGRESS) {
            mNotifBuilder.setContentText(getProgressInfo()).setProgress(100, getProgress(), false);
            getNotificationManager().notify(getNotificationID(), mNotifBuilder.build());
        } else if (state == NotificationState.NOTIFICATION_STATE_COMPLETED_WITH_ERRORS) {
            notifyCompletedWithErrors(getNotificationID(), getNotificationTitle(), getProgressInfo(), getProgress());
        } else {
            mNotifBuilder.setContentTitle(getNotificationTitle()).setContentText(getProgressInfo())
                    .setProgress(0, 0, false).setOngoing(false);
            notifyEnded(getNotificationID());
        }
    }

    private void notifyEnded(int notificationID) {
        getNotificationManager().notify(notificationID, mNotifBuilder.build());
        stopForegroundDelayed(txService);
    }

    /** After a while, takes the service out of the foreground unless it is transferring again. */
    public static void stopForegroundDelayed(TransferService service) {
        timer.schedule(new BaseNotificationProvider$1(service), STOP_FOREGROUND_DELAY);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) txService.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
