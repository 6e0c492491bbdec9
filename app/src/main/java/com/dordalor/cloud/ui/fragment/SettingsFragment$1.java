package com.dordalor.cloud.ui.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.ui.activity.CreateGesturePasswordActivity;

/**
 * Handles the app-lock switch in the settings screen: turning it on starts gesture creation,
 * turning it off clears the stored lock.
 */
public class SettingsFragment$1 implements Preference.OnPreferenceChangeListener {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    public final SettingsFragment this$0;

    public SettingsFragment$1(SettingsFragment settingsfragment) {
        // The Instant Run hook is read once into a local so one call sees a single consistent
        // value even if a reload swaps it midway.
        IncrementalChange change = $change;
        // this$0 is assigned before any patched constructor runs, so patched code can already use
        // the outer fragment.
        this$0 = settingsfragment;
        if (change != null) {
            Object initArgs[] = (Object[]) change._access$dispatch(
                    "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$1;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null, settingsfragment, new Object[0]
            });
            Object initBody[] = (Object[]) initArgs[0];
            // Slot 0 of the patched body arguments must hold this instance; the patched init$body
            // expects the receiver there.
            initBody[0] = this;
            change._access$dispatch(
                    "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$1;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        IncrementalChange change = $change;
        // When a hot-swapped version is present, it alone decides the result and the code below is
        // skipped.
        if (change != null) {
            return ((Boolean) change._access$dispatch(
                    "onPreferenceChange.(Landroid/preference/Preference;Ljava/lang/Object;)Z", new Object[]{
                    this, preference, newValue
            })).booleanValue();
        }
        // A value that is not a Boolean returns false, so the preference keeps its old state.
        if (newValue instanceof Boolean) {
            boolean isChecked = ((Boolean) newValue).booleanValue();
            if (isChecked) {

                // Turning the switch on only starts gesture creation; the lock is not set here,
                // and the result comes back under request code 1.
                Intent intent = new Intent(this$0.getActivity(), CreateGesturePasswordActivity.class);
                // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing creation screen is
                // reused instead of stacked.
                intent.addFlags(0x4000000);
                this$0.startActivityForResult(intent, 1);
            } else {

                // Turning the switch off clears the lock at once, with no confirmation step.
                LockPatternUtils lockPatternUtils = new LockPatternUtils(this$0.getActivity());
                lockPatternUtils.clearLock();
            }
            // Returning true stores the new switch value even before gesture creation finishes.
            return true;
        }
        return false;
    }

    // Lets Instant Run reach the superclass methods of this instance.
    public static Object access$super(SettingsFragment$1 instance, String name, Object... args) {
        // Any throwable from a super call passes through unchanged, checked ones included.
        try {
            Object result;
            // Dispatch is by the hash of the method descriptor; a name whose hash has no case
            // throws InstantReloadException.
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
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$1"));
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws a checked exception without declaring it; the RuntimeException return type only lets
     * callers write "throw".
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
