package com.dordalor.cloud.ui.fragment;

import android.preference.Preference;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Click handler that passes all of its work to a private action on the outer fragment.
 */
public class SettingsFragment$11 implements Preference.OnPreferenceClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SettingsFragment this$0;

    public SettingsFragment$11(SettingsFragment settingsfragment) {
        IncrementalChange change = $change;
        // The outer fragment is stored before any patched constructor so that the patch can reach
        // it.
        this$0 = settingsfragment;
        if (change != null) {
            Object initArgs[] = (Object[]) change._access$dispatch(
                    "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$11;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null, settingsfragment, new Object[0]
            });
            Object initBody[] = (Object[]) initArgs[0];
            // The receiver goes in slot 0, where the patched constructor body expects it.
            initBody[0] = this;
            change._access$dispatch(
                    "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$11;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        IncrementalChange change = $change;
        // A patched click handler, when present, replaces the code below.
        if (change != null) {
            return ((Boolean) change._access$dispatch(
                    "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                    this, preference
            })).booleanValue();
        }
        // The action lives in the outer fragment; this listener only forwards to it and always
        // reports the click as handled.
        SettingsFragment.access$1300(this$0);
        return true;
    }

    // Lets Instant Run reach the superclass methods of this instance.
    public static Object access$super(SettingsFragment$11 instance, String name, Object... args) {
        // Throwables from super calls come out unchanged.
        try {
            Object result;
            // Descriptor hashes with no matching case raise InstantReloadException.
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
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$11"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws a checked exception without declaring it, for use as "throw rethrow$(t)".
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
