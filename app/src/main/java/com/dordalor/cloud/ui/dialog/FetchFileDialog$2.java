package com.dordalor.cloud.ui.dialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeafException;

/**
 * Task listener for FetchFileDialog: a cancelled task closes the dialog and a successful one is
 * handed back to the outer dialog.
 */
public class FetchFileDialog$2 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    public final FetchFileDialog this$0;

    public FetchFileDialog$2(final FetchFileDialog this$0) {
        super();
        // The volatile field is read once so the check and the later dispatch agree on one value.
        final IncrementalChange localIncrementalChange = $change;
        // The outer reference is set before any dispatch so reloaded constructor code can rely on
        // it.
        this.this$0 = this$0;
        if (localIncrementalChange != null) {
            final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/FetchFileDialog$2;Lcom/dordalor/cloud/ui/dialog/FetchFileDialog;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null,
                    this$0,
                    new Object[0]
            });
            // The array returned by the args step carries the body's arguments; slot 0 becomes
            // this instance before the body runs.
            final Object[] bodyArgs = (Object[]) array[0];
            bodyArgs[0] = this;
            localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/FetchFileDialog$2;Lcom/dordalor/cloud/ui/dialog/FetchFileDialog;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onTaskCancelled() {
        // With a reloaded version present, that version handles the cancel and the dismiss below
        // does not run.
        final IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onTaskCancelled.()V", new Object[]{
                    this
            });
            return;
        }
        // getDialog() is expected to be non-null here; a null result would throw when dismiss is
        // called.
        this.this$0.getDialog().dismiss();
    }

    @Override
    public void onTaskSuccess() {
        // With a reloaded version present, the success handling below is skipped.
        final IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{
                    this
            });
            return;
        }
        // Success is passed to the outer dialog; onTaskFailed is not overridden, so failures keep
        // the listener's inherited behaviour.
        FetchFileDialog.access$300(this.this$0);
    }

    // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
    public static Object access$super(final FetchFileDialog$2 self, final String name, final Object... args) {
        try {
            // Besides the Object methods, this switch also reaches the three listener callbacks of
            // the superclass.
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
                case 698641139:
                    self.super$onTaskFailed((SeafException) args[0]);
                    return null;
                case 1403628309:
                    return new Integer(self.super$hashCode());
                case 1798805606:
                    self.super$onTaskSuccess();
                    return null;
                case 1814730534:
                    return new Boolean(self.super$equals(args[0]));
                case 1999324084:
                    self.super$onTaskCancelled();
                    return null;
                case 2025021518:
                    return self.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/FetchFileDialog$2"));
            }
        } catch (final Throwable throwable) {
            // Whatever the superclass call throws is rethrown with its own type, checked or not.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The generic cast hides a checked exception from the compiler; the return value is never
        // produced.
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

    private void super$onTaskFailed(final SeafException exception) {
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(final Object other) {
        return super.equals(other);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
