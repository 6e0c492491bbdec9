package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.ui.dialog.TaskDialog;

public class SeafilePathChooserActivity$6 extends TaskDialog.TaskDialogListener {

	public static final long serialVersionUID = 0L;
	public transient static volatile IncrementalChange $change;
	public final SeafilePathChooserActivity this$0;

	public SeafilePathChooserActivity$6(final SeafilePathChooserActivity activity) {
		super();
		this.this$0 = activity;
	}

	/**
	 * On success, hands the activity to access$300; when $change is set, the call goes there and
	 * access$300 is not reached.
	 */
	@Override
	public void onTaskSuccess() {
		if ($change != null) {
			$change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
		} else {
			SeafilePathChooserActivity.access$300(this$0);
		}
	}
}
