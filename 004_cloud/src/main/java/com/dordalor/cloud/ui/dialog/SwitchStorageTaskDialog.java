package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/** Lists the storage locations with their sizes and moves the cache to the chosen one. */
public class SwitchStorageTaskDialog extends TaskDialog {

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public Task prepareTask() {
        throw new UnsupportedOperationException("not yet written");
    }
}
