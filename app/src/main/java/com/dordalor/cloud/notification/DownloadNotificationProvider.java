/*
 * Supplies the download notification for the transfer service. It derives an overall state, a
 * percentage and a summary text from the download task infos the service returns, and posts an
 * ongoing foreground notification when downloads start. getState sorts tasks into buckets,
 * getProgress sums their byte counts, and getProgressInfo combines both into a message. Each of
 * the three rescans the service's current list on every call, and falls back to a completed state,
 * zero or an empty string when txService is null. Each overridden method first checks the static
 * $change and, when one is set, forwards its call there, while access$super and the super$ helpers
 * let that object reach the base-class versions.
 */
package com.dordalor.cloud.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.transfer.DownloadTaskInfo;
import com.dordalor.cloud.transfer.DownloadTaskManager;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferManager;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.CustomNotificationBuilder;
import com.dordalor.cloud.ui.activity.TransferActivity;

import java.util.List;

/**
 * A simple notification provider that displays download progress
 */
public class DownloadNotificationProvider extends BaseNotificationProvider {

    public static final long serialVersionUID = 0L;

    /**
     * When non-null, every overridden method and the public constructor hand their call and
     * arguments to this object instead of running their own bodies; being static, it affects all
     * instances at once.
     */
    public static transient volatile IncrementalChange $change;

    @Override
    public String getProgressInfo() {

        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same object even if $change is replaced meanwhile.
        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch("getProgressInfo.()Ljava/lang/String;", new Object[] { this });
        }
        String progressInfo = "";
        // Without a service there is no task list, so the text stays empty.
        if (txService == null) {
            return progressInfo;
        }
        // The text is chosen from getState, which scans the task list on its own.
        if (getState().equals(NotificationState.NOTIFICATION_STATE_COMPLETED_WITH_ERRORS)) {
            final Context appContext = SeadroidApplication.getAppContext();
            progressInfo = appContext.getString(R.string.one_or_more_files_have_failed_to_download);
        } else if (getState().equals(NotificationState.NOTIFICATION_STATE_COMPLETED)) {
            final Context appContext = SeadroidApplication.getAppContext();
            progressInfo = appContext.getString(R.string.download_completed);
        } else if (getState().equals(NotificationState.NOTIFICATION_STATE_PROGRESS)) {
            // The list is read again here and may differ from the one getState scanned; only INIT
            // and TRANSFERRING tasks count as files still in progress.
            final List<DownloadTaskInfo> tasksInfos = txService.getAllDownloadTaskInfos();
            int fileCount = 0;
            for (final DownloadTaskInfo info : tasksInfos) {
                if (info.state.equals(TaskState.INIT) || info.state.equals(TaskState.TRANSFERRING)) {
                    fileCount++;
                }
            }
            // If no task is active any more, an empty text is returned rather than a zero-count
            // message.
            if (fileCount == 0) {
                return progressInfo;
            }
            // fileCount both selects the plural form and fills the first placeholder; the second
            // is the overall percentage, e.g. 3 active files at 25 percent.
            progressInfo = SeadroidApplication.getAppContext().getResources()
                    .getQuantityString(R.plurals.download_progress_notification, fileCount, Integer.valueOf(fileCount), Integer.valueOf(getProgress()));
        }
        return progressInfo;
    }

    @Override
    public NotificationState getState() {

        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            return (NotificationState) localIncrementalChange
                    ._access$dispatch("getState.()Lcom/dordalor/cloud/notification/BaseNotificationProvider$NotificationState;", new Object[] { this });
        }
        // With no service there is nothing to track, so the download counts as finished.
        if (txService == null) {
            return NotificationState.NOTIFICATION_STATE_COMPLETED;
        }
        final List<DownloadTaskInfo> tasksInfos = txService.getAllDownloadTaskInfos();
        int progressCount = 0;

        int completedWithErrorsCount = 0;

        // Each task falls into one of three buckets: INIT or TRANSFERRING count as in progress,
        // FAILED or CANCELLED as errors, and any other state is ignored; null entries are skipped.
        for (final DownloadTaskInfo info : tasksInfos) {
            if (info == null) {
                continue;
            }
            if (!info.state.equals(TaskState.INIT) && !info.state.equals(TaskState.TRANSFERRING)) {
                if (!info.state.equals(TaskState.FAILED) && !info.state.equals(TaskState.CANCELLED)) {
                    continue;
                }
                completedWithErrorsCount++;
                continue;
            }
            progressCount++;
        } 
        // Any active task wins: tasks INIT and FAILED give PROGRESS, FAILED alone gives
        // COMPLETED_WITH_ERRORS, and a list with no tasks or only other states gives COMPLETED.
        if (progressCount == 0 && completedWithErrorsCount == 0) {
            return NotificationState.NOTIFICATION_STATE_COMPLETED;
        }
        if (progressCount == 0 && completedWithErrorsCount > 0) {
            return NotificationState.NOTIFICATION_STATE_COMPLETED_WITH_ERRORS;
        }
        return NotificationState.NOTIFICATION_STATE_PROGRESS;
    }

    @Override
    public int getNotificationID() {
        
        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            return ((Number) localIncrementalChange._access$dispatch("getNotificationID.()I", new Object[] { this })).intValue();
        }
        // The same id 1 is passed to startForeground in notifyStarted.
        return 1;
    }

    @Override
    public String getNotificationTitle() {

        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            return (String) localIncrementalChange._access$dispatch("getNotificationTitle.()Ljava/lang/String;", new Object[] { this });
        }
        return SeadroidApplication.getAppContext().getString(R.string.downloading);
    }

    @Override
    public void notifyStarted() {

        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("notifyStarted.()V", new Object[] { this });
            return;
        }
        // Tapping the notification opens TransferActivity; the intent carries a fixed string
        // extra.
        final Intent dIntent = new Intent(SeadroidApplication.getAppContext(), TransferActivity.class);
        dIntent.putExtra("notification message key", "open download tab notification");
        dIntent.setFlags(67108864);
        // The request code is taken from the current time in milliseconds, truncated to int.
        final PendingIntent dPendingIntent = PendingIntent.getActivity(SeadroidApplication.getAppContext(), (int) System.currentTimeMillis(), dIntent, 0);
        // The builder is kept in mNotifBuilder and starts ongoing with a determinate bar of
        // maximum 100 at 0, the same 0 to 100 scale that getProgress returns.
        mNotifBuilder = CustomNotificationBuilder.getNotificationBuilder(SeadroidApplication.getAppContext()).setSmallIcon(R.drawable.icon)
                .setContentTitle(SeadroidApplication.getAppContext().getString(R.string.downloading)).setOngoing(true)
                .setContentText(SeadroidApplication.getAppContext().getString(R.string.downloading)).setContentIntent(dPendingIntent).setProgress(100, 0, false);
        // Promotes txService to a foreground service with this notification, so notifyStarted
        // needs a non-null txService.
        txService.startForeground(1, mNotifBuilder.build());
    }

    /**
     * The base constructor runs first; if a replacement is set, init$args returns an array whose
     * first element holds the body arguments, whose first slot is then set to this before
     * init$body runs.
     */
    public DownloadNotificationProvider(final DownloadTaskManager manager, final TransferService service) {
        super(manager, service);

        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            final Object[] arrayOfObject = (Object[]) localIncrementalChange
                    ._access$dispatch("init$args.([Lcom/dordalor/cloud/notification/DownloadNotificationProvider;Lcom/dordalor/cloud/transfer/DownloadTaskManager;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, manager, service, new Object[0] });
            final Object[] bodyArgs = (Object[]) arrayOfObject[0];
            bodyArgs[0] = this;
            localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/notification/DownloadNotificationProvider;Lcom/dordalor/cloud/transfer/DownloadTaskManager;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public int getProgress() {

        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            return ((Number) localIncrementalChange._access$dispatch("getProgress.()I", new Object[] { this })).intValue();
        }
        if (txService == null) {
            return 0;
        }
        final List<DownloadTaskInfo> tasksInfos = txService.getAllDownloadTaskInfos();
        long finishedSize = 0L;
        long totalSize = 0L;
        // Bytes are summed over every non-null task regardless of state, so finished and failed
        // tasks still count toward the total.
        for (final DownloadTaskInfo info : tasksInfos) {
            if (info == null) {
                continue;
            }
            finishedSize += info.finished;
            totalSize += info.fileSize;
        } 
        // An empty list or all-zero sizes would divide by zero, so 0 is returned instead.
        if (totalSize == 0L) {
            return 0;
        }
        // Multiplying before dividing keeps precision in long arithmetic: 50 of 200 bytes gives
        // 5000 / 200 = 25, and any remainder is dropped.
        return (int) (finishedSize * 100L / totalSize);
    }

    DownloadNotificationProvider(final Object[] arrayOfObject, final InstantReloadException paramInstantReloadException) {
        // Passes the third and fourth array elements to the base constructor and nothing else.
        super((TransferManager) arrayOfObject[2], (TransferService) arrayOfObject[3]);
    }

    // Dispatches a superclass call selected by the hash of its signature
    public static Object access$super(final DownloadNotificationProvider provider, final String signature, final Object... args) {
        try {
            Object result;
            // Each case matches the hash of one base-class method signature, unboxes the arguments
            // it needs and boxes a primitive result; void methods yield null.
            switch (signature.hashCode()) {
                case -2128160755:
                    result = provider.super$toString();
                    break;
                case -1626218868:
                    provider.super$cancelNotification();
                    result = null;
                    break;
                case -1554832987:
                    provider.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    provider.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 120245574:
                    provider.super$notifyCompletedWithErrors(((Number) args[0]).intValue(), (String) args[1],
                            (String) args[2], ((Number) args[3]).intValue());
                    result = null;
                    break;
                case 201261558:
                    result = provider.super$getClass();
                    break;
                case 1403628309:
                    result = new Integer(provider.super$hashCode());
                    break;
                case 1814730534:
                    result = new Boolean(provider.super$equals(args[0]));
                    break;
                case 2025021518:
                    result = provider.super$clone();
                    break;
                case 2041539291:
                    provider.super$updateNotification();
                    result = null;
                    break;
                default:
                    // An unknown hash ends in InstantReloadException naming the signature, its
                    // hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "com/dordalor/cloud/notification/DownloadNotificationProvider"));
            }
            return result;
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves through rethrow$ unchanged, so callers see the
            // original throwable.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable, even a checked one, is thrown as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the base-class version directly, bypassing any override in this
     * class, and is called only from access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$cancelNotification() {
        super.cancelNotification();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(final long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    /**
     * Forwards all four arguments in order; access$super unboxes the id and progress from Numbers.
     */
    private void super$notifyCompletedWithErrors(final int id, final String title, final String content, final int progress) {
        super.notifyCompletedWithErrors(id, title, content, progress);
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

    private void super$updateNotification() {
        super.updateNotification();
    }
}
