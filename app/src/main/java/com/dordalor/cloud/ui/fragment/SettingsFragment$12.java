package com.dordalor.cloud.ui.fragment;

import android.preference.Preference;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.ui.dialog.SwitchStorageTaskDialog;

/**
 * Click handler that opens the dialog for choosing where the cache is stored.
 */
public class SettingsFragment$12 implements Preference.OnPreferenceClickListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SettingsFragment this$0;

    public SettingsFragment$12(SettingsFragment settingsfragment) {
        IncrementalChange change = $change;
        // The outer reference is set first so a patched constructor sees a valid fragment.
        this$0 = settingsfragment;
        if (change != null) {
            Object initArgs[] = (Object[]) change._access$dispatch(
                    "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$12;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null, settingsfragment, new Object[0]
            });
            Object initBody[] = (Object[]) initArgs[0];
            // Slot 0 must hold this instance before init$body is dispatched.
            initBody[0] = this;
            change._access$dispatch(
                    "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$12;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        IncrementalChange change = $change;
        // A hot-swapped handler returns its own result and skips the code below.
        if (change != null) {
            return ((Boolean) change._access$dispatch(
                    "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                    this, preference
            })).booleanValue();
        }
        // A new dialog is made on every click; nothing here blocks a second copy from opening on
        // repeated taps.
        SwitchStorageTaskDialog switchstoragetaskdialog = new SwitchStorageTaskDialog();
        // The tag only names the dialog in the fragment manager; it is not shown to the user. It
        // needs the fragment to be attached.
        switchstoragetaskdialog.show(this$0.getFragmentManager(), "Select cache location");
        return true;
    }

    // Lets Instant Run reach the superclass methods of this instance.
    public static Object access$super(SettingsFragment$12 instance, String name, Object... args) {
        // Exceptions from super calls are passed on as they are.
        try {
            Object result;
            // A missing hash case throws InstantReloadException.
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
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$12"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rethrows checked throwables without declaring them.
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
