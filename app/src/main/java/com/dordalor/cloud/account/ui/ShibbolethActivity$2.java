package com.dordalor.cloud.account.ui;

import android.util.Log;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Logs focus changes of the server address field.
 */
public class ShibbolethActivity$2 implements View.OnFocusChangeListener {
    /**
     * Calls are routed to swapped-in code through this field. While it is null, the bodies in this
     * class run.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final ShibbolethActivity this$0;

    public ShibbolethActivity$2(ShibbolethActivity shibbolethActivity) {
        // Read once, so the whole call uses a single value of the field.
        IncrementalChange change = $change;
        // Assigned before dispatch so that swapped-in constructor code has the outer activity.
        this.this$0 = shibbolethActivity;
        if (change != null) {
            // The first element of the result is the argument array for init$body, with this
            // placed in slot 0.
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$2;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, shibbolethActivity, new Object[0]});
            Object[] bodyArgs = (Object[]) args[0];
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$2;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(hasFocus)});
        } else {
            // Both gaining and losing focus are logged. The view argument is not used.
            Log.d("ShibbolethActivity", "serverText has focus: " + (hasFocus ? "yes" : "no"));
        }
    }

    // Gives swapped-in code access to the superclass methods.
    public static Object access$super(ShibbolethActivity$2 o, String s, Object... os) {
        try {
            Object result;
            // The switch keys on the hash only. Any name without a case raises
            // InstantReloadException.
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
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$2"));
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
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
