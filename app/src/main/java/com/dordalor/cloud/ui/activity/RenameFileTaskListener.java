/*
 * Handles a finished rename task for the browser activity. Without a patch in $change,
 * onTaskSuccess shows the rename_successful toast and calls the repo fragment's no-argument
 * refreshView when getCurrentPosition is 0 and the fragment exists. Failure and cancellation are
 * left to TaskDialog.TaskDialogListener. When $change is set, the constructor and onTaskSuccess
 * forward to the Instant Run patch, and access$super with the private super$ methods give it the
 * inherited and Object implementations.
 */
package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

public class RenameFileTaskListener extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Provides the toast context, position and repo fragment on success; either constructor sets
     * it exactly once.
     */
    public final BrowserActivity activity;

    public RenameFileTaskListener(BrowserActivity activity) {
        // The superclass constructor always runs first, even when a patch replaces the body.
        super();
        IncrementalChange change = $change;
        // Assigned before the dispatch, so the field is already set when a patched body runs.
        this.activity = activity;
        // Instant Run: a hot-swapped patch supplies the constructor body
        if (change != null) {
            // The null fills the instance slot for now; index 0 of the result carries the
            // arguments for init$body.
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/RenameFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, activity, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            // Replaces that null with this object so the patched body acts on it.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/RenameFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        else {
            // The toast is shown on every success, before and regardless of any refresh.
            activity.showShortToast(activity, R.string.rename_successful);
            // Fetched before the position test, so getReposFragment runs even when nothing is
            // refreshed.
            ReposFragment reposFragment = activity.getReposFragment();
            // Refreshes only when getCurrentPosition is 0 and a fragment exists. Otherwise only the
            // toast appears.
            if (BrowserActivity.getCurrentPosition(activity) == 0 && reposFragment != null)
                reposFragment.refreshView();
        } 
    }

    /**
     * Reload constructor. initArgs[1] selects a body by hashCode only. One known name sets activity
     * to null, the other reads the activity from initArgs[2]. Anything else throws.
     */
    RenameFileTaskListener(Object[] initArgs, InstantReloadException instantReloadException) {
        super();
        String s = (String) initArgs[1];
        // activity is final, so each case assigns it once; the default branch throws instead.
        switch(s.hashCode()) {
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] {
                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/RenameFileTaskListener"
            }));

        case 1326807649: 
            this.activity = null;
            break;

        case -1367695368: 
            this.activity = (BrowserActivity) initArgs[2];
            break;
        }
    }

    // Instant Run: lets patched code reach the superclass implementations
    public static Object access$super(RenameFileTaskListener o, String s, Object... os) {
        try {
            Object result;
            // hashCode alone decides the branch, so a name sharing one of these hashes takes it.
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
                // The inherited task callbacks are exposed so a patch can call the superclass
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
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/RenameFileTaskListener"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Any throwable, including the InstantReloadException from the default branch, is
            // rethrown as the same object.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased, so no check runs and a checked exception escapes without a throws
        // clause.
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
        // Forwards the task's exception to the inherited failure handler unchanged.
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Inherited success handler, which the override above does not call; only access$super
        // reaches it.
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
