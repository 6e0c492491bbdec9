/*
 * Handles a finished delete task for the browser activity. With no patch in $change, onTaskSuccess
 * shows the delete_successful toast and then reloads the repo fragment when getCurrentPosition is
 * 0 and the fragment exists. Failure and cancellation fall through to
 * TaskDialog.TaskDialogListener. When $change holds an Instant Run patch, the constructor and
 * onTaskSuccess forward to it, and access$super with the private super$ methods give that patch
 * the inherited and Object implementations.
 */
package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

/**
 * Shows the same message id as DeleteRepoTaskListener, but reloads with the no-argument
 * refreshView().
 */
public class DeleteFileTaskListener extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Source of the toast context, position and repo fragment on success; it is assigned once by
     * either constructor.
     */
    public final BrowserActivity activity;

    public DeleteFileTaskListener(BrowserActivity activity) {
        // The superclass constructor runs first, so its setup is never skipped by a patch.
        super();
        IncrementalChange change = $change;
        // Assigned before the patch check, so the field is set even when a patched body runs.
        this.activity = activity;
        // Instant Run: a hot-swapped patch supplies the constructor body
        if (change != null) {
            // The null stands in the instance slot; index 0 of the result holds the argument array
            // passed on to init$body.
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/DeleteFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, activity, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            // Places this object in the slot left empty so the patched body runs on it.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/DeleteFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        else {
            // The toast is shown on every success, whatever the refresh condition decides.
            activity.showShortToast(activity, R.string.delete_successful);
            // Fetched before the position check, so getReposFragment is called even when no
            // refresh follows.
            ReposFragment reposFragment = activity.getReposFragment();
            // Refresh only when getCurrentPosition is 0. A null fragment is skipped, leaving just
            // the toast.
            if (BrowserActivity.getCurrentPosition(activity) == 0 && reposFragment != null)
                reposFragment.refreshView();
        } 
    }

    /**
     * Reload constructor. The hashCode of initArgs[1] selects the body. One known name leaves
     * activity null, the other takes the activity from initArgs[2]. Unmatched names throw.
     */
    DeleteFileTaskListener(Object[] initArgs, InstantReloadException instantReloadException) {
        super();
        String s = (String) initArgs[1];
        // activity is final, so each case assigns it once, and the default branch throws instead
        // of assigning.
        switch(s.hashCode()) {
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] {
                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/DeleteFileTaskListener"
            }));

        case 1326807649: 
            this.activity = null;
            break;

        case -929685865: 
            this.activity = (BrowserActivity) initArgs[2];
            break;
        }
    }

    // Instant Run: lets patched code reach the superclass implementations
    public static Object access$super(DeleteFileTaskListener o, String s, Object... os) {
        try {
            Object result;
            // Dispatch compares hashCode only, so a name sharing one of these hashes takes that
            // branch.
            switch (s.hashCode()) {
                case -2128160755:
                    result = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = o.super$getClass();
                    break;
                // The inherited task callbacks are listed so a patch can call the superclass
                // onTaskFailed, onTaskSuccess and onTaskCancelled.
                case 698641139:
                    o.super$onTaskFailed((SeafException) os[0]);
                    result = null;
                    break;
                case 1403628309:
                    result = Integer.valueOf(o.super$hashCode());
                    break;
                case 1798805606:
                    o.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534:
                    result = Boolean.valueOf(o.super$equals(os[0]));
                    break;
                case 1999324084:
                    o.super$onTaskCancelled();
                    result = null;
                    break;
                case 2025021518:
                    result = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/DeleteFileTaskListener"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable, including the InstantReloadException thrown in the default branch,
            // leaves as the same object.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and a checked exception escapes without a
        // throws clause.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$onTaskFailed(SeafException p0) {
        // Hands the exception to the inherited failure handler unchanged.
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Inherited success handler; the override above does not call it, so it runs only through
        // access$super.
        super.onTaskSuccess();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
