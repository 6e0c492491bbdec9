package com.dordalor.cloud.account.ui;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.ui.activity.BaseActivity;

/**
 * Navigates up or back when clicked.
 */
public class SeafileAuthenticatorActivity$2 implements View.OnClickListener {
    /**
     * Swapped-in code for this class is reached through this field. While it is null, the methods
     * run their own bodies.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SeafileAuthenticatorActivity this$0;

    public SeafileAuthenticatorActivity$2(SeafileAuthenticatorActivity seafileAuthenticatorActivity) {
        // Read once into a local, so one call never sees two different values of the field.
        IncrementalChange change = $change;
        // Assigned before the dispatch below, so swapped-in constructor code can use the outer
        // activity.
        this.this$0 = seafileAuthenticatorActivity;
        if (change != null) {
            // The first element of the returned array is the argument array for init$body. Its
            // slot 0 is filled with this before that call.
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$2;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, seafileAuthenticatorActivity, new Object[0]});
            Object[] bodyArgs = (Object[]) args[0];
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$2;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // The outer activity is passed here, not the clicked view, so every click acts on the
            // whole screen.
            BaseActivity.navigateUpOrBack(this$0, null);
        }
    }

    // Gives swapped-in code access to the superclass methods.
    public static Object access$super(SeafileAuthenticatorActivity$2 o, String s, Object... os) {
        try {
            Object result;
            // Branches match on the hash alone. Any unmatched name ends in InstantReloadException.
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
                            s, Integer.valueOf(s.hashCode()),
                            "com/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$2"));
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
