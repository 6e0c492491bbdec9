/*
 * Empties the cache root from StorageManager but keeps the directory itself, and turns any I/O
 * failure into a SeafException.
 */
package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.StorageManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/** Deletes every account's cached files and listings. */
public class ClearCacheTask extends TaskDialog.Task {

    @Override
    protected void runTask() throws SeafException {
        File root = StorageManager.instance().getCacheRoot();
        try {
            // A missing root, or a plain file at that path, is skipped without error.
            if (root.isDirectory()) {
                FileUtils.cleanDirectory(root);
            }
        } catch (IOException e) {
            // Code 0 carries only the I/O message; the IOException itself is not passed on.
            throw new SeafException(0, e.getMessage());
        }
    }
}
