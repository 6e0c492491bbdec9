package com.dordalor.cloud.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.transfer.TransferService;

/**
 * Connection callbacks that pass the bound TransferService to SearchActivity.
 */
public class SearchActivity$1 implements ServiceConnection {

	public static final long serialVersionUID = 0L;
	public transient static volatile IncrementalChange $change;
	public final SearchActivity this$0;

	public SearchActivity$1(final SearchActivity activity) {
		this.this$0 = activity;
	}

	@Override
	public void onServiceConnected(final ComponentName className, final IBinder service) {
		if ($change != null) {
			$change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, className, service});
		} else {
			// The cast expects the binder from TransferService; any other IBinder throws
			// ClassCastException here.
			final TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
			SearchActivity.access$1202(this.this$0, binder.getService());
			Log.d("SearchActivity", "bind TransferService");
		}
	}

	@Override
	public void onServiceDisconnected(final ComponentName className) {
		if ($change != null) {
			$change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, className});
		} else {
			// Passes null through the same accessor that onServiceConnected fed the bound service
			// into.
			SearchActivity.access$1202(this.this$0, null);
		}
	}
}
