package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.ProgressMonitor;

/** Downloads a file before it is handed to another app. */
public class FetchFileDialog extends TaskDialog {

    public interface FetchFileListener {
        void onSuccess();

        void onFailure(SeafException err);

        void onDismiss();
    }

    private static final int PASSWORD_NEEDED = 440;

    private String repoName;
    private String repoID;
    private String path;
    private long fileSize;
    private Account account;
    private FetchFileListener listener;
    private ProgressBar progressBar;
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
        progressBar = (ProgressBar) inflater.inflate(R.layout.fetch_file_dialog, null);
        return progressBar;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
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
        if (e.getCode() == PASSWORD_NEEDED) {
            PasswordDialog.show(getFragmentManager(), repoID, repoName, new DataManager(account),
                    new FetchFileDialog$2(this));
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

    private void startDownload() {
        TaskDialog.setTask(this, prepareTask());
        TaskDialog.startTask(this);
    }

    static void access$300(FetchFileDialog dialog) {
        dialog.startDownload();
    }

    /** Downloads the file, moving the bar as bytes arrive; stops once the dialog is gone. */
    private class FetchTask extends Task implements ProgressMonitor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        protected void runTask() throws SeafException {
            new DataManager(account).getFile(repoName, repoID, path, this);
        }

        @Override
        public void onProgressNotify(long total, boolean updateTotal) {
            if (!updateTotal && fileSize > 0) {
                handler.post(() -> progressBar.setProgress((int) (total * 100 / fileSize)));
            }
        }

        @Override
        public boolean isCancelled() {
            return dismissed;
        }
    }
}
