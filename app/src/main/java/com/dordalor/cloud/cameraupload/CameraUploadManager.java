/*
 * Finds media files in the chosen folders and queues them for upload to the chosen library through
 * the TransferService it binds on creation. Each file is keyed by the library id followed by its
 * path. Keys of finished uploads are kept in the "camera_upload" preferences, and performFullSync
 * skips those and any task not failed, so only new or failed files are queued. Until the service
 * is connected, a sync request is only remembered, and it runs once the connection comes.
 */
package com.dordalor.cloud.cameraupload;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.transfer.UploadTaskInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Uploads the chosen folders' photos (and videos when allowed) that are not yet uploaded nor
 * queued, through the TransferService it binds. Those whose upload finished are kept by library
 * and path in a preference set; one whose upload failed goes again at the next sync.
 */
public class CameraUploadManager implements ServiceConnection {
    /**
     * Key of the string set of finished uploads in the "camera_upload" preferences.
     */
    private static final String UPLOADED_KEY = "uploaded";

    private final Context context;
    private final SettingsManager settings = SettingsManager.instance();
    private TransferService txService;
    /**
     * Set when a sync is asked for before the service is connected.
     */
    private boolean syncPending;

    /** At the end of each upload, keeps the photos whose upload has finished. */
    private final BroadcastReceiver uploadEnded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // keepFinished reads the service's tasks, so nothing is done while unbound.
            if (txService != null) {
                keepFinished();
            }
        }
    };

    public CameraUploadManager(Context context) {
        this.context = context;
        // Binding is asynchronous; txService stays null until onServiceConnected.
        context.bindService(new Intent(context, TransferService.class), this, Context.BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadEnded, new IntentFilter(TransferService.BROADCAST_ACTION));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        txService = ((TransferService.TransferBinder) binder).getService();
        if (syncPending) {
            performFullSync();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        txService = null;
    }

    public void close() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadEnded);
        context.unbindService(this);
    }

    public boolean isCameraUploadEnabled() {
        return settings.isCameraUploadEnabled();
    }

    public void performFullSync() {
        // Reset on each call, so a sync that runs while bound clears an earlier pending one.
        syncPending = txService == null;
        String repoID = settings.getCameraUploadRepoID();
        if (syncPending || repoID == null) {
            return;
        }
        for (Account account : new AccountsActivity.AccountStore(context).getAccounts()) {
            // Only the account saved for camera upload is used.
            if (account.getSignature().equals(settings.getCameraUploadAccount())) {
                Set<String> skipped = keepFinished();
                for (UploadTaskInfo info : txService.getAllUploadTaskInfos()) {
                    // A failed task is left out so its file is queued again; finished ones are
                    // already in the set.
                    if (info.state != TaskState.FAILED) {
                        skipped.add(info.repoID + info.localFilePath);
                    }
                }
                upload(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, account, repoID, skipped);
                // Images and videos share skipped, so a key met in both passes is queued once.
                if (settings.isVideosUploadAllowed()) {
                    upload(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, account, repoID, skipped);
                }
            }
        }
    }

    /** Adds the photos whose upload has finished to the uploaded ones; returns them all. */
    private Set<String> keepFinished() {
        SharedPreferences prefs = context.getSharedPreferences("camera_upload", Context.MODE_PRIVATE);
        // Copied so that adding to it does not change the set the preferences returned.
        Set<String> uploaded = new HashSet<>(prefs.getStringSet(UPLOADED_KEY, new HashSet<String>()));
        for (UploadTaskInfo info : txService.getAllUploadTaskInfos()) {
            if (info.state == TaskState.FINISHED) {
                uploaded.add(info.repoID + info.localFilePath);
            }
        }
        // apply writes in the background; the returned set is up to date either way.
        prefs.edit().putStringSet(UPLOADED_KEY, uploaded).apply();
        return uploaded;
    }

    /** Queues the chosen folders' files that are not among the skipped ones. */
    private void upload(Uri uri, Account account, String repoID, Set<String> skipped) {
        Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID}, null, null, null);
        while (c.moveToNext()) {
            String path = c.getString(0);
            // add returns false for a key already present, so a file is queued at most once per
            // sync; with library id r and path /a.jpg the key is r/a.jpg.
            if (settings.getCameraUploadBuckets().contains(c.getString(1)) && skipped.add(repoID + path)) {
                txService.addTaskToUploadQue(account, repoID, settings.getCameraUploadRepoName(), "/", path, false, false);
            }
        }
        c.close();
    }
}
