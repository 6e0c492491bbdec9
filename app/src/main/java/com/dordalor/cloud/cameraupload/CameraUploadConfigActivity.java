package com.dordalor.cloud.cameraupload;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.SeafRepo;

import java.util.Set;

/** Chooses the device's photo folders and the library that camera upload sends them to. */
public class CameraUploadConfigActivity extends FragmentActivity {
    /** The chosen folders' bucket ids, once the first page is done. */
    private Set<String> buckets;
    Account account;
    SeafRepo repo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the page that was showing, so a second
        // one is not added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BucketsSelectionFragment()).commit();
        }
    }

    /** The second page: the account, then the library. */
    void showLibraryPage(Set<String> buckets) {
        this.buckets = buckets;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CloudLibraryFragment()).commit();
    }

    /**
     * Only showLibraryPage sets buckets, so this is true once the folders page is done.
     */
    public boolean isChooseLibPage() {
        return buckets != null;
    }

    public void saveSettings() {
        // Nothing is saved until a library has been picked. The account is always set before any
        // library can be picked.
        if (repo != null) {
            SettingsManager.instance().saveCameraUploadSettings(buckets, account.getSignature(), repo.id, repo.name);
        }
    }
}
