package com.dordalor.cloud.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Opens the account detail screen for the chosen entry of the account type list.
 */
public class SeafileAuthenticatorActivity$1 implements AdapterView.OnItemClickListener {
    /**
     * Swapped-in code for this class is reached through this field. While it is null, every method
     * runs its own body below.
     */
    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0L;
    public final SeafileAuthenticatorActivity this$0;

    public SeafileAuthenticatorActivity$1(SeafileAuthenticatorActivity seafileAuthenticatorActivity) {
        // Read once into a local, so the whole call acts on one value even if the field is
        // replaced meanwhile.
        IncrementalChange change = $change;
        // Set before any dispatch, so swapped-in constructor code already finds the outer
        // activity.
        this.this$0 = seafileAuthenticatorActivity;
        if (change != null) {
            // init$args returns an array whose first element holds the arguments for init$body.
            // Slot 0 of those receives this.
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$1;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, seafileAuthenticatorActivity, new Object[0]});
            Object[] bodyArgs = (Object[]) args[0];
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$1;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
        } else {
            // The choice is made by row id, not by position. The long is cut to int, and ids other
            // than 0 and 1 do nothing.
            switch ((int) id) {
                case 0: {
                    Intent intent = new Intent(this$0, AccountDetailActivity.class);
                    // Every extra of this activity's own intent is copied first, so the SERVER_URI
                    // put next replaces any value carried in.
                    intent.putExtras(this$0.getIntent());
                    intent.putExtra("SERVER_URI", this$0.getString(2131100051));
                    // The result comes back to the activity's onActivityResult under request code
                    // 1.
                    this$0.startActivityForResult(intent, 1);
                    break;
                }
                case 1: {
                    Intent intent = new Intent(this$0, AccountDetailActivity.class);
                    // This is the same as case 0 but without a preset SERVER_URI, so only a value
                    // from the incoming intent reaches the detail screen.
                    intent.putExtras(this$0.getIntent());
                    this$0.startActivityForResult(intent, 1);
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Gives swapped-in code access to the superclass methods.
    public static Object access$super(SeafileAuthenticatorActivity$1 o, String s, Object... os) {
        try {
            Object result;
            // Only the hash is compared, never the string itself. A name with no matching case
            // raises InstantReloadException.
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
                            "com/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$1"));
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
