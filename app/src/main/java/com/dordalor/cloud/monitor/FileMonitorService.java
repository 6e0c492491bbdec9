package com.dordalor.cloud.monitor;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Watches the accounts' downloaded files; the accounts screen binds it while it shows. */
public class FileMonitorService extends Service {

    /**
     * Lets a client bound in the same process call the service directly.
     */
    public class MonitorBinder extends Binder {
        public FileMonitorService getService() {
            return FileMonitorService.this;
        }
    }

    /**
     * One binder serves every bind, and each returns this same service.
     */
    private final IBinder binder = new MonitorBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
