/*
 * Handles a finished copy or move task for the browser activity. With no patch in $change,
 * onTaskSuccess shows a toast picked from getCopyMoveContext. A batch task then reloads the repo
 * fragment's adapter from the data manager's cached entries for the current repo and directory,
 * while a single move refreshes the fragment when getCurrentPosition is 0. Failure and
 * cancellation are left to TaskDialog.TaskDialogListener. With a patch set, the constructor and
 * onTaskSuccess forward to it, and access$super with the super$ methods give that patch the
 * inherited and Object implementations.
 */
package com.dordalor.cloud.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

import java.util.List;

public class CopyMoveTaskListener extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Supplies the copy/move context, navigation context, data manager and repo fragment that
     * onTaskSuccess reads.
     */
    public final BrowserActivity activity;

    public CopyMoveTaskListener(BrowserActivity activity) {
        // The superclass constructor runs before $change is read, so its setup happens even when a
        // patch supplies the body.
        super();
        IncrementalChange change = $change;
        // Set before the patch check, so the field is filled whether or not a patch runs.
        this.activity = activity;
        // Instant Run: a hot-swapped patch supplies the constructor body
        if (change != null) {
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/CopyMoveTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, activity, new Object[0]});
            // Index 0 of the init$args result is the argument array for init$body, whose first
            // slot is still empty.
            Object[] os1 = (Object[]) os[0];
            // The real instance fills that slot so the patched body acts on this object.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/CopyMoveTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        else {
            // isCopy decides alone: any context that is not a copy gets the moved message,
            // whatever isMove would report.
            int messageId = BrowserActivity.getCopyMoveContext(activity).isCopy() ? R.string.copied_successfully : R.string.moved_successfully;
            // The toast is shown on every success before any list update.
            activity.showShortToast(activity, messageId);
            if (BrowserActivity.getCopyMoveContext(activity).batch) {
                // Fetched even when the adapter is absent, because the size check below still uses
                // the list.
                List<SeafDirent> cachedDirents = activity.getDataManager().getCachedDirents(activity.getNavContext().getRepoID(), activity.getNavContext().getDirPath());
                // With no adapter, the items are not pushed, but the empty-view check still runs.
                if (activity.getReposFragment().getAdapter() != null) {
                    activity.getReposFragment().getAdapter().setItems(cachedDirents);
                    // notifyDataSetChanged follows setItems so the list redraws with the new
                    // entries.
                    activity.getReposFragment().getAdapter().notifyDataSetChanged();
                }
                // An empty directory shows the empty view. Nothing here hides it when items
                // remain.
                if (cachedDirents.size() == 0)
                    activity.getReposFragment().getEmptyView().setVisibility(View.VISIBLE);
            } else {
                // A single copy leaves the listing untouched; only a move reaches the refresh.
                if (BrowserActivity.getCopyMoveContext(activity).isMove()) {
                    ReposFragment reposFragment = activity.getReposFragment();
                    // Same condition as the other task listeners: refresh only when
                    // getCurrentPosition is 0 and the fragment is present.
                    if (BrowserActivity.getCurrentPosition(activity) == 0 && reposFragment != null)
                        reposFragment.refreshView();
                }
            }
        } 
    }

    /**
     * Reload constructor. initArgs[1] picks a body by hashCode alone. One known name leaves
     * activity null, the other reads the activity from initArgs[2]. Others throw.
     */
    CopyMoveTaskListener(Object[] initArgs, InstantReloadException instantReloadException) {
        // The reload constructor also calls super(), so superclass setup happens on both
        // construction paths.
        super();
        String s = (String) initArgs[1];
        // activity is final, so each case assigns it once; the default branch throws instead of
        // assigning.
        switch(s.hashCode()) {
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] {
                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/CopyMoveTaskListener"
            }));

        case 1326807649: 
            this.activity = null;
            break;

        case -491676362: 
            this.activity = (BrowserActivity) initArgs[2];
            break;
        }
    }

    // Instant Run: lets patched code reach the superclass implementations
    public static Object access$super(CopyMoveTaskListener o, String s, Object... os) {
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
                // Names for the inherited task callbacks let a patch call the superclass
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
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/CopyMoveTaskListener"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // The caught throwable, including the InstantReloadException above, is passed on as
            // the same object.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased, so no check happens and checked exceptions escape undeclared.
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
        // Hands the task's exception to the inherited failure handler unchanged.
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private void super$onTaskSuccess() {
        // Inherited success handler, which the override above does not call; it is reached only
        // through access$super.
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
