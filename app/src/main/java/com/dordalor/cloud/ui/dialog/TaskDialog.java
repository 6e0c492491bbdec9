/*
 * Provides a base dialog fragment whose subclasses supply a content view and a Task, while the
 * base adds a hidden progress bar and error line under the content and drives the run. When the
 * dialog shows, the OK button gets a listener that validates input, stores the task from
 * prepareTask and calls executeTask. Subclasses that run immediately get no OK button and start on
 * show instead. executeTask hands the task to ConcurrentAsyncTask and posts the outcome back to
 * the main thread, where success dismisses the dialog and failure shows the error and re-enables
 * OK. A task saved with the state is rebuilt and run again on show.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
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
        /**
         * Set only when runTask throws a SeafException. It stays null after a normal return, which
         * is how the dialog tells success from failure.
         */
        private SeafException err;

        protected abstract void runTask() throws SeafException;

        public SeafException getTaskException() {
            return err;
        }

        /**
         * Only SeafException is caught and kept; any other exception leaves run uncaught.
         */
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

    /**
     * The task most recently started, kept so that onSaveInstanceState knows whether to save task
     * state.
     */
    private Task task;
    private TaskDialogListener mListener;
    private View contentView;
    private ProgressBar loading;
    private TextView errorText;
    /**
     * Both buttons are set in onShow, and only when OK starts the task. Otherwise they stay null,
     * which is why the input methods check for null.
     */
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

    /**
     * Throwing here blocks the task: the exception's message is shown in the error line and the
     * dialog stays open.
     */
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

    /**
     * These view helpers need onCreateDialog to have built the views first.
     */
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

    /**
     * dismissAllowingStateLoss still closes the dialog when the result arrives after the activity
     * saved its state, where a plain dismiss would throw.
     */
    public void onTaskSuccess() {
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.onTaskSuccess();
        }
    }

    public void onTaskFailed(SeafException e) {
        // Leaves the dialog open with the error shown, so the user can change the input and press
        // OK again.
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
        // OK gets a null handler here. Its real listener is set on the button itself in onShow,
        // which stops AlertDialog's dismiss on click and keeps the dialog open when validation
        // fails.
        if (!executeTaskImmediately()) {
            builder.setPositiveButton(R.string.ok, null);
        }
        // Cancel keeps AlertDialog's default dismiss and tells the listener; work already
        // submitted is not stopped.
        builder.setNegativeButton(R.string.cancel, (d, which) -> onCancelled());
        AlertDialog dialog = builder.create();
        onDialogCreated(dialog);
        // Buttons are reachable only once the dialog shows, so the rest of the setup waits for
        // onShow; savedInstanceState is passed on for the restore done there.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, savedInstanceState));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Content state is saved every time, task state only once a task has been started.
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
        // Kept in a local so that the outcome reported is this run's, even if task is replaced
        // before it finishes.
        Task running = task;
        Handler handler = new Handler(Looper.getMainLooper());
        ConcurrentAsyncTask.submit(() -> {
            running.run();
            handler.post(() -> {
                // A null activity means the fragment was detached meanwhile. The outcome is then
                // dropped: no view is touched and the listener is not told.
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

    static class DialogShowListener implements DialogInterface.OnShowListener {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final AlertDialog dialog;
        public final TaskDialog taskDialog;
        public final Bundle savedInstanceState;

        public DialogShowListener(final TaskDialog taskDialog, final AlertDialog dialog, final Bundle savedInstanceState) {
            super();
            final IncrementalChange localIncrementalChange = $change;
            this.taskDialog = taskDialog;
            this.dialog = dialog;
            this.savedInstanceState = savedInstanceState;
            // When $change is set, construction is routed through it and the body here returns
            // early.
            if (localIncrementalChange != null) {
                final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/TaskDialog$DialogShowListener;Lcom/dordalor/cloud/ui/dialog/TaskDialog;Landroid/support/v7/app/AlertDialog;Landroid/os/Bundle;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null,
                        taskDialog,
                        dialog,
                        savedInstanceState,
                        new Object[0]
                });
                final Object[] bodyArgs = (Object[]) array[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/TaskDialog$DialogShowListener;Lcom/dordalor/cloud/ui/dialog/TaskDialog;Landroid/support/v7/app/AlertDialog;Landroid/os/Bundle;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }
        }

        @Override
        public void onShow(final DialogInterface dialogInterface) {
            final IncrementalChange localIncrementalChange = DialogShowListener.$change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{
                        this,
                        dialogInterface
                });
                return;
            }
            // The buttons are wired before the restore below, so a restored task that starts at
            // once can disable OK through disableInput.
            if (TaskDialog.startsTaskOnOk(this.taskDialog)) {
                this.taskDialog.okButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                this.taskDialog.cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                this.taskDialog.okButton.setOnClickListener(new OkButtonListener(this));
            }
            if (this.savedInstanceState != null) {
                // Restores the dialog's own view state, then lets the subclass rebuild and rerun a
                // task that was running when the state was saved.
                this.dialog.onRestoreInstanceState(this.savedInstanceState);
                TaskDialog.restoreRunningTask(this.taskDialog, this.savedInstanceState);
            }
            // Dialogs that run immediately build and start a fresh task each time onShow runs.
            if (this.taskDialog.executeTaskImmediately()) {
                TaskDialog.setTask(this.taskDialog, this.taskDialog.prepareTask());
                this.taskDialog.executeTask();
            }
        }

        // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
        public static Object access$super(final DialogShowListener self, final String name, final Object... args) {
            try {
                switch (name.hashCode()) {
                    case -2128160755:
                        return self.super$toString();
                    case -1554832987:
                        self.super$finalize();
                        return null;
                    case -1021472056:
                        self.super$wait(((Number) args[0]).longValue());
                        return null;
                    case 201261558:
                        return self.super$getClass();
                    case 1403628309:
                        return new Integer(self.super$hashCode());
                    case 1814730534:
                        return new Boolean(self.super$equals(args[0]));
                    case 2025021518:
                        return self.super$clone();
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/TaskDialog$DialogShowListener"));
                }
            } catch (final Throwable throwable) {
                throw rethrow$(throwable);
            }
        }

        /**
         * Casting to the type parameter lets a checked Throwable leave undeclared; the return type
         * lets callers write throw rethrow$(...).
         */
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(final long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(final Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * The OK button of a TaskDialog: the input is checked first, and the task starts only when it
         * passes.
         */
        static class OkButtonListener implements View.OnClickListener {
            private final DialogShowListener listener;

            public OkButtonListener(DialogShowListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                TaskDialog dialog = listener.taskDialog;
                try {
                    // On a validation failure no task is prepared, and the task field keeps its
                    // earlier value.
                    dialog.onValidateUserInput();
                } catch (Exception e) {
                    dialog.showError(e.getMessage());
                    return;
                }
                // The task is stored before it runs, so a state save during the run finds it and
                // calls onSaveTaskState.
                TaskDialog.setTask(dialog, dialog.prepareTask());
                dialog.executeTask();
            }
        }
    }

    /** True when the OK button starts the task, that is when it does not start at once. */
    static boolean startsTaskOnOk(TaskDialog dialog) {
        return !dialog.executeTaskImmediately();
    }




    /**
     * Returns the same task, so a caller can store it and use it in one expression.
     */
    static Task setTask(TaskDialog dialog, Task task) {
        dialog.task = task;
        return task;
    }

    static void startTask(TaskDialog dialog) {
        dialog.executeTask();
    }

    /** Restores a task that was running when the state was saved, and runs it again. */
    static void restoreRunningTask(TaskDialog dialog, Bundle savedInstanceState) {
        // A null from onRestoreTaskState, the default, leaves the dialog idle. Otherwise the task
        // is stored and executeTask starts it, with loading shown and OK disabled.
        Task task = dialog.onRestoreTaskState(savedInstanceState);
        if (task != null) {
            dialog.task = task;
            dialog.executeTask();
        }
    }
}
