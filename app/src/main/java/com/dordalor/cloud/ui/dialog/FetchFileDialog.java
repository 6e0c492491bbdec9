/*
 * Downloads one file through DataManager.getFile behind a progress bar, starting as soon as the
 * dialog shows, and reports the outcome to a FetchFileListener. FetchTask moves the bar as bytes
 * arrive and polls the dismissed flag to stop. If the download fails with code 440, a
 * PasswordDialog asks for the library password. When that succeeds, startDownload runs a fresh
 * FetchTask; when it is cancelled, this dialog is dismissed. init must run before the dialog
 * shows, because the view and task code read the fields it sets.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.ProgressMonitor;

/** Downloads a file before it is handed to another app. */
public class FetchFileDialog extends TaskDialog {

    /**
     * onFailure is not called for the password case; onDismiss runs each time the dialog is
     * dismissed.
     */
    public interface FetchFileListener {
        void onSuccess();

        void onFailure(SeafException err);

        void onDismiss();
    }

    /**
     * Error code from getFile that leads to the password prompt instead of a reported failure.
     */
    private static final int PASSWORD_NEEDED = 440;

    private String repoName;
    private String repoID;
    private String path;
    /**
     * Divisor for the percentage; 0 or less turns progress updates off.
     */
    private long fileSize;
    private Account account;
    private FetchFileListener listener;
    private ProgressBar progressBar;
    /**
     * Set on dismissal and read by FetchTask.isCancelled; volatile, so the write is seen by
     * whichever thread calls isCancelled.
     */
    private volatile boolean dismissed;

    public void init(String repoName, String repoID, String path, long fileSize, Account account,
                     FetchFileListener listener) {
        this.repoName = repoName;
        this.repoID = repoID;
        this.path = path;
        this.fileSize = fileSize;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout's root is the ProgressBar itself, so it serves both as the content and as the
        // bar that FetchTask moves.
        progressBar = (ProgressBar) inflater.inflate(R.layout.fetch_file_dialog, null);
        return progressBar;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        // Uses the name after the last '/': "/docs/a.pdf" gives "a.pdf". With no '/', lastIndexOf
        // gives -1, so the whole path is used.
        dialog.setTitle(getString(R.string.starred_fetching_file, path.substring(path.lastIndexOf('/') + 1)));
    }

    @Override
    public boolean executeTaskImmediately() {
        return true;
    }

    @Override
    public Task prepareTask() {
        return new FetchTask();
    }

    @Override
    public void onTaskSuccess() {
        super.onTaskSuccess();
        listener.onSuccess();
    }

    @Override
    public void onTaskFailed(SeafException e) {
        // Returns without the base failure handling or onFailure, so the caller hears nothing
        // until the password dialog ends.
        if (e.getCode() == PASSWORD_NEEDED) {
            PasswordDialog.show(getFragmentManager(), repoID, repoName, new DataManager(account),
                    new PasswordDialogListener(this));
            return;
        }
        super.onTaskFailed(e);
        listener.onFailure(e);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissed = true;
        listener.onDismiss();
    }

    /**
     * A new FetchTask replaces the failed one and starts while this dialog is still showing.
     */
    private void startDownload() {
        TaskDialog.setTask(this, prepareTask());
        TaskDialog.startTask(this);
    }

    /** Downloads the file, moving the bar as bytes arrive; stops once the dialog is gone. */
    private class FetchTask extends Task implements ProgressMonitor {
        /**
         * Posts bar updates to the main thread, where Android requires view changes, whichever
         * thread reports progress.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        protected void runTask() throws SeafException {
            new DataManager(account).getFile(repoName, repoID, path, this);
        }

        @Override
        public void onProgressNotify(long total, boolean updateTotal) {
            // Calls with updateTotal set only announce a total and are skipped. For example, 512
            // of 2048 bytes gives 512*100/2048 = 25 percent. The fileSize check avoids dividing by
            // zero.
            if (!updateTotal && fileSize > 0) {
                handler.post(() -> progressBar.setProgress((int) (total * 100 / fileSize)));
            }
        }

        @Override
        public boolean isCancelled() {
            return dismissed;
        }
    }

    /**
     * Acts on the password prompt's result. On success it restarts the download; on cancel it
     * dismisses the fetch dialog, which runs onDismiss and so the caller's onDismiss.
     */
    static class PasswordDialogListener extends TaskDialog.TaskDialogListener {
        /**
         * When set, each method of this class hands its call to this object and returns without
         * running its own body.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final FetchFileDialog dialog;

        public PasswordDialogListener(final FetchFileDialog dialog) {
            super();
            final IncrementalChange localIncrementalChange = $change;
            this.dialog = dialog;
            // With a replacement present, construction takes two dispatches: init$args yields an
            // array whose first element holds the body arguments, slot 0 is filled with this, and
            // init$body runs with them.
            if (localIncrementalChange != null) {
                final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/FetchFileDialog$PasswordDialogListener;Lcom/dordalor/cloud/ui/dialog/FetchFileDialog;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null,
                        dialog,
                        new Object[0]
                });
                final Object[] bodyArgs = (Object[]) array[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/FetchFileDialog$PasswordDialogListener;Lcom/dordalor/cloud/ui/dialog/FetchFileDialog;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }
        }

        @Override
        public void onTaskCancelled() {
            final IncrementalChange localIncrementalChange = $change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onTaskCancelled.()V", new Object[]{
                        this
                });
                return;
            }
            this.dialog.getDialog().dismiss();
        }

        @Override
        public void onTaskSuccess() {
            final IncrementalChange localIncrementalChange = $change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{
                        this
                });
                return;
            }
            this.dialog.startDownload();
        }

        // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
        public static Object access$super(final PasswordDialogListener self, final String name, final Object... args) {
            try {
                // Each case calls the matching private super$ bridge and boxes any primitive
                // result. A name matching no case throws InstantReloadException, giving the name,
                // its hash and this class.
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
                    case 698641139:
                        self.super$onTaskFailed((SeafException) args[0]);
                        return null;
                    case 1403628309:
                        return new Integer(self.super$hashCode());
                    case 1798805606:
                        self.super$onTaskSuccess();
                        return null;
                    case 1814730534:
                        return new Boolean(self.super$equals(args[0]));
                    case 1999324084:
                        self.super$onTaskCancelled();
                        return null;
                    case 2025021518:
                        return self.super$clone();
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/FetchFileDialog$PasswordDialogListener"));
                }
            } catch (final Throwable throwable) {
                // Rethrows anything, including the InstantReloadException above, without wrapping
                // it.
                throw rethrow$(throwable);
            }
        }

        /**
         * Throws the given Throwable as it is. The unchecked cast to T lets checked exceptions
         * leave without a throws clause, so a RuntimeException is never actually returned.
         */
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Private bridges like this one let the static access$super reach superclass versions,
         * since super cannot be used in a static method.
         */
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

        private void super$onTaskFailed(final SeafException exception) {
            super.onTaskFailed(exception);
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private void super$onTaskSuccess() {
            super.onTaskSuccess();
        }

        private boolean super$equals(final Object other) {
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
