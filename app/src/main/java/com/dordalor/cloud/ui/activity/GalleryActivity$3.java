package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Task dialog listener for GalleryActivity. After a successful delete it shows a toast and then
 * calls access$1500.
 */
public class GalleryActivity$3 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    final public static long serialVersionUID = 0;
    public final GalleryActivity this$0;

    public GalleryActivity$3(GalleryActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Only success is overridden. Failure and cancel go to the TaskDialogListener implementations,
     * so neither shows the delete toast.
     */
    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The toast uses the activity as its context and takes a string resource id. It is
            // shown before access$1500 runs.
            this.this$0.showShortToast(this.this$0, R.string.delete_successfully);
            GalleryActivity.access$1500(this.this$0);
        }
    }

    // Lets reloaded code call the superclass implementations by signature.
    public static Object access$super(GalleryActivity$3 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // Besides the Object methods, this switch lists onTaskSuccess, onTaskFailed and
            // onTaskCancelled. That lets replacement code reach the superclass callbacks.
            switch (methodSignature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 698641139:
                    // args[0] must be a SeafException. Any other type throws ClassCastException,
                    // which is rethrown unchanged.
                    instance.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1798805606:
                    instance.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534:
                    {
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$3"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable leaves access$super
     * without being declared.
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

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$onTaskFailed(SeafException exception) {
        super.onTaskFailed(exception);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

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
