package com.dordalor.cloud.ui.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.DatabaseHelper;

/**
 * Runnable that clears the stored password and the stored encryption keys.
 */
public class SettingsFragment$13 implements Runnable {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SettingsFragment this$0;

    public SettingsFragment$13(SettingsFragment settingsfragment) {
        IncrementalChange change = $change;
        // The outer reference is set before any patched constructor logic.
        this$0 = settingsfragment;
        if (change != null) {
            Object initArgs[] = (Object[]) change._access$dispatch(
                    "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$13;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null, settingsfragment, new Object[0]
            });
            Object initBody[] = (Object[]) initArgs[0];
            // The patched init$body expects this instance in slot 0.
            initBody[0] = this;
            change._access$dispatch(
                    "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$13;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
        }
    }

    @Override
    public void run() {
        IncrementalChange change = $change;
        // With a patch present, only the patched run executes, so nothing below is cleared.
        if (change != null) {
            change._access$dispatch("run.()V", new Object[]{
                    this
            });
        } else {
            // The password is cleared before the keys; if clearEnckeys throws, the password is
            // already gone while the keys remain.
            DataManager.clearPassword();
            // The helper is obtained as a shared instance and is not created here.
            DatabaseHelper databasehelper = DatabaseHelper.getDatabaseHelper();
            databasehelper.clearEnckeys();
        }
    }

    // Lets Instant Run reach the superclass methods of this instance.
    public static Object access$super(SettingsFragment$13 instance, String name, Object... args) {
        // Throwables from super calls come through unchanged.
        try {
            Object result;
            // Descriptors whose hash has no case end in InstantReloadException.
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
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$13"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws checked throwables without a throws clause; the return type serves only "throw" at
     * the call site.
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
