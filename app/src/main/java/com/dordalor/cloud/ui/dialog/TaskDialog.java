package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

import java.io.Serializable;

/**
 * A dialog that runs a task off the main thread: OK validates the input and starts the task, a
 * loading bar shows while it runs, an error is shown in the dialog, and the listener hears the end.
 */
public abstract class TaskDialog extends DialogFragment {

    /** The work of a dialog. It runs off the main thread and reports a SeafException on failure. */
    public static abstract class Task {
        private SeafException err;

        protected abstract void runTask() throws SeafException;

        public SeafException getTaskException() {
            return err;
        }

        void run() {
            try {
                runTask();
            } catch (SeafException e) {
                err = e;
            }
        }
    }

    /** Hears how the dialog's task ended. Each callback does nothing unless overridden. */
    public static class TaskDialogListener implements Serializable {
        public TaskDialogListener() {
        }

        public void onTaskSuccess() {
        }

        public void onTaskFailed(SeafException e) {
        }

        public void onTaskCancelled() {
        }
    }

    private Task task;
    private TaskDialogListener mListener;
    private View contentView;
    private ProgressBar loading;
    private TextView errorText;
    private Button okButton;
    private Button cancelButton;

    public abstract View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract Task prepareTask();

    public void onDialogCreated(Dialog dialog) {
    }

    /** Whether the task starts as soon as the dialog shows, without waiting for OK. */
    public boolean executeTaskImmediately() {
        return false;
    }

    public View getContentView() {
        return contentView;
    }

    public Task getTask() {
        return task;
    }

    public void setTaskDialogLisenter(TaskDialogListener listener) {
        mListener = listener;
    }

    public void onValidateUserInput() throws Exception {
    }

    public void onSaveDialogContentState(Bundle outState) {
    }

    public void onSaveTaskState(Bundle outState) {
    }

    /** The task that was running when the state was saved, or null to start none. */
    public Task onRestoreTaskState(Bundle savedInstanceState) {
        return null;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void showError(String error) {
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    public void enableInput() {
        if (okButton != null) {
            okButton.setEnabled(true);
        }
    }

    public void disableInput() {
        if (okButton != null) {
            okButton.setEnabled(false);
        }
    }

    public void disableCancel() {
        if (cancelButton != null) {
            cancelButton.setEnabled(false);
        }
    }

    public String getErrorFromException(SeafException e) {
        return e.getMessage();
    }

    public void onTaskSuccess() {
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.onTaskSuccess();
        }
    }

    public void onTaskFailed(SeafException e) {
        hideLoading();
        showError(getErrorFromException(e));
        enableInput();
        if (mListener != null) {
            mListener.onTaskFailed(e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = createDialogContentView(inflater, savedInstanceState);
        if (contentView != null) {
            root.addView(contentView);
        }
        loading = new ProgressBar(getActivity());
        loading.setVisibility(View.GONE);
        root.addView(loading);
        errorText = new TextView(getActivity());
        errorText.setVisibility(View.GONE);
        root.addView(errorText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(root);
        if (!executeTaskImmediately()) {
            builder.setPositiveButton(R.string.ok, null);
        }
        builder.setNegativeButton(R.string.cancel, (d, which) -> onCancelled());
        AlertDialog dialog = builder.create();
        onDialogCreated(dialog);
        dialog.setOnShowListener(new TaskDialog$3(this, dialog, savedInstanceState));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveDialogContentState(outState);
        if (task != null) {
            onSaveTaskState(outState);
        }
    }

    private void onCancelled() {
        if (mListener != null) {
            mListener.onTaskCancelled();
        }
    }

    private void executeTask() {
        hideError();
        showLoading();
        disableInput();
        Task running = task;
        Handler handler = new Handler(Looper.getMainLooper());
        ConcurrentAsyncTask.submit(() -> {
            running.run();
            handler.post(() -> {
                if (getActivity() == null) {
                    return;
                }
                if (running.getTaskException() == null) {
                    onTaskSuccess();
                } else {
                    onTaskFailed(running.getTaskException());
                }
            });
        });
    }

    /** True when the OK button starts the task, that is when it does not start at once. */
    static boolean access$200(TaskDialog dialog) {
        return !dialog.executeTaskImmediately();
    }

    static Button access$302(TaskDialog dialog, Button button) {
        dialog.okButton = button;
        return button;
    }

    static Button access$300(TaskDialog dialog) {
        return dialog.okButton;
    }

    static Button access$402(TaskDialog dialog, Button button) {
        dialog.cancelButton = button;
        return button;
    }

    static Task access$002(TaskDialog dialog, Task task) {
        dialog.task = task;
        return task;
    }

    static void access$500(TaskDialog dialog) {
        dialog.executeTask();
    }

    /** Restores a task that was running when the state was saved, and runs it again. */
    static void access$600(TaskDialog dialog, Bundle savedInstanceState) {
        Task task = dialog.onRestoreTaskState(savedInstanceState);
        if (task != null) {
            dialog.task = task;
            dialog.executeTask();
        }
    }
}
