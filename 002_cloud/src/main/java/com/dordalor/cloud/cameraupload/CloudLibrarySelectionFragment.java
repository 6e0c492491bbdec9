package com.dordalor.cloud.cameraupload;

import android.support.v4.app.Fragment;
import android.view.View;

/** Chooses the account, then the library, for camera upload. */
public class CloudLibrarySelectionFragment extends Fragment {

    public void setupCamera(boolean value) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void onListItemClick(View view, int position, long id) {
        throw new UnsupportedOperationException("not yet written");
    }

    public void goToLibrary() {
        throw new UnsupportedOperationException("not yet written");
    }
}
