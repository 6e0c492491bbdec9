/*
 * Reacts to the outcome of the fetch started for an export. On success it starts the activity with
 * the intent it was given. On dismiss it clears the activity's stored fetch dialog by passing null
 * to BrowserActivity.setFetchFileDialog. Both fields are set once in the constructor and only read
 * by the callbacks. Each method forwards to an Instant Run patch in $change when one is installed
 * and otherwise runs its own body.
 */
package com.dordalor.cloud.ui.activity;

import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.FetchFileDialog;

public class ExportFetchFileListener implements FetchFileDialog.FetchFileListener {
    /**
     * Patch slot checked at the start of every method; null means the local code runs as written.
     */
    transient public static volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity is the component that starts the intent and whose stored fetch dialog is
     * cleared.
     */
    public final BrowserActivity activity;
    /**
     * Started unchanged in onSuccess, so it must be fully prepared before this listener is
     * constructed.
     */
    public final Intent intent;

    public ExportFetchFileListener(BrowserActivity activity, Intent intent) {
        // Taken into a local once, so the check and the dispatch cannot see two different patches.
        IncrementalChange change = $change;
        this.activity = activity;
        this.intent = intent;
        if (change != null) {
            // null in slot 0 is replaced by this after init$args returns, before init$body is
            // called.
            Object[] args = {null, activity, intent, new Object[0]};
            Object[] array = (Object[])change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/ExportFetchFileListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Landroid/content/Intent;[Ljava/lang/Object;)Ljava/lang/Object;", args);
            args = (Object[])array[0];
            args[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/ExportFetchFileListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Landroid/content/Intent;[Ljava/lang/Object;)V", args);
        }
    }

    /**
     * The intent is started only from this callback, that is, only after the fetch reports
     * success.
     */
    public void onSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this};
            change._access$dispatch("onSuccess.()V", args);
        } else {
            this.activity.startActivity(this.intent);
        }
    }

    /**
     * With no patch installed this method does nothing with err.
     */
    public void onFailure(SeafException err) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this, err};
            change._access$dispatch("onFailure.(Lcom/dordalor/cloud/SeafException;)V", args);
        }
    }

    /**
     * Passing null clears the activity's stored fetch dialog when this dialog is dismissed.
     */
    public void onDismiss() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this};
            change._access$dispatch("onDismiss.()V", args);
        } else {
            BrowserActivity.setFetchFileDialog(this.activity, null);
        }
    }

    // Instant Run constructor dispatch, selected by constructor signature
    ExportFetchFileListener(Object[] args, InstantReloadException exception) {
        // args[1] holds a constructor signature whose hash selects the case. One case sets both
        // fields to null, the other copies the activity and intent from args[2] and args[3], and
        // any other signature throws InstantReloadException.
        String signature = (String)args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.activity = null;
                this.intent = null;
                break;
            case 1500780749:
                this.activity = (BrowserActivity)args[2];
                this.intent = (Intent)args[3];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/dordalor/cloud/ui/activity/ExportFetchFileListener"));
        }
    }

    // Lets Instant Run patches call superclass methods
    public static Object access$super(ExportFetchFileListener instance, String name, Object... args) {
        try {
            Object result;
            // Maps the hash of a method name to the matching Object method through the super$
            // helpers. int and boolean results are boxed because the method returns Object.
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
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/dordalor/cloud/ui/activity/ExportFetchFileListener"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Checked exceptions from finalize, wait or clone pass through rethrow unchanged, so
            // no throws clause is needed.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to the inferred T lets any Throwable escape as if it were unchecked. The
     * declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    /**
     * Each super$ helper reaches Object's version directly on this instance, so a patch can call
     * it on this object.
     */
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

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
