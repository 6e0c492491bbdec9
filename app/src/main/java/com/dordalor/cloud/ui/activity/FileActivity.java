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
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.transfer.DownloadTaskInfo;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.dialog.PasswordDialog;

import java.io.File;

/** Downloads one file with progress and a cancel button, then opens it. */
public class FileActivity extends BaseActivity {
    /** The authority of the app's FileProvider, which hands downloaded files to other apps. */
    public static final String FILE_PROVIDER = "com.dordalor.cloud.files";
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
    private static final long POLL_INTERVAL = 300;

    private TransferService mTransferService;
    private int mTaskID = -1;
    private Account mAccount;
    private String mRepoName;
    private String mRepoID;
    private String mFilePath;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private final Handler mHandler = new Handler();
    private final Connection mConnection = new Connection();

    private class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTransferService = ((TransferService.TransferBinder) service).getService();
            mTaskID = mTransferService.addDownloadTask(mAccount, mRepoName, mRepoID, mFilePath);
            mHandler.post(FileActivity.this::showProgress);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTransferService = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        Intent intent = getIntent();
        mAccount = Account.fromBundle(intent.getExtras());
        mRepoName = intent.getStringExtra(EXTRA_REPO_NAME);
        mRepoID = intent.getStringExtra(EXTRA_REPO_ID);
        mFilePath = intent.getStringExtra(EXTRA_FILE_PATH);
        ((TextView) findViewById(R.id.file_name)).setText(new File(mFilePath).getName());
        mProgressBar = (ProgressBar) findViewById(R.id.file_progress);
        mProgressText = (TextView) findViewById(R.id.file_progress_text);
        findViewById(R.id.file_cancel).setOnClickListener(new FileActivity$2(this));
        bindService(new Intent(this, TransferService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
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
        if (mTransferService == null || isFinishing()) {
            return;
        }
        DownloadTaskInfo info = mTransferService.getDownloadTaskInfo(mTaskID);
        if (info == null || info.state == TaskState.CANCELLED) {
            mProgressText.setText(R.string.task_cancelled);
            return;
        }
        mProgressBar.setProgress(info.getPercent());
        mProgressText.setText(getString(R.string.task_transferring, info.getPercent()));
        if (info.state == TaskState.FINISHED) {
            openFile(this, new File(info.localFilePath));
            finish();
            return;
        }
        if (info.state == TaskState.FAILED && info.err.getCode() != PASSWORD_NEEDED) {
            mProgressText.setText(getString(R.string.task_failed, info.err.getMessage()));
            return;
        }
        if (info.state == TaskState.FAILED && getSupportFragmentManager().findFragmentByTag("password") == null) {
            PasswordDialog.show(getSupportFragmentManager(), mRepoID, mRepoName, new DataManager(mAccount),
                    new FileActivity$3(this));
        }
        mHandler.postDelayed(this::showProgress, POLL_INTERVAL);
    }

    /** Opens a downloaded file in the app that views its type. */
    static void openFile(BaseActivity activity, File file) {
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(view);
        } catch (ActivityNotFoundException e) {
            activity.showShortToast(activity, R.string.no_app_to_open_file);
        }
    }

    static TransferService access$000(FileActivity activity) {
        return activity.mTransferService;
    }

    static int access$200(FileActivity activity) {
        return activity.mTaskID;
    }

    static int access$202(FileActivity activity, int taskID) {
        activity.mTaskID = taskID;
        return taskID;
    }

    static Account access$300(FileActivity activity) {
        return activity.mAccount;
    }

    static String access$400(FileActivity activity) {
        return activity.mRepoName;
    }

    static String access$500(FileActivity activity) {
        return activity.mRepoID;
    }

    static String access$600(FileActivity activity) {
        return activity.mFilePath;
    }
}
