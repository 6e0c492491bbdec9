package com.dordalor.cloud.notification;

import android.support.v4.app.NotificationCompat;

import com.dordalor.cloud.transfer.TransferManager;
import com.dordalor.cloud.transfer.TransferService;

/** A notification that follows the progress of one kind of transfer. */
public abstract class BaseNotificationProvider {

    public enum NotificationState {
        NOTIFICATION_STATE_PROGRESS, NOTIFICATION_STATE_COMPLETED, NOTIFICATION_STATE_COMPLETED_WITH_ERRORS
    }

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
        throw new UnsupportedOperationException("not yet written");
    }

    public void notifyCompletedWithErrors(int notificationID, String title, String info, int progress) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void updateNotification() {
        throw new UnsupportedOperationException("not yet written");
    }
}
