package com.dordalor.cloud.account.ui;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Starts the web login when the entered server address is valid.
 */
public class ShibbolethActivity$1 implements View.OnClickListener {
    /**
     * This field routes calls to swapped-in code. A null value means the bodies in this class run.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    public final ShibbolethActivity this$0;

    public ShibbolethActivity$1(ShibbolethActivity shibbolethActivity) {
        // Copied to a local so that one call acts on a single value of the field.
        IncrementalChange change = $change;
        // Assigned ahead of the dispatch, so swapped-in constructor code sees the outer activity.
        this.this$0 = shibbolethActivity;
        if (change != null) {
            // init$args yields an array whose first element becomes the init$body arguments, with
            // this in slot 0.
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$1;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, shibbolethActivity, new Object[0]});
            Object[] bodyArgs = (Object[]) args[0];
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$1;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // The text is read once, so the check and the start get the same value even if the
            // field changes between them.
            String host = ShibbolethActivity.access$000(this$0);
            // When access$100 returns false, the click does nothing further here.
            if (ShibbolethActivity.access$100(this$0, host)) {
                ShibbolethActivity.access$200(this$0, host);
            }
        }
    }

    // Gives swapped-in code access to the superclass methods.
    public static Object access$super(ShibbolethActivity$1 o, String s, Object... os) {
        try {
            Object result;
            // Only hashes are compared. A name with no matching case raises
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
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$1"));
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
