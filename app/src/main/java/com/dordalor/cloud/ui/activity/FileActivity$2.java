package com.dordalor.cloud.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Click listener bound to one FileActivity. It cancels a pending download when there is one, then
 * closes the screen.
 */
public class FileActivity$2 implements View.OnClickListener {
    /**
     * When a replacement implementation is set here, every method below forwards its call to it
     * and skips its own body.
     */
    public static transient volatile IncrementalChange $change;
    final public static long serialVersionUID = 0;
    public final FileActivity this$0;

    public FileActivity$2(FileActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // The volatile field is read once into a local, so the null check and the dispatch see the
        // same value even if the field changes in between.
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // A zero or negative value means there is nothing to cancel. Only a positive value
            // reaches cancelDownloadTask, and the notification is cleared only in that case.
            if (FileActivity.access$200(this.this$0) > 0) {
                FileActivity.access$000(this.this$0).cancelDownloadTask(FileActivity.access$200(this.this$0));
                FileActivity.access$000(this.this$0).cancelNotification();
            }
            // finish runs on both paths, so the screen closes whether or not a task was cancelled.
            this.this$0.finish();
        }
    }

    // Lets reloaded code call the superclass implementations by signature.
    public static Object access$super(FileActivity$2 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // The signature is matched by its hashCode. An unmatched signature throws
            // InstantReloadException, whose message gives the signature, its hash and this class.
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
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/FileActivity$2"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Passing the throwable through rethrow$ lets checked exceptions from finalize, wait
            // or clone leave without being declared.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable escapes unchecked. The
     * return type only lets callers write "throw rethrow$(...)".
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
