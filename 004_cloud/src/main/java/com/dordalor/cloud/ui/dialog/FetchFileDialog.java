package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dordalor.cloud.SeafException;

/** Downloads a file before it is handed to another app. */
public class FetchFileDialog extends TaskDialog {

    public interface FetchFileListener {
        void onSuccess();

        void onFailure(SeafException err);

        void onDismiss();
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public Task prepareTask() {
        throw new UnsupportedOperationException("not yet written");
    }

    private void startDownload() {
        throw new UnsupportedOperationException("not yet written");
    }

    static void access$300(FetchFileDialog dialog) {
        dialog.startDownload();
    }
}
