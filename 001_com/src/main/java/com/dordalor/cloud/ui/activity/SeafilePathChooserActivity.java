package com.dordalor.cloud.ui.activity;

import android.view.View;

/** Picks a library and a folder in it, as the destination of a copy or move. */
public class SeafilePathChooserActivity extends BaseActivity {

    public void onListItemClick(View view, int position, long id) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void chooseRepo(boolean forceRefresh) {
        throw new UnsupportedOperationException("not yet written");
    }

    private void refreshDir() {
        throw new UnsupportedOperationException("not yet written");
    }

    static void access$200(SeafilePathChooserActivity activity, boolean forceRefresh) {
        activity.chooseRepo(forceRefresh);
    }

    static void access$300(SeafilePathChooserActivity activity) {
        activity.refreshDir();
    }
}
