package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.SeafStarredFile;
import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Opens a starred file once a dialog task has finished: on success it calls the activity's
 * onStarredFileSelected with the starred file captured at construction. onTaskFailed and
 * onTaskCancelled are not overridden, so they keep TaskDialogListener's behaviour. Because the
 * class extends TaskDialogListener, access$super also exposes that class's three callbacks to
 * Instant Run patches. Each method defers to the patch in $change when one is set.
 */
public class OpenStarredFileTaskListener extends TaskDialog.TaskDialogListener {
    transient public static volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity receives the starred file in onTaskSuccess.
     */
    public final BrowserActivity activity;
    /**
     * Kept from construction so the file to open is fixed before the task runs.
     */
    public final SeafStarredFile starredFile;

    public OpenStarredFileTaskListener(BrowserActivity activity, SeafStarredFile starredFile) {
        // Read once so a concurrent change to $change cannot split the check from the dispatch.
        IncrementalChange change = $change;
        this.activity = activity;
        this.starredFile = starredFile;
        if (change != null) {
            // null in slot 0 is swapped for this after init$args hands back its array.
            Object[] args = {null, activity, starredFile, new Object[0]};
            Object[] array = (Object[])change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/OpenStarredFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafStarredFile;[Ljava/lang/Object;)Ljava/lang/Object;", args);
            args = (Object[])array[0];
            args[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/OpenStarredFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafStarredFile;[Ljava/lang/Object;)V", args);
        }
    }

    /**
     * The file is opened only from this callback, so it opens only when the task reports success.
     */
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this};
            change._access$dispatch("onTaskSuccess.()V", args);
        } else {
            this.activity.onStarredFileSelected(this.starredFile);
        }
    }

    // Instant Run constructor dispatch, selected by constructor signature
    OpenStarredFileTaskListener(Object[] args, InstantReloadException exception) {
        // The hash of args[1] selects the case. The case that reads args[2] and args[3] fills both
        // fields, the other leaves them null, and an unknown signature throws
        // InstantReloadException.
        String signature = (String)args[1];
        switch (signature.hashCode()) {
            case -1932137552:
                this.activity = (BrowserActivity)args[2];
                this.starredFile = (SeafStarredFile)args[3];
                break;
            case 1326807649:
                this.activity = null;
                this.starredFile = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/dordalor/cloud/ui/activity/OpenStarredFileTaskListener"));
        }
    }

    // Lets Instant Run patches call superclass methods
    public static Object access$super(OpenStarredFileTaskListener instance, String name, Object... args) {
        try {
            Object result;
            // Besides Object's methods, this switch reaches the three TaskDialogListener
            // callbacks, so a patch can still run the superclass version of a callback it
            // overrides.
            switch (name.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number)args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 698641139:
                    // The failure arrives as an Object in the argument array and is cast back to
                    // SeafException.
                    instance.super$onTaskFailed((SeafException)args[0]);
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1798805606:
                    instance.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 1999324084:
                    instance.super$onTaskCancelled();
                    result = null;
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/dordalor/cloud/ui/activity/OpenStarredFileTaskListener"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Rethrown through rethrow so checked exceptions from the helpers need no throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to the inferred T throws the Throwable unchanged. The return type only
     * lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    /**
     * Calls TaskDialogListener's implementation directly on this instance.
     */
    private void super$onTaskFailed(SeafException e) {
        super.onTaskFailed(e);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * Reaches the inherited onTaskSuccess even though this class overrides it. Calling
     * this.onTaskSuccess here instead would open the starred file again.
     */
    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
