package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.DataManager;

/** Asks before a photo is deleted from the server; its task deletes it. */
public class DeletePhotoDialog extends TaskDialog {
    private DataManager dataManager;
    private String repoID;
    private String path;

    public void init(DataManager dataManager, String repoID, String path) {
        this.dataManager = dataManager;
        this.repoID = repoID;
        this.path = path;
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        TextView text = (TextView) inflater.inflate(R.layout.dialog_delete_photo, null);
        text.setText(getString(R.string.gallery_delete_confirm, path));
        return text;
    }

    @Override
    public Task prepareTask() {
        return new Task() {
            @Override
            protected void runTask() throws SeafException {
                dataManager.delete(repoID, path, false);
            }
        };
    }
}
