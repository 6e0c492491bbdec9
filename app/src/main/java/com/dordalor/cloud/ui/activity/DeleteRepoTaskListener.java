/*
 * Handles a finished repo delete for the browser activity. With no patch in $change, onTaskSuccess
 * shows the delete_successful toast, then calls refreshView(true, true) on the repo fragment when
 * getCurrentPosition is 0 and the fragment exists. Failure and cancellation fall through to
 * TaskDialog.TaskDialogListener. When $change holds an Instant Run patch, the constructor and
 * onTaskSuccess forward to it, and access$super with the private super$ methods let that patch
 * reach the inherited and Object implementations.
 */
package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

public class DeleteRepoTaskListener extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Read on success for the toast, the position and the repo fragment; assigned once by either
     * constructor.
     */
    public final BrowserActivity activity;

    public DeleteRepoTaskListener(BrowserActivity activity) {
        // The superclass constructor runs before the patch check, so a patch cannot skip it.
        super();
        IncrementalChange change = $change;
        // Set ahead of the dispatch, so the instance holds its activity when a patched body runs.
        this.activity = activity;
        // Instant Run: a hot-swapped patch supplies the constructor body
        if (change != null) {
            // init$args receives a null instance slot and the argument; index 0 of its result is
            // the array that init$body expects.
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/DeleteRepoTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, activity, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            // Fills the null slot with this object before the body step runs.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/DeleteRepoTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        else {
            // The toast is shown first and on every success, with or without a refresh.
            activity.showShortToast(activity, R.string.delete_successful);
            // Fetched before the position test, so getReposFragment runs even when the refresh is
            // skipped.
            ReposFragment reposFragment = activity.getReposFragment();
            // Refresh only when getCurrentPosition reports 0. A missing fragment is skipped, not
            // dereferenced.
            if (BrowserActivity.getCurrentPosition(activity) == 0 && reposFragment != null)
                reposFragment.refreshView(true, true);
        }
    }

    /**
     * Reload constructor. initArgs[1] names the constructor to run and is matched by hashCode
     * alone. One known name leaves activity null, the other takes the activity from initArgs[2].
     * Any other name throws InstantReloadException.
     */
    DeleteRepoTaskListener(Object[] initArgs, InstantReloadException instantReloadException) {
        super();
        String s = (String) initArgs[1];
        // activity is final, so each case assigns it once; the default branch throws rather than
        // assigning.
        switch(s.hashCode()) {
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] {
                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/DeleteRepoTaskListener"
            }));

        case 1326807649: 
            this.activity = null;
            break;

        case 1880997454: 
            this.activity = (BrowserActivity) initArgs[2];
            break;
        }
    }

    // Instant Run: lets patched code reach the superclass implementations
    public static Object access$super(DeleteRepoTaskListener o, String s, Object... os) {
        try {
            Object result;
            // Only hashCode is compared, so a name sharing one of these hashes takes that branch.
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
                // Listing the inherited task callbacks lets a patch call the superclass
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
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/DeleteRepoTaskListener"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // The caught throwable, including the InstantReloadException from the default branch,
            // is rethrown as the same object.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure removes the cast, so checked exceptions pass through without being declared.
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
        // Passes the task's exception to the inherited failure handler unchanged.
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Inherited success handler, not called by the override above and reached only through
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
