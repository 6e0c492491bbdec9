package com.dordalor.cloud.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Keeps the scheme prefix of the server address field from being edited away.
 */
public class ShibbolethActivity$3 implements TextWatcher {
    /**
     * Swapped-in code is reached through this field. While it is null, the bodies here run.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final ShibbolethActivity this$0;
    /**
     * Holds the field's text from just before the latest edit. Every beforeTextChanged writes it,
     * including the one raised by the setText below.
     */
    private String old;

    public ShibbolethActivity$3(ShibbolethActivity shibbolethActivity) {
        IncrementalChange change = $change;
        this.this$0 = shibbolethActivity;
        if (change != null) {
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$3;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, shibbolethActivity, new Object[0]});
            Object[] bodyArgs = (Object[]) args[0];
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$3;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
        } else {
            // The text is read from the field itself, not from the charSequence argument.
            this.old = ShibbolethActivity.access$300(this$0).getText().toString();
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
            return;
        }
        String host = ShibbolethActivity.access$300(this$0).getText().toString();
        boolean https = ShibbolethActivity.access$400(this$0).isChecked();
        // The prefix follows the checkbox state at the time of each edit, so toggling it changes
        // which prefix the next edit must keep.
        String scheme = https ? "https://" : "http://";
        // Any edit that leaves the text without this prefix is undone as a whole, not just the
        // prefix part.
        if (!host.startsWith(scheme)) {
            int oldOffset = Math.max(scheme.length(), ShibbolethActivity.access$300(this$0).getSelectionStart());
            // setText runs this watcher again, and the nested beforeTextChanged stores the
            // rejected text. The nesting ends only when the restored text starts with the prefix.
            ShibbolethActivity.access$300(this$0).setText(this.old);
            // the cursor must stay within the restored text
            oldOffset = Math.min(oldOffset, ShibbolethActivity.access$300(this$0).length());
            ShibbolethActivity.access$300(this$0).setSelection(oldOffset, oldOffset);
        }
    }

    // Gives swapped-in code access to the superclass methods.
    public static Object access$super(ShibbolethActivity$3 o, String s, Object... os) {
        try {
            Object result;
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
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$3"));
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
