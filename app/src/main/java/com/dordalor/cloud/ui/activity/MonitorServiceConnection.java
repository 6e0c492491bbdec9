/*
 * Points the activity's monitor field at the bound file monitor service while connected, and
 * clears it on disconnect.
 */
package com.dordalor.cloud.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dordalor.cloud.monitor.FileMonitorService;

public class MonitorServiceConnection implements ServiceConnection {
    private final AccountsActivity activity;

    public MonitorServiceConnection(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service's onBind to return a MonitorBinder; any other binder
        // throws ClassCastException.
        FileMonitorService.MonitorBinder binder = (FileMonitorService.MonitorBinder) iBinder;
        this.activity.monitor = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Code using monitor must handle null here and before the first connection.
        this.activity.monitor = null;
    }
}
