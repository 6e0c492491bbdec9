/*
 * Builds a radio list of the storage locations, each row showing its path, free space and total
 * size, with the current cache root preselected. On OK it creates a SwitchStorageTask for the
 * checked row.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dordalor.cloud.R;
import com.dordalor.cloud.data.StorageManager;

import java.io.File;
import java.util.List;

/** Lists the storage locations with their sizes and moves the cache to the chosen one. */
public class SwitchStorageTaskDialog extends TaskDialog {
    private List<File> locations;
    private RadioGroup group;

    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        StorageManager storage = StorageManager.instance();
        locations = storage.getStorageLocations();
        group = new RadioGroup(getActivity());
        for (int i = 0; i < locations.size(); i++) {
            File dir = locations.get(i);
            RadioButton button = new RadioButton(getActivity());
            // Button ids start at 1, one above the list index, so index i has id i+1; prepareTask
            // subtracts 1 to get back to the list entry.
            button.setId(i + 1);
            button.setText(getString(R.string.storage_location_row, dir.getPath(),
                    Formatter.formatFileSize(getActivity(), storage.getStorageFreeSpace(dir)),
                    Formatter.formatFileSize(getActivity(), storage.getStorageSize(dir))));
            group.addView(button);
        }
        // indexOf compares with File.equals, so the cache root is preselected only when its path
        // matches a location's path exactly.
        group.check(locations.indexOf(storage.getCacheRoot()) + 1);
        return group;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        dialog.setTitle(R.string.cache_location);
    }

    @Override
    public Task prepareTask() {
        return new SwitchStorageTask(locations.get(group.getCheckedRadioButtonId() - 1));
    }
}
