/*
 * Builds the settings screen from an XML preference resource and attaches an action to each entry:
 * the gesture-lock switch, client encryption, camera upload, cache location, clearing the cache or
 * password, and an about dialog. onCreateView inflates the screen, sets the listeners and binds
 * the screen to a ListView, which it returns as the fragment's view. The gesture-lock switch is
 * the one piece of state shared across calls. Its listener starts the pattern screen with request
 * code 1, and onActivityResult then sets the switch from that screen's result. The nested listener
 * and task classes keep the fragment passed to them, and their constructors and interface methods
 * hand their work to $change when it is set, otherwise running their own bodies.
 */
package com.dordalor.cloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.cameraupload.CameraUploadConfigActivity;
import com.dordalor.cloud.cameraupload.MediaObserverService;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.DatabaseHelper;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.ui.SwitchPreferenceCompat;
import com.dordalor.cloud.ui.activity.CreateGesturePasswordActivity;
import com.dordalor.cloud.ui.dialog.ClearCacheTaskDialog;
import com.dordalor.cloud.ui.dialog.ClearPasswordTaskDialog;
import com.dordalor.cloud.ui.dialog.SwitchStorageTaskDialog;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

/**
 * The settings screen's preferences (res/xml/settings.xml), shown in a list by the framework's
 * PreferenceScreen, which performs a preference's click when its row is tapped.
 */
public class SettingsFragment extends Fragment {
    /**
     * Key of the gesture-lock switch in the inflated screen. onCreateView looks the switch up by
     * this key, so it must match the key given in the settings XML.
     */
    public static final String GESTURE_LOCK_SWITCH_KEY = "gesture_lock_switch_key";

    /**
     * Kept so onActivityResult can set the switch once the pattern screen returns. It is assigned
     * only in onCreateView, so it stays null until the view has been created.
     */
    private SwitchPreferenceCompat gestureLockSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferenceManager manager = new PreferenceManager(getActivity(), 100);
        // Inflates the preference XML into a new screen. Passing null as the last argument means
        // there is no existing screen to merge into.
        PreferenceScreen screen = manager.inflateFromResource(getActivity(), R.xml.settings, null);

        // The cast requires the XML entry under this key to be a SwitchPreferenceCompat. If the
        // key is missing, findPreference gives null and the next line throws.
        gestureLockSwitch = (SwitchPreferenceCompat) screen.findPreference(GESTURE_LOCK_SWITCH_KEY);
        // The initial state comes from whether a lock pattern is saved, not from the stored
        // preference value, so the switch shows whether the lock really exists.
        gestureLockSwitch.setChecked(new LockPatternUtils(getActivity()).savedPatternExists());
        gestureLockSwitch.setOnPreferenceChangeListener(new GestureLockSwitchListener(this));
        // Unlike GestureLockSwitchListener, this casts the new value straight to Boolean, so a
        // non-Boolean value throws ClassCastException. Turning the switch off hands the clearing
        // of the password and keys to ConcurrentAsyncTask.submit; turning it on does nothing here.
        screen.findPreference(SettingsManager.CLIENT_ENC_SWITCH_KEY).setOnPreferenceChangeListener((p, on) -> {
            if (!(Boolean) on) {
                ConcurrentAsyncTask.submit(new ClearPasswordAndKeysTask(this));
            }
            // Returning true accepts the change, so the switch keeps its new value; returning
            // false would leave the old one.
            return true;
        });
        // Only switching on has an effect: it opens the camera-upload configuration screen and
        // then starts MediaObserverService. Switching off just lets the new value through, and
        // nothing here stops the service.
        screen.findPreference(SettingsManager.CAMERA_UPLOAD_SWITCH_KEY).setOnPreferenceChangeListener((p, on) -> {
            if ((Boolean) on) {
                startActivity(new Intent(getActivity(), CameraUploadConfigActivity.class));
                getActivity().startService(new Intent(getActivity(), MediaObserverService.class));
            }
            return true;
        });
        // Cache location and clear-cache use named listener classes, which reach the fragment
        // through the reference they are given.
        screen.findPreference("cache_location_key").setOnPreferenceClickListener(new CacheLocationClickListener(this));
        screen.findPreference("clear_cache_key").setOnPreferenceClickListener(new ClearCacheClickListener(this));
        // Clearing the password only shows a dialog here; the clearing is left to
        // ClearPasswordTaskDialog.
        screen.findPreference("clear_password_key").setOnPreferenceClickListener(p -> {
            new ClearPasswordTaskDialog().show(getFragmentManager(), "ClearPasswordTaskDialog");
            return true;
        });
        // The about listener needs the fragment both for its activity and for getAppVersion.
        screen.findPreference("about_key").setOnPreferenceClickListener(new AboutClickListener(this));

        // The screen is bound to a plain ListView, which becomes the fragment's whole view. A tap
        // on a row is then passed to the preference bound to it.
        ListView list = new ListView(getActivity());
        screen.bind(list);
        return list;
    }

    /** The gesture screen's result decides the app lock switch. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is the request code that GestureLockSwitchListener passes to startActivityForResult,
        // and results with any other code are ignored.
        if (requestCode == 1) {
            // Example: the user turns the switch on, and the change listener returns true, so the
            // switch shows checked. If the user then backs out of the pattern screen,
            // RESULT_CANCELED arrives and the switch is unchecked again.
            gestureLockSwitch.setChecked(resultCode == Activity.RESULT_OK);
        }
    }

    /**
     * Returns this app's versionName for the about text. If the package manager cannot find the
     * package, it returns an empty string instead of throwing.
     */
    private String getAppVersion() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Private, yet ClearCacheClickListener calls it, as a nested class may. The clearing itself is
     * the work of the dialog shown here.
     */
    private void clearCache() {
        new ClearCacheTaskDialog().show(getFragmentManager(), "ClearCacheTaskDialog");
    }

    /**
     * Handles the gesture-lock switch. Turning it on starts the pattern-creation screen for a
     * result, and turning it off removes the saved lock at once.
     */
    static class GestureLockSwitchListener implements Preference.OnPreferenceChangeListener {
        /**
         * When set, the constructor and onPreferenceChange pass their work to this object instead
         * of running their own bodies. It is volatile, so a value set on another thread is seen
         * here.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        /**
         * A static nested class has no implicit outer instance, so the fragment is passed in and
         * kept here for starting activities and reading the activity.
         */
        public final SettingsFragment fragment;

        public GestureLockSwitchListener(SettingsFragment fragment) {
            IncrementalChange change = $change;
            // fragment is assigned before any patched constructor runs, so patched code can already use
            // the outer fragment.
            this.fragment = fragment;
            if (change != null) {
                // The first dispatch receives the constructor argument. The first element of its
                // result is the argument array for the body call that follows.
                Object initArgs[] = (Object[]) change._access$dispatch(
                        "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$GestureLockSwitchListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null, fragment, new Object[0]
                });
                Object initBody[] = (Object[]) initArgs[0];
                // Slot 0 is set to the new instance, so the dispatched body acts on this object.
                initBody[0] = this;
                change._access$dispatch(
                        "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$GestureLockSwitchListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            IncrementalChange change = $change;
            if (change != null) {
                // The dispatched result is unboxed into the boolean the framework expects, and the
                // local body below is skipped.
                return ((Boolean) change._access$dispatch(
                        "onPreferenceChange.(Landroid/preference/Preference;Ljava/lang/Object;)Z", new Object[]{
                        this, preference, newValue
                })).booleanValue();
            }
            // A value that is not a Boolean is rejected by returning false, which leaves the
            // switch unchanged.
            if (newValue instanceof Boolean) {
                boolean isChecked = ((Boolean) newValue).booleanValue();
                if (isChecked) {

                    Intent intent = new Intent(fragment.getActivity(), CreateGesturePasswordActivity.class);
                    // An existing creation screen is reused instead of stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 1 routes the result to the fragment's onActivityResult, which
                    // checks or unchecks the switch from it.
                    fragment.startActivityForResult(intent, 1);
                } else {

                    LockPatternUtils lockPatternUtils = new LockPatternUtils(fragment.getActivity());
                    // There is no confirmation step: the saved pattern is removed as soon as the
                    // switch goes off.
                    lockPatternUtils.clearLock();
                }
                // Accepting shows the new state at once. When turning on, onActivityResult may
                // later uncheck the switch again.
                return true;
            }
            return false;
        }

        // Lets Instant Run reach the superclass methods of this instance.
        public static Object access$super(GestureLockSwitchListener instance, String name, Object... args) {
            try {
                Object result;
                // The call is matched by the hash of the method name. Each case runs the matching
                // super$ helper, boxing a primitive result or returning null for a void method.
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
                        // A name that matches no case fails, and the message gives the name, its
                        // hash and this class.
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$GestureLockSwitchListener"));
                }
                return result;
            } catch (Throwable thrown) {
                // Any throwable from a helper, checked or not, is rethrown as it is, without being
                // wrapped.
                throw rethrow$(thrown);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable escape without being declared. The
         * RuntimeException return type lets callers write throw rethrow$(...), so the compiler
         * treats the call site as a throw.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            // Each super$ helper gives access by name to Object's own implementation of the
            // method.
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            // Object.wait needs the caller to hold this object's monitor, or it throws
            // IllegalMonitorStateException.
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
            // The class does not implement Cloneable, so Object.clone throws
            // CloneNotSupportedException on this path.
            return super.clone();
        }

    }

    /**
     * Shows an about dialog, with the app version filled into the about text.
     */
    static class AboutClickListener implements Preference.OnPreferenceClickListener {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        /**
         * Kept so the click can reach the fragment's activity, its string resources and
         * getAppVersion.
         */
        public final SettingsFragment fragment;

        public AboutClickListener(final SettingsFragment fragment) {
            IncrementalChange change = $change;
            this.fragment = fragment;
            if (change != null) {
                // Same two-step dispatch as the other constructors: the args call returns the
                // array whose first element, with slot 0 set to this, feeds the body call.
                Object initArgs[] = (Object[]) change._access$dispatch(
                        "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$AboutClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null, fragment, new Object[0]
                });

                Object initBody[] = (Object[]) initArgs[0];
                initBody[0] = this;
                change._access$dispatch(
                        "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$AboutClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            IncrementalChange change = $change;
            if (change != null) {
                // A dispatched click returns its own Boolean, and no dialog is built here.
                return ((Boolean) change._access$dispatch(
                        "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                        this, preference
                })).booleanValue();
            }
            // The builder takes the fragment's activity, so the fragment must be attached when the
            // row is tapped.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // about_text is formatted with the version from getAppVersion and then parsed as HTML,
            // so its markup shows as styled text.
            builder.setMessage(Html.fromHtml(fragment.getString(R.string.about_text, fragment.getAppVersion())));
            // show both builds and displays the dialog. No buttons are set, so the dialog is
            // closed through the usual dismiss gestures.
            builder.show();
            // true marks the click as handled.
            return true;
        }

        // Lets Instant Run reach the superclass methods of this instance.
        public static Object access$super(AboutClickListener instance, String name, Object... args) {
            try {
                Object result;
                // Same lookup by name hash as in the other listeners; the cases and helpers are
                // identical.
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
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$AboutClickListener"));
                }
                return result;
            } catch (Throwable thrown) {
                // Exceptions from the super$ helpers pass through rethrow$ unwrapped.
                throw rethrow$(thrown);
            }
        }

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

    /**
     * Opens the clear-cache dialog through the fragment's clearCache.
     */
    static class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        /**
         * The reference through which the listener reaches the fragment's private clearCache.
         */
        public final SettingsFragment fragment;

        public ClearCacheClickListener(SettingsFragment fragment) {
            IncrementalChange change = $change;
            this.fragment = fragment;
            if (change != null) {
                Object initArgs[] = (Object[]) change._access$dispatch(
                        "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$ClearCacheClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null, fragment, new Object[0]
                });
                Object initBody[] = (Object[]) initArgs[0];
                initBody[0] = this;
                change._access$dispatch(
                        "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$ClearCacheClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            IncrementalChange change = $change;
            if (change != null) {
                return ((Boolean) change._access$dispatch(
                        "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                        this, preference
                })).booleanValue();
            }
            // The fragment's fragment manager hosts the dialog, so the fragment must still be
            // attached.
            fragment.clearCache();
            return true;
        }

        // Lets Instant Run reach the superclass methods of this instance.
        public static Object access$super(ClearCacheClickListener instance, String name, Object... args) {
            try {
                Object result;
                // The switch works as in GestureLockSwitchListener, resolving the super$ helper
                // from the hash of the name.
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
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$ClearCacheClickListener"));
                }
                return result;
            } catch (Throwable thrown) {
                // Checked exceptions such as InterruptedException from super$wait escape here
                // without being declared.
                throw rethrow$(thrown);
            }
        }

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

    /**
     * Opens the dialog for choosing where the cache is stored.
     */
    static class CacheLocationClickListener implements Preference.OnPreferenceClickListener {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        public final SettingsFragment fragment;

        public CacheLocationClickListener(SettingsFragment fragment) {
            IncrementalChange change = $change;
            this.fragment = fragment;
            if (change != null) {
                Object initArgs[] = (Object[]) change._access$dispatch(
                        "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$CacheLocationClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null, fragment, new Object[0]
                });
                Object initBody[] = (Object[]) initArgs[0];
                initBody[0] = this;
                change._access$dispatch(
                        "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$CacheLocationClickListener;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            IncrementalChange change = $change;
            if (change != null) {
                // When patched, the dispatched call decides the result and no dialog is shown
                // here.
                return ((Boolean) change._access$dispatch(
                        "onPreferenceClick.(Landroid/preference/Preference;)Z", new Object[]{
                        this, preference
                })).booleanValue();
            }
            SwitchStorageTaskDialog switchstoragetaskdialog = new SwitchStorageTaskDialog();
            // The tag identifies the dialog in the fragment manager. It is a phrase, unlike the
            // class-name tags used for the other dialogs.
            switchstoragetaskdialog.show(fragment.getFragmentManager(), "Select cache location");
            // true marks the click as handled, whatever the dialog later does.
            return true;
        }

        // Lets Instant Run reach the superclass methods of this instance.
        public static Object access$super(CacheLocationClickListener instance, String name, Object... args) {
            try {
                Object result;
                // The hash of the name selects the super$ helper, as in the other nested classes.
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
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$CacheLocationClickListener"));
                }
                return result;
            } catch (Throwable thrown) {
                // Rethrown unchanged through the same sneaky-throw helper.
                throw rethrow$(thrown);
            }
        }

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

    /**
     * Clears the stored password and then the encryption keys. onCreateView submits it when client
     * encryption is switched off.
     */
    static class ClearPasswordAndKeysTask implements Runnable {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        public final SettingsFragment fragment;

        public ClearPasswordAndKeysTask(SettingsFragment fragment) {
            IncrementalChange change = $change;
            this.fragment = fragment;
            if (change != null) {
                // Dispatch of the constructor, built the same way as in the listeners.
                Object initArgs[] = (Object[]) change._access$dispatch(
                        "init$args.([Lcom/dordalor/cloud/ui/fragment/SettingsFragment$ClearPasswordAndKeysTask;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null, fragment, new Object[0]
                });
                Object initBody[] = (Object[]) initArgs[0];
                initBody[0] = this;
                change._access$dispatch(
                        "init$body.(Lcom/dordalor/cloud/ui/fragment/SettingsFragment$ClearPasswordAndKeysTask;Lcom/dordalor/cloud/ui/fragment/SettingsFragment;[Ljava/lang/Object;)V", initBody);
            }
        }

        @Override
        public void run() {
            IncrementalChange change = $change;
            if (change != null) {
                // When $change is set, only the dispatched run takes place, and the clearing below
                // is skipped.
                change._access$dispatch("run.()V", new Object[]{
                        this
                });
            } else {
                // The password is cleared first, then the keys held by the DatabaseHelper instance
                // that getDatabaseHelper returns.
                DataManager.clearPassword();
                DatabaseHelper databasehelper = DatabaseHelper.getDatabaseHelper();
                databasehelper.clearEnckeys();
            }
        }

        // Lets Instant Run reach the superclass methods of this instance.
        public static Object access$super(ClearPasswordAndKeysTask instance, String name, Object... args) {
            try {
                Object result;
                // Matching by name hash, with the same cases as the listener classes.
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
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/fragment/SettingsFragment$ClearPasswordAndKeysTask"));
                }
                return result;
            } catch (Throwable thrown) {
                // Whatever a helper throws leaves access$super unchanged.
                throw rethrow$(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Throws rather than returns, so the declared RuntimeException result is never
            // produced.
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            // As in the other classes, wait requires holding this object's monitor.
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
}
