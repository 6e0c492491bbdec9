package com.dordalor.cloud.ui.dialog;

import android.view.View;

/**
 * The OK button of a TaskDialog: the input is checked first, and the task starts only when it
 * passes.
 */
public class TaskDialog$3$1 implements View.OnClickListener {
    private final TaskDialog$3 listener;

    public TaskDialog$3$1(TaskDialog$3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        TaskDialog dialog = listener.this$0;
        try {
            dialog.onValidateUserInput();
        } catch (Exception e) {
            dialog.showError(e.getMessage());
            return;
        }
        TaskDialog.access$002(dialog, dialog.prepareTask());
        TaskDialog.access$500(dialog);
    }
}
