/*
 * Shows either the download or the upload tasks of the bound TransferService in one list, switched
 * by two tab buttons, and lets selected tasks be cancelled and removed. refresh reloads the list
 * from the service every REFRESH_INTERVAL ms and posts itself again, but skips the reload while
 * any row is selected so the selection is kept. Selection changes come back through
 * onItemSelected, which updates the button. An Intent whose NOTIFICATION_MESSAGE_KEY extra equals
 * OPEN_DOWNLOAD_TAB opens on downloads; any other opens on uploads.
 */
package com.dordalor.cloud.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.transfer.TransferTaskInfo;
import com.dordalor.cloud.ui.adapter.TransferTaskAdapter;

/**
 * The download and upload tasks of the transfer service, in two lists. Selected tasks can be
 * cancelled and removed.
 */
public class TransferActivity extends BaseActivity implements TransferTaskAdapter.OnItemSelectedListener {
    public static final String NOTIFICATION_MESSAGE_KEY = "notification message key";
    public static final String OPEN_DOWNLOAD_TAB = "open download tab notification";
    private static final long REFRESH_INTERVAL = 1000;

    private TransferService mTransferService;
    private TransferTaskAdapter mAdapter;
    private Button mCancelRemoveButton;
    private boolean mShowDownloads;
    private final Handler mHandler = new Handler();
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The first refresh runs on connect, which starts the reload loop.
            mTransferService = ((TransferService.TransferBinder) service).getService();
            refresh();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTransferService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // Only the exact OPEN_DOWNLOAD_TAB value selects downloads; a missing extra gives uploads.
        mShowDownloads = OPEN_DOWNLOAD_TAB.equals(getIntent().getStringExtra(NOTIFICATION_MESSAGE_KEY));
        mAdapter = new TransferTaskAdapter(this, this);
        ((ListView) findViewById(R.id.transfer_list)).setAdapter(mAdapter);
        findViewById(R.id.transfer_downloads).setOnClickListener(v -> showTab(true));
        findViewById(R.id.transfer_uploads).setOnClickListener(v -> showTab(false));
        mCancelRemoveButton = (Button) findViewById(R.id.transfer_cancel_remove);
        mCancelRemoveButton.setOnClickListener(v -> cancelAndRemoveSelected());
        bindService(new Intent(this, TransferService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mConnection);
        super.onDestroy();
    }

    /**
     * Switching tabs clears the selection, so the button hides and refresh reloads right away.
     */
    private void showTab(boolean downloads) {
        mShowDownloads = downloads;
        mAdapter.clearSelection();
        onItemSelected();
        refresh();
    }

    /** Reloads the list now and then, while no row is selected. */
    private void refresh() {
        // Dropping the pending refresh first keeps a single loop; each showTab call would
        // otherwise start another chain.
        mHandler.removeCallbacksAndMessages(null);
        // Without the service nothing is posted, so the loop stays stopped until
        // onServiceConnected calls refresh.
        if (mTransferService == null) {
            return;
        }
        if (mAdapter.getSelectedItems().isEmpty()) {
            mAdapter.setItems(mShowDownloads ? mTransferService.getAllDownloadTaskInfos()
                    : mTransferService.getAllUploadTaskInfos());
        }
        mHandler.postDelayed(this::refresh, REFRESH_INTERVAL);
    }

    @Override
    public void onItemSelected() {
        int count = mAdapter.getSelectedItems().size();
        mCancelRemoveButton.setText(getString(R.string.cancel_and_remove, count));
        // Shown only when at least one task is selected, with the count in its label.
        mCancelRemoveButton.setVisibility(count > 0 ? Button.VISIBLE : Button.GONE);
    }

    private void cancelAndRemoveSelected() {
        // Removes each selected task from the list shown, then showTab on the same tab clears the
        // selection and reloads.
        for (TransferTaskInfo info : mAdapter.getSelectedItems()) {
            if (mShowDownloads) {
                mTransferService.removeDownloadTask(info.taskID);
            } else {
                mTransferService.removeUploadTask(info.taskID);
            }
        }
        showTab(mShowDownloads);
    }
}
