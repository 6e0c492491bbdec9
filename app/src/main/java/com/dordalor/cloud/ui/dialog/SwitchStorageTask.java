package com.dordalor.cloud.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.StorageManager;
import com.dordalor.cloud.transfer.TransferService;

import java.io.File;
import java.io.IOException;

/** Moves the cache to another storage location, after cancelling the transfers. */
public class SwitchStorageTask extends TaskDialog.Task {
    private volatile TransferService txService;
    private final ServiceConnection connection = new SwitchStorageTask$1(this);
    private final File location;

    public SwitchStorageTask(File location) {
        this.location = location;
        Context context = SeadroidApplication.getAppContext();
        context.bindService(new Intent(context, TransferService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void runTask() throws SeafException {
        try {
            for (int i = 0; txService == null && i < 50; i++) {
                Thread.sleep(100);
            }
            if (txService != null) {
                txService.cancelAll();
            }
            StorageManager.instance().setCacheRoot(location);
        } catch (IOException | InterruptedException e) {
            throw new SeafException(0, e.getMessage());
        } finally {
            SeadroidApplication.getAppContext().unbindService(connection);
        }
    }

    static TransferService access$002(SwitchStorageTask task, TransferService service) {
        task.txService = service;
        return service;
    }
}
