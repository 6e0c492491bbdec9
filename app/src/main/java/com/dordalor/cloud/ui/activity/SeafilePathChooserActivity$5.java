package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.ui.dialog.TaskDialog;

public class SeafilePathChooserActivity$5 extends TaskDialog.TaskDialogListener {

	public static final long serialVersionUID = 0L;
	public transient static volatile IncrementalChange $change;
	public final SeafilePathChooserActivity this$0;
	public final boolean val$forceRefresh;

	public SeafilePathChooserActivity$5(final SeafilePathChooserActivity activity, final boolean forceRefresh) {
		super();
		this.this$0 = activity;
		this.val$forceRefresh = forceRefresh;
	}

	/**
	 * On success, passes the activity and the forceRefresh flag captured at construction to
	 * access$200; a set $change takes the call instead.
	 */
	@Override
	public void onTaskSuccess() {
		if ($change != null) {
			$change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
		} else {
			SeafilePathChooserActivity.access$200(this$0, this.val$forceRefresh);
		}
	}
}
