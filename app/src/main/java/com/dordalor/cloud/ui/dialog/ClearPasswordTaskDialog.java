/*
 * Builds the dialog shown while a password-clearing task runs: its content is the loading layout,
 * its title is a string resource, and each prepareTask call returns a new ClearPasswordTask. Each
 * method first reads the shared static $change hook and, when set, hands the call to it instead of
 * running its own body.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;

/**
 * Dialog shown while the task that clears the user's password runs.
 */
public class ClearPasswordTaskDialog extends TaskDialog {

    /**
     * Static, so one hook covers every instance; volatile, so a newly set hook is seen by all
     * threads.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    
    @Override
    public View createDialogContentView(LayoutInflater layoutInflater, Bundle bundle) {
        IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            // The string names the method with its JVM descriptor, and the array passes the
            // receiver first, then the arguments.
            return (View) localIncrementalChange._access$dispatch("createDialogContentView.(Landroid/view/LayoutInflater;Landroid/os/Bundle;)Landroid/view/View;", new Object[] {
                    this, layoutInflater, bundle
            });
        }
        // With a null parent the view gets no root layout params, leaving placement to the dialog.
        return layoutInflater.inflate(R.layout.dialog_loading, null);
    }
    
    @Override
    public void onDialogCreated(Dialog dialog) {
        IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onDialogCreated.(Landroid/app/Dialog;)V", new Object[] {
                    this, dialog
            });
            return;
        }
        dialog.setTitle(getString(R.string.clear_password_task_dialog_title));
    }
    
    @Override
    public ClearPasswordTask prepareTask() {
        IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            return (ClearPasswordTask) localIncrementalChange._access$dispatch("prepareTask.()Lcom/dordalor/cloud/ui/dialog/ClearPasswordTask;", new Object[] {
                this
            });
        }
        return new ClearPasswordTask();
    }
}
