package com.dordalor.cloud.cameraupload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;

import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.transfer.TransferService;

import java.util.HashSet;
import java.util.Set;

/**
 * Uploads the chosen folders' photos (and videos when allowed) that are not yet uploaded, through
 * the TransferService it binds. The uploaded ones are kept by library and path in a preference set.
 */
public class CameraUploadManager implements ServiceConnection {
    private static final String UPLOADED_KEY = "uploaded";

    private final Context context;
    private final SettingsManager settings = SettingsManager.instance();
    private TransferService txService;
    private boolean syncPending;

    public CameraUploadManager(Context context) {
        this.context = context;
        context.bindService(new Intent(context, TransferService.class), this, Context.BIND_AUTO_CREATE);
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
        context.unbindService(this);
    }

    public boolean isCameraUploadEnabled() {
        return settings.isCameraUploadEnabled();
    }

    public void performFullSync() {
        syncPending = txService == null;
        String repoID = settings.getCameraUploadRepoID();
        if (syncPending || repoID == null) {
            return;
        }
        for (Account account : new AccountsActivity.AccountStore(context).getAccounts()) {
            if (account.getSignature().equals(settings.getCameraUploadAccount())) {
                SharedPreferences prefs = context.getSharedPreferences("camera_upload", Context.MODE_PRIVATE);
                Set<String> uploaded = new HashSet<>(prefs.getStringSet(UPLOADED_KEY, new HashSet<String>()));
                upload(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, account, repoID, uploaded);
                if (settings.isVideosUploadAllowed()) {
                    upload(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, account, repoID, uploaded);
                }
                prefs.edit().putStringSet(UPLOADED_KEY, uploaded).apply();
            }
        }
    }

    private void upload(Uri uri, Account account, String repoID, Set<String> uploaded) {
        Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID}, null, null, null);
        while (c.moveToNext()) {
            String path = c.getString(0);
            if (settings.getCameraUploadBuckets().contains(c.getString(1)) && uploaded.add(repoID + path)) {
                txService.addTaskToUploadQue(account, repoID, settings.getCameraUploadRepoName(), "/", path, false, false);
            }
        }
        c.close();
    }
}
