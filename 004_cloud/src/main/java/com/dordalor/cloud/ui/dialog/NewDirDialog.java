package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class NewDirDialog extends TaskDialog {

    public String getNewDirName() {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public Task prepareTask() {
        throw new UnsupportedOperationException("not yet written");
    }
}
