package com.dordalor.cloud.ui.dialog;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.transfer.TransferService;

/** Moves the cache to another storage location. */
public class SwitchStorageTask extends TaskDialog.Task {
    private TransferService txService;

    @Override
    protected void runTask() throws SeafException {
        throw new UnsupportedOperationException("not yet written");
    }

    static TransferService access$002(SwitchStorageTask task, TransferService service) {
        task.txService = service;
        return service;
    }
}
