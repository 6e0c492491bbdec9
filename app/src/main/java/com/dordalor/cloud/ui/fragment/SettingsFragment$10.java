package com.dordalor.cloud.ui.fragment;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Click handler that shows a message dialog built from a string resource filled with a value taken
 * from the fragment.
 */
public class SettingsFragment$10 implements Preference.OnPreferenceClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SettingsFragment this$0;

    public SettingsFragment$10(final SettingsFragment settingsfragment) {
        IncrementalChange change = $change;
        // The outer reference is set before patched code can run, so the patched constructor can
        // use it.
        this$0 = settingsfragment;
        if (change != null) {
            Object initArgs[] = (Object[]) change._access$dispatch(
                    "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$10;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null, settingsfragment, new Object[0]
            });

            Object initBody[] = (Object[]) initArgs[0];
            // The patched init$body expects this instance in slot 0 of its arguments.
            initBody[0] = this;
            change._access$dispatch(
                    "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$10;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        IncrementalChange change = $change;
        // A hot-swapped onPreferenceClick takes over fully and its Boolean becomes the result.
        if (change != null) {
            return ((Boolean) change._access$dispatch(
                    "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                    this, preference
            })).booleanValue();
        }
        // The dialog is built on a context from the outer fragment, so the fragment must still be
        // attached when clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsFragment.access$000(this$0));
        // The resource text is read as HTML, so markup in it or in the inserted value is rendered,
        // not shown raw.
        builder.setMessage(Html.fromHtml(this$0.getString(0x7f06013b, new Object[]{
                SettingsFragment.access$1200(this$0)
        })));
        builder.show();
        // Returning true marks the click as handled, so no default preference action follows.
        return true;
    }

    // Lets Instant Run reach the superclass methods of this instance.
    public static Object access$super(SettingsFragment$10 instance, String name, Object... args) {
        // Exceptions from the super calls are rethrown as they are, with no wrapping.
        try {
            Object result;
            // An unknown method descriptor has no case and ends in InstantReloadException.
            switch (name.hashCode()) {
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
                    result = new Integer(instance.super$hashCode());
                    break;
                case 1814730534:
                    result = new Boolean(instance.super$equals(args[0]));
                    break;
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$10"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws a checked throwable without declaring it; the return type only lets the caller write
     * "throw".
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
