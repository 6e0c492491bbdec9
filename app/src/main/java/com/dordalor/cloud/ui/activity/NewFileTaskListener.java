/*
 * Reacts to the outcome of a file-creation task started from a browser activity. On success it
 * formats a string resource with the name taken from the NewFileDialog and shows the result as a
 * short toast. It redraws the repos fragment only when the activity's current position is 0 and
 * the fragment is present. The static $change is checked at the start of the constructor and of
 * onTaskSuccess; when set, the call goes to the replacement through _access$dispatch instead.
 * access$super gives a replacement body the Object methods and the inherited task-dialog
 * callbacks.
 */
package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.NewFileDialog;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.ReposFragment;

public class NewFileTaskListener
extends TaskDialog.TaskDialogListener {
    // Set by the Instant Run runtime when a hot-swapped version of this class is loaded
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Provides strings, the toast, the current position and the repos fragment for the success
     * path.
     */
    public final BrowserActivity activity;
    /**
     * Read only on success, through getNewFileName, to name the file in the message.
     */
    public final NewFileDialog dialog;

    /**
     * Fields are assigned ahead of the $change check, so they are set even when init$args and
     * init$body take over the constructor.
     */
    public NewFileTaskListener(BrowserActivity activity, NewFileDialog dialog) {
        IncrementalChange incrementalChange = $change;
        this.activity = activity;
        this.dialog = dialog;
        if (incrementalChange != null) {
            Object[] args = (Object[])incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/NewFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/ui/dialog/NewFileDialog;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, dialog, new Object[0]});
            Object[] bodyArgs = (Object[])args[0];
            bodyArgs[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/NewFileTaskListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/ui/dialog/NewFileDialog;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onTaskSuccess() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The only dispatch argument is this instance; a replacement body gets activity and
            // dialog from its fields.
            incrementalChange._access$dispatch("onTaskSuccess.()V", new Object[]{this});
            return;
        }
        // The create_new_file_success text acts as the format pattern with the new file name as
        // its single argument.
        String message = String.format(this.activity.getString(R.string.create_new_file_success), this.dialog.getNewFileName());
        // The activity serves both as the receiver and as the context for the toast.
        this.activity.showShortToast(this.activity, message);
        ReposFragment reposFragment = this.activity.getReposFragment();
        // The repos list is refreshed only when getCurrentPosition gives 0 and the fragment exists.
        // Otherwise only the toast is shown.
        if (BrowserActivity.getCurrentPosition(this.activity) == 0 && reposFragment != null) {
            // Calls refreshView on the fragment obtained above; no second lookup is made.
            reposFragment.refreshView();
        }
    }

    // Lets a hot-swapped class body call this class's superclass methods by signature
    public static Object access$super(NewFileTaskListener o, String s, Object... os) {
        try {
            Object o1;
            // Cases cover Object's methods and the inherited onTaskFailed, onTaskSuccess and
            // onTaskCancelled. The failure case casts os[0] to SeafException, and a wrong type
            // fails with ClassCastException, which is rethrown unchanged.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 698641139:
                    o.super$onTaskFailed((SeafException) os[0]);
                    o1 = null;
                    break;
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1798805606:
                    o.super$onTaskSuccess();
                    o1 = null;
                    break;
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 1999324084:
                    o.super$onTaskCancelled();
                    o1 = null;
                    break;
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/NewFileTaskListener"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Whatever is thrown, checked or unchecked, leaves through rethrow$ without wrapping.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets checked throwables pass undeclared. The method always throws,
     * and its return type exists only for the throw at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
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

    /**
     * Forwards to the base listener's onTaskFailed, which this class leaves as inherited.
     */
    private void super$onTaskFailed(SeafException p0) {
        super.onTaskFailed(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    /**
     * Runs the base onTaskSuccess, not the override above, so this path produces no toast or
     * refresh.
     */
    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    /**
     * Forwards to the base listener's onTaskCancelled, which this class does not override.
     */
    private void super$onTaskCancelled() {
        super.onTaskCancelled();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
