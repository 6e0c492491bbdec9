package com.dordalor.cloud.ui.activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.ui.dialog.TaskDialog;

/**
 * Task dialog listener for FileActivity. Success starts a download, and cancel closes the screen.
 */
public class FileActivity$3 extends TaskDialog.TaskDialogListener {
    public static transient volatile IncrementalChange $change;
    final public static long serialVersionUID = 0;
    public final FileActivity this$0;

    public FileActivity$3(FileActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Only success and cancel are overridden. A failure goes to the TaskDialogListener
     * implementation, so it neither starts a download nor closes the activity here.
     */
    @Override
    public void onTaskSuccess() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskSuccess.()V", new Object[]{this});
        } else {
            // The value returned by addDownloadTask is handed to access$202. The download is
            // queued only after the dialog task has succeeded.
            FileActivity.access$202(this.this$0, FileActivity.access$000(this.this$0).addDownloadTask(FileActivity.access$300(this.this$0), FileActivity.access$400(this.this$0), FileActivity.access$500(this.this$0), FileActivity.access$600(this.this$0)));
        }
    }

    @Override
    public void onTaskCancelled() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTaskCancelled.()V", new Object[]{this});
        } else {
            // Cancelling the dialog closes the activity without starting any download.
            this.this$0.finish();
        }
    }

    // Lets reloaded code call the superclass implementations by signature.
    public static Object access$super(FileActivity$3 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // Besides the Object methods, this switch covers the three TaskDialogListener
            // callbacks. That lets replacement code reach the superclass versions of
            // onTaskSuccess, onTaskFailed and onTaskCancelled.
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
                    // which rethrow$ passes on unchanged.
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
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/FileActivity$3"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T becomes RuntimeException where it is called, so checked throwables leave access$super
     * undeclared.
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
