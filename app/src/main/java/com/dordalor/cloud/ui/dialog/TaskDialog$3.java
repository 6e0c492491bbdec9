package com.dordalor.cloud.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Show listener for TaskDialog that wires the buttons, restores saved state and may start the task
 * once the dialog is visible.
 */
public class TaskDialog$3 implements DialogInterface.OnShowListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    public final AlertDialog val$dialog;
    public final TaskDialog this$0;
    public final Bundle val$savedInstanceState;

    public TaskDialog$3(final TaskDialog this$0, final AlertDialog dialog, final Bundle val$savedInstanceState) {
        super();
        // The volatile field is read once so the check and dispatch agree.
        final IncrementalChange localIncrementalChange = $change;
        // All three captured values are stored before dispatch so reloaded constructor code sees
        // them.
        this.this$0 = this$0;
        this.val$dialog = dialog;
        this.val$savedInstanceState = val$savedInstanceState;
        if (localIncrementalChange != null) {
            final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/TaskDialog$3;Lcom/dordalor/cloud/ui/dialog/TaskDialog;Landroid/support/v7/app/AlertDialog;Landroid/os/Bundle;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null,
                    this$0,
                    dialog,
                    val$savedInstanceState,
                    new Object[0]
            });
            // Slot 0 of the body arguments is set to this instance before the body step.
            final Object[] bodyArgs = (Object[]) array[0];
            bodyArgs[0] = this;
            localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/TaskDialog$3;Lcom/dordalor/cloud/ui/dialog/TaskDialog;Landroid/support/v7/app/AlertDialog;Landroid/os/Bundle;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // With a reloaded version present, all the show handling below is skipped.
        final IncrementalChange localIncrementalChange = TaskDialog$3.$change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{
                    this,
                    dialogInterface
            });
            return;
        }
        // The buttons exist only once the dialog is shown, which is why they are fetched here and
        // not in the constructor.
        if (TaskDialog.access$200(this.this$0)) {
            // -1 and -2 are the positive and negative button ids of DialogInterface.
            TaskDialog.access$302(this.this$0, this.val$dialog.getButton(-1));
            TaskDialog.access$402(this.this$0, this.val$dialog.getButton(-2));
            // A listener set directly on the positive button replaces the default one, so a click
            // does not close the dialog by itself.
            TaskDialog.access$300(this.this$0).setOnClickListener((View.OnClickListener) new TaskDialog$3$1(this));
        }
        // State is restored only when the dialog is rebuilt from a saved Bundle; a first show
        // passes null and skips this.
        if (this.val$savedInstanceState != null) {
            this.val$dialog.onRestoreInstanceState(this.val$savedInstanceState);
            // The dialog's own state is restored before the outer dialog's, so the outer step sees
            // the restored views.
            TaskDialog.access$600(this.this$0, this.val$savedInstanceState);
        }
        // State is restored before the task is prepared, so the task can use the restored values.
        if (this.this$0.executeTaskImmediately()) {
            // The task is stored before it is started, so the start step finds it already set.
            TaskDialog.access$002(this.this$0, this.this$0.prepareTask());
            TaskDialog.access$500(this.this$0);
        }
    }

    // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
    public static Object access$super(final TaskDialog$3 self, final String name, final Object... args) {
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
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/TaskDialog$3"));
            }
        } catch (final Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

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
}
