package com.dordalor.cloud.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Task listener that repeats the activity's list-item click once the task succeeds, using the
 * view, position and id captured when it was built.
 */
public class SeafilePathChooserActivity$4 extends TaskDialog.TaskDialogListener {

	public static final long serialVersionUID = 0L;
	public transient static volatile IncrementalChange $change;
	public final SeafilePathChooserActivity this$0;
	public final View val$v;
	public final int val$position;
	public final long val$id;

	public SeafilePathChooserActivity$4(final SeafilePathChooserActivity activity, final View view, final int position,
			final long id) {
		super();
		this.this$0 = activity;
		this.val$v = view;
		this.val$position = position;
		this.val$id = id;
	}

	@Override
	public void onTaskSuccess() {
		// A set $change takes over the call and the body is skipped.
		if ($change != null) {
			$change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
		} else {
			this$0.onListItemClick(this.val$v, this.val$position, this.val$id);
		}
	}
}
