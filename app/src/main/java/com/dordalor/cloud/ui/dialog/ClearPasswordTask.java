/*
 * Drops the passwords held by DataManager, then deletes the stored encryption keys from the
 * database, both inside one dialog task.
 */
package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.DatabaseHelper;

/** Forgets the saved library passwords and keys. */
public class ClearPasswordTask extends TaskDialog.Task {

    @Override
    protected void runTask() throws SeafException {
        DataManager.clearPassword();
        DatabaseHelper.getDatabaseHelper().clearEnckeys();
    }
}
