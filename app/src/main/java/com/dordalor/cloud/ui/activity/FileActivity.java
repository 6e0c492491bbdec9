/*
 * Opens a file from a library by first downloading it through a bound TransferService. onCreate
 * reads the account, library and path from the intent and binds the service; once it connects, a
 * download task is queued and showProgress polls that task's state on the main thread every
 * POLL_INTERVAL ms, updating the bar until the task finishes, fails or is gone. A failure with
 * code 440 opens a password dialog whose success queues a fresh task under mTaskID, so the same
 * polling loop follows it. openFile hands the finished file to another app through the
 * FileProvider, and the cancel button cancels the task and closes the screen.
 */
package com.dordalor.cloud.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.transfer.DownloadTaskInfo;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.dialog.PasswordDialog;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import java.io.File;

/** Downloads one file with progress and a cancel button, then opens it. */
public class FileActivity extends BaseActivity {
    /** The authority of the app's FileProvider, which hands downloaded files to other apps. */
    public static final String FILE_PROVIDER = "com.dordalor.cloud.files";
    /**
     * Keys of the extras that start writes and onCreate reads back; both must use the same names.
     */
    public static final String EXTRA_REPO_NAME = "repoName";
    public static final String EXTRA_REPO_ID = "repoID";
    public static final String EXTRA_FILE_PATH = "filePath";

    /** Downloads the file and opens it. */
    public static void start(Context context, Account account, String repoName, String repoID, String path) {
        context.startActivity(new Intent(context, FileActivity.class).putExtras(account.toBundle())
                .putExtra(EXTRA_REPO_NAME, repoName).putExtra(EXTRA_REPO_ID, repoID).putExtra(EXTRA_FILE_PATH, path));
    }
    /** The server's answer when a library's password is needed. */
    private static final int PASSWORD_NEEDED = 440;
    /**
     * Milliseconds between two reads of the task state, so a running download is checked about
     * three times a second.
     */
    private static final long POLL_INTERVAL = 300;

    /**
     * Set when the service connects and cleared when it disconnects; showProgress stops polling
     * while it is null.
     */
    private TransferService mTransferService;
    /**
     * -1 until the service returns a task ID; the cancel button only cancels a task when this is
     * above 0.
     */
    private int mTaskID = -1;
    private Account mAccount;
    private String mRepoName;
    private String mRepoID;
    private String mFilePath;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * Built on the main thread, so every posted showProgress runs there; onDestroy drops all its
     * pending posts.
     */
    private final Handler mHandler = new Handler();
    private final Connection mConnection = new Connection();

    private class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTransferService = ((TransferService.TransferBinder) service).getService();
            // The task is queued only once the binder has arrived, because addDownloadTask is
            // called on the service object.
            mTaskID = mTransferService.addDownloadTask(mAccount, mRepoName, mRepoID, mFilePath);
            mHandler.post(FileActivity.this::showProgress);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the service gone, the next showProgress returns at its first check and no
            // further poll is posted.
            mTransferService = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        Intent intent = getIntent();
        // Account.fromBundle reads back the extras that account.toBundle put in start.
        mAccount = Account.fromBundle(intent.getExtras());
        mRepoName = intent.getStringExtra(EXTRA_REPO_NAME);
        mRepoID = intent.getStringExtra(EXTRA_REPO_ID);
        mFilePath = intent.getStringExtra(EXTRA_FILE_PATH);
        ((TextView) findViewById(R.id.file_name)).setText(new File(mFilePath).getName());
        mProgressBar = (ProgressBar) findViewById(R.id.file_progress);
        mProgressText = (TextView) findViewById(R.id.file_progress_text);
        findViewById(R.id.file_cancel).setOnClickListener(new CancelClickListener(this));
        // BIND_AUTO_CREATE creates the service if needed; the download starts in
        // onServiceConnected, not here.
        bindService(new Intent(this, TransferService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pending polls are removed before unbinding, so no queued showProgress runs after this
        // point.
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mConnection);
        super.onDestroy();
    }

    /**
     * Follows the download until it ends: then opens the file, or tells the error or that it was
     * cancelled or removed. While the library's password is needed it asks for it, and follows the
     * download that starts after.
     */
    private void showProgress() {
        // No repost happens on this path, which is how polling ends when the service is gone or
        // the activity is closing.
        if (mTransferService == null || isFinishing()) {
            return;
        }
        DownloadTaskInfo info = mTransferService.getDownloadTaskInfo(mTaskID);
        // A task the service no longer knows, giving null info, is shown like a cancelled one, and
        // polling stops.
        if (info == null || info.state == TaskState.CANCELLED) {
            mProgressText.setText(R.string.task_cancelled);
            return;
        }
        // Bar and text are updated before the state checks, so the last percentage shows even when
        // the task has just ended; e.g. getPercent 42 sets the bar to 42 and formats 42 into the
        // text.
        mProgressBar.setProgress(info.getPercent());
        mProgressText.setText(getString(R.string.task_transferring, info.getPercent()));
        if (info.state == TaskState.FINISHED) {
            // A finished task's local copy is handed to another app and this screen closes without
            // another poll.
            openFile(this, new File(info.localFilePath));
            finish();
            return;
        }
        // Any failure other than code 440 shows the error's message and ends polling.
        if (info.state == TaskState.FAILED && info.err.getCode() != PASSWORD_NEEDED) {
            mProgressText.setText(getString(R.string.task_failed, info.err.getMessage()));
            return;
        }
        // Only a 440 failure gets here; while a fragment tagged "password" is present no second
        // dialog is opened, though polls go on every interval.
        if (info.state == TaskState.FAILED && getSupportFragmentManager().findFragmentByTag("password") == null) {
            PasswordDialog.show(getSupportFragmentManager(), mRepoID, mRepoName, new DataManager(mAccount),
                    new PasswordTaskListener(this));
        }
        // Reached while the task runs or waits for a password; after the dialog succeeds,
        // PasswordTaskListener replaces mTaskID, so the next poll reads the new task.
        mHandler.postDelayed(this::showProgress, POLL_INTERVAL);
    }

    /** Opens a downloaded file in the app that views its type. */
    static void openFile(BaseActivity activity, File file) {
        // The text after the last dot, lowercased: "Report.PDF" gives "pdf"; a name with no dot
        // gives the whole name, since lastIndexOf returns -1 and the substring starts at 0.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // FileProvider throws IllegalArgumentException when the file lies outside the paths set up
        // for this authority.
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(view);
        } catch (ActivityNotFoundException e) {
            activity.showShortToast(activity, R.string.no_app_to_open_file);
        }
    }

    /**
     * Cancel button: stops the download and its notification when a task exists, then closes the
     * screen.
     */
    static class CancelClickListener implements View.OnClickListener {
        /**
         * When set, every method of this class passes its call, keyed by method signature, to this
         * object and skips its own body.
         */
        public static transient volatile IncrementalChange $change;
        final public static long serialVersionUID = 0;
        public final FileActivity activity;

        public CancelClickListener(FileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The volatile field is read once, so the null test and the dispatch see the same
            // value.
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else {
                // Before the service connects mTaskID is still -1, so only finish runs.
                if (this.activity.mTaskID > 0) {
                    this.activity.mTransferService.cancelDownloadTask(this.activity.mTaskID);
                    this.activity.mTransferService.cancelNotification();
                }
                this.activity.finish();
            }
        }

        // Lets reloaded code call the superclass implementations by signature.
        public static Object access$super(CancelClickListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                // Dispatches on the signature's hashCode to the matching super$ helper, boxing int
                // and boolean results; a hash with no case throws InstantReloadException naming
                // the signature and class.
                switch (methodSignature.hashCode()) {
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
                    case 1403628309:
                        {
                            int hashCode = instance.super$hashCode();
                            result = new Integer(hashCode);
                            break;
                        }
                    case 1814730534:
                        {
                            boolean equals = instance.super$equals(args[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/FileActivity$CancelClickListener"));
                }
                return result;
            } catch (Throwable undeclared$) {
                // Any Throwable, checked ones included, leaves unchanged through rethrow$.
                throw rethrow$(undeclared$);
            }
        }

        /**
         * The unchecked cast to T lets a checked exception be thrown without being declared; the
         * RuntimeException return type only lets callers write throw rethrow$(...).
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each super$ method calls one superclass method directly, so access$super can reach it by
         * signature.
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

        /**
         * This class extends Object and is not Cloneable, so Object.clone throws
         * CloneNotSupportedException here.
         */
        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Listener for the password dialog opened by showProgress: success queues a new download of
     * the same file, cancel closes the screen.
     */
    static class PasswordTaskListener extends TaskDialog.TaskDialogListener {
        public static transient volatile IncrementalChange $change;
        final public static long serialVersionUID = 0;
        public final FileActivity activity;

        public PasswordTaskListener(FileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTaskSuccess() {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            } else {
                // The value returned by addDownloadTask is stored as mTaskID. The download is
                // queued only after the dialog task has succeeded.
                this.activity.mTaskID = this.activity.mTransferService.addDownloadTask(this.activity.mAccount, this.activity.mRepoName, this.activity.mRepoID, this.activity.mFilePath);
            }
        }

        @Override
        public void onTaskCancelled() {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onTaskCancelled.()V", new Object[]{this});
            } else {
                // Leaving the dialog ends the activity; the next showProgress then stops at its
                // isFinishing check.
                this.activity.finish();
            }
        }

        // Lets reloaded code call the superclass implementations by signature.
        public static Object access$super(PasswordTaskListener instance, String methodSignature, Object... args) {
            try {
                Object result;
                // Same dispatch as CancelClickListener.access$super, with extra cases for the
                // three TaskDialogListener callbacks; onTaskFailed's argument is cast to
                // SeafException.
                switch (methodSignature.hashCode()) {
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
                    case 698641139:
                        instance.super$onTaskFailed((SeafException) args[0]);
                        result = null;
                        break;
                    case 1403628309:
                        {
                            int hashCode = instance.super$hashCode();
                            result = new Integer(hashCode);
                            break;
                        }
                    case 1798805606:
                        instance.super$onTaskSuccess();
                        result = null;
                        break;
                    case 1814730534:
                        {
                            boolean equals = instance.super$equals(args[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 1999324084:
                        instance.super$onTaskCancelled();
                        result = null;
                        break;
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/FileActivity$PasswordTaskListener"));
                }
                return result;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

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

        /**
         * The helpers for the three callbacks run TaskDialogListener's own bodies, not the
         * overrides above.
         */
        private void super$onTaskFailed(SeafException exception) {
            super.onTaskFailed(exception);
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private void super$onTaskSuccess() {
            super.onTaskSuccess();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private void super$onTaskCancelled() {
            super.onTaskCancelled();
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }







}
