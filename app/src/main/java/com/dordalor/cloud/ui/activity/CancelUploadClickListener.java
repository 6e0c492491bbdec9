/*
 * Handles a button click on a dialog for a browser activity. When a replacement body is loaded
 * into the shared static $change, the constructor and onClick forward to it through
 * _access$dispatch and return. Otherwise the constructor only stores the activity and onClick
 * returns without acting. access$super and the super$ helpers let a replacement body call this
 * instance's Object methods, chosen by the hash of a signature string.
 */
package com.dordalor.cloud.ui.activity;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class CancelUploadClickListener
implements DialogInterface.OnClickListener {
    // Set by the Instant Run runtime when a hot-swapped version of this class is loaded
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Set once in the constructor; the bodies in this class do not read it.
     */
    public final BrowserActivity activity;

    /**
     * activity is assigned before the $change check, so the field is set whether or not the
     * constructor hands off. Slot 0 of the argument array taken from init$args is replaced with
     * this before init$body runs.
     */
    public CancelUploadClickListener(BrowserActivity activity) {
        IncrementalChange incrementalChange = $change;
        this.activity = activity;
        if (incrementalChange != null) {
            Object[] args = (Object[])incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/CancelUploadClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
            Object[] bodyArgs = (Object[])args[0];
            bodyArgs[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/CancelUploadClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // which is boxed into an Integer because dispatch takes an Object array, and this
            // instance sits in its first slot.
            incrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
            return;
        }
    }

    // Lets a hot-swapped class body call this class's superclass methods by signature
    public static Object access$super(CancelUploadClickListener o, String s, Object... os) {
        try {
            Object o1;
            // Each case runs one super$ helper and returns its boxed result, or null for the void
            // ones. For wait, os[0] may be any Number. A hash that matches no case throws
            // InstantReloadException naming the string and this class.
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
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/CancelUploadClickListener"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Checked exceptions from finalize, wait or clone come out unchanged through rethrow$,
            // not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the inferred type T gets around Java's checked-exception rules. The declared
     * RuntimeException is never returned; it only lets call sites write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Object.toString directly, so access$super can use it even if this class later
     * overrides toString.
     */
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

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    /**
     * Object.clone throws CloneNotSupportedException here, because this class does not implement
     * Cloneable; access$super passes it on through rethrow$.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
