package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

/**
 * Reports a finished repository rename. On task success it shows a short toast with
 * rename_successful and, when the activity's current position is 0 and a repos fragment exists,
 * refreshes that fragment. Failure and cancellation fall through to TaskDialogListener's inherited
 * handling. The single field is the activity, which supplies the toast, the current position and
 * the fragment. Each method first lets an installed Instant Run patch in $change take over.
 */
public class RenameRepoTaskListener extends TaskDialog.TaskDialogListener {
    transient public static volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity is the toast context and the source of both the current position and the repos
     * fragment.
     */
    public final BrowserActivity activity;

    public RenameRepoTaskListener(BrowserActivity activity) {
        // One read of the volatile patch field serves both the test and the dispatch.
        IncrementalChange change = $change;
        this.activity = activity;
        if (change != null) {
            // Slot 0 becomes this only after init$args returns the array used for init$body.
            Object[] args = {null, activity, new Object[0]};
            Object[] array = (Object[])change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/RenameRepoTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;", args);
            args = (Object[])array[0];
            args[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/RenameRepoTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V", args);
        }
    }

    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this};
            change._access$dispatch("onTaskSuccess.()V", args);
        } else {
            // The activity is passed both as the receiver and as the toast's context argument.
            this.activity.showShortToast(this.activity, R.string.rename_successful);
            // Fetched before the test because it may be null, in which case there is nothing to
            // refresh.
            ReposFragment reposFragment = this.activity.getReposFragment();
            // Both conditions must hold. For example, at position 0 with a fragment present, the
            // toast shows and the view refreshes; at position 1, or with a null fragment, only the
            // toast appears.
            if (BrowserActivity.getCurrentPosition(this.activity) == 0 && reposFragment != null) {
                reposFragment.refreshView(true, true);
            }

        }
    }

    // Instant Run constructor dispatch, selected by constructor signature
    RenameRepoTaskListener(Object[] args, InstantReloadException exception) {
        // The hash of the signature in args[1] picks the case. One case leaves activity null, the
        // other takes it from args[2], and an unknown signature throws InstantReloadException.
        String signature = (String)args[1];
        switch (signature.hashCode()) {
            case 1326807649:
                this.activity = null;
                break;
            case 1442987951:
                this.activity = (BrowserActivity)args[2];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/dordalor/cloud/ui/activity/RenameRepoTaskListener"));
        }
    }

    // Lets Instant Run patches call superclass methods
    public static Object access$super(RenameRepoTaskListener instance, String name, Object... args) {
        try {
            Object result;
            // Exposes Object's methods and TaskDialogListener's three callbacks to patches by
            // method-name hash, boxing int and boolean results.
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
                    // The argument is cast back to SeafException before it is passed to the
                    // inherited onTaskFailed.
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/dordalor/cloud/ui/activity/RenameRepoTaskListener"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions from finalize, wait or clone leave through rethrow without being
            // declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to the inferred T lets the original Throwable escape unchanged.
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

    private void super$onTaskFailed(SeafException e) {
        super.onTaskFailed(e);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * Runs TaskDialogListener's onTaskSuccess without the toast and refresh that this class's
     * override adds.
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
