/*
 * Confirms clearing the file cache: a TaskDialog subclass that supplies a new ClearCacheTask,
 * inflates the dialog_clear_cache_warning layout as the dialog body and titles the dialog with the
 * clear_cache string. Each overridden method and the public constructor first read the static
 * $change field. When Instant Run has installed a replacement there, the call goes to its
 * _access$dispatch with a method signature string and the arguments, and the local body is
 * skipped. Reloaded code reaches base-class behaviour through access$super, which maps the hash of
 * a method name to one of the private super$ helpers. Any throwable that escapes a helper is
 * rethrown unchecked by rethrow$.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.SharedElementCallback;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeafException;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Clearing file cache task confirmation dialog.
 */
public class ClearCacheTaskDialog extends TaskDialog {

    /**
     * Null in a normal run, so every guarded method falls through to its own body; when set, it is
     * the object that receives the redirected calls. Because it is static, one value covers every
     * instance of the dialog. Because it is volatile, a swap made on one thread is seen by calls
     * on any other. Because it is transient, Java serialization leaves it out.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * Called to obtain the task the dialog will run. Outside a redirect it returns a fresh
     * ClearCacheTask built with no arguments, so the task carries no state taken from the dialog
     * and two calls give two separate tasks.
     */
    @Override
    public ClearCacheTask prepareTask() {
        // The volatile field is read once into a local so the null check and the dispatch use the
        // same object, even if $change is replaced between the two steps.
        IncrementalChange change = $change;
        if (change != null) {
            // The string holds the method name and its type descriptor, which is how the
            // replacement tells the methods apart. The dispatch returns Object, so the result is
            // cast back; a reloaded body that returned some other type would end in
            // ClassCastException here.
            return (ClearCacheTask) change._access$dispatch("prepareTask.()Lcom/dordalor/cloud/ui/dialog/ClearCacheTask;", new Object[]{this});
        }
        return new ClearCacheTask();
    }

    /**
     * Builds the body of the dialog from a layout resource. savedInstanceState is not read,
     * because this layout brings no state of its own to restore.
     */
    @Override
    public View createDialogContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        IncrementalChange change = $change;
        if (change != null) {
            // The arguments travel in one Object array with this in slot 0, so the replacement
            // receives the instance as an ordinary first parameter, followed by the inflater and
            // the bundle in their declared order.
            return (View) change._access$dispatch("createDialogContentView.(Landroid/view/LayoutInflater;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, savedInstanceState});
        }
        // With a null root the layout is inflated without a parent, so the layout parameters on
        // its root element are not resolved against any container at this point.
        return inflater.inflate(R.layout.dialog_clear_cache_warning, null);
    }

    /**
     * Receives the Dialog once it exists and only sets its title. getString reads resources
     * through the fragment, so this needs the fragment to be attached to a context when it runs; a
     * detached fragment would throw IllegalStateException.
     */
    @Override
    public void onDialogCreated(Dialog dialog) {
        IncrementalChange change = $change;
        if (change != null) {
            // The dispatch result is ignored because the method is void; the signature string
            // still ends in V so the replacement can pick the matching body.
            change._access$dispatch("onDialogCreated.(Landroid/app/Dialog;)V", new Object[]{this, dialog});
            // This return is required: without it the local body would run after the replacement
            // and set the title a second time, overriding whatever the reloaded code chose.
            return;
        }
        dialog.setTitle(getString(R.string.clear_cache));
    }

    // Instant Run constructor: args[1] names the constructor that the reloaded code delegates to
    ClearCacheTaskDialog(Object[] args, InstantReloadException marker) {
        // super() runs before args is read, so the base class is always built first. The marker
        // parameter is never read; it only gives this constructor a signature that cannot clash
        // with the public one.
        super();
        // The constructor name must be a String at index 1; a shorter array gives
        // ArrayIndexOutOfBoundsException and another type gives ClassCastException. Index 0 is not
        // read here.
        String constructorName = (String) args[1];
        // Both accepted hashes leave the object exactly as super() built it, with no further
        // setup.
        switch (constructorName.hashCode()) {
            case 750831527:
            case 936634514:
                break;
            default:
                // Any other name means this class has no matching constructor; the message carries
                // the name, its hash and the class path so the mismatch can be traced.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", constructorName, Integer.valueOf(constructorName.hashCode()), "com/dordalor/cloud/ui/dialog/ClearCacheTaskDialog"));
        }
    }

    /**
     * A public no-argument constructor is what the fragment framework uses to re-create the
     * dialog, for example after the activity is rebuilt, so it must stay without parameters.
     */
    public ClearCacheTaskDialog() {
        // The base constructor runs before $change is checked, so a replacement cannot skip the
        // TaskDialog setup.
        super();
        IncrementalChange change = $change;
        if (change != null) {
            // init$args is given null in place of the instance plus an empty argument list, since
            // no constructor arguments exist. It returns an array whose element 0 is itself the
            // argument array later handed to init$body.
            Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/ClearCacheTaskDialog;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] bodyArgs = (Object[]) initArgs[0];
            // Only after super() does the object exist, so this is written into slot 0 here
            // instead of being given to init$args, which ran with null in that place.
            bodyArgs[0] = this;
            // init$body then runs the replacement constructor body on the finished instance with
            // the prepared arguments.
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/ClearCacheTaskDialog;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    // Lets reloaded Instant Run code call the superclass implementations by method signature hash
    public static Object access$super(ClearCacheTaskDialog dialog, String methodName, Object... args) {
        // The whole dispatch sits inside one try so that any throwable from a base call, whether
        // checked or unchecked, reaches the catch and leaves through rethrow$ unchanged.
        try {
            Object result;
            // The switch is on the String hash of the requested name, one case per reachable base
            // method. Each case reads args by position, casts to the parameter types, calls the
            // matching super$ helper and stores the result, boxed if primitive, or null for a void
            // method.
            switch (methodName.hashCode()) {
                case -2147180915:
                    // For a void target the result is set to null; the caller gets null back and
                    // must not treat it as a value.
                    dialog.super$onSaveInstanceState((Bundle) args[0]);
                    result = null;
                    break;
                case -2130112944:
                    result = dialog.super$getReturnTransition();
                    break;
                case -2128160755:
                    result = dialog.super$toString();
                    break;
                case -2116008609:
                    // startActivity has two overloads with separate cases chosen by hash; this one
                    // passes both the intent and the options bundle, the other passes only the
                    // intent.
                    dialog.super$startActivity((Intent) args[0], (Bundle) args[1]);
                    result = null;
                    break;
                case -2006803154:
                    {
                        // A primitive result is boxed, here into a Boolean, because access$super
                        // returns Object to every caller.
                        boolean hasOptionsMenu = dialog.super$hasOptionsMenu();
                        result = new Boolean(hasOptionsMenu);
                        break;
                    }
                case -1978042071:
                    {
                        boolean cancelable = dialog.super$isCancelable();
                        result = new Boolean(cancelable);
                        break;
                    }
                case -1937187463:
                    result = dialog.super$getFragmentManager();
                    break;
                case -1848759567:
                    // Boolean arguments are unboxed when passed to the helper; a null in args[0]
                    // raises NullPointerException, which the catch rethrows as is.
                    dialog.super$setRetainInstance((Boolean) args[0]);
                    result = null;
                    break;
                case -1840095042:
                    // Integer parameters are read through Number.intValue, so any boxed number is
                    // accepted; a Long of 3, for example, arrives as the int 3, while a larger
                    // value would be narrowed.
                    dialog.super$setupDialog((Dialog) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1824869764:
                    dialog.super$onPrepareOptionsMenu((Menu) args[0]);
                    result = null;
                    break;
                case -1630383126:
                    dialog.super$startActivityForResult((Intent) args[0], ((Number) args[1]).intValue(), (Bundle) args[2]);
                    result = null;
                    break;
                case -1600818538:
                    {
                        boolean removing = dialog.super$isRemoving();
                        result = new Boolean(removing);
                        break;
                    }
                case -1597737654:
                    dialog.super$unregisterForContextMenu((View) args[0]);
                    result = null;
                    break;
                case -1589549411:
                    // onAttach(Context) and onAttach(Activity) have separate cases; the hash of
                    // the full signature string picks the overload, and args[0] is cast to match
                    // it.
                    dialog.super$onAttach((Context) args[0]);
                    result = null;
                    break;
                case -1554832987:
                    // finalize declares Throwable; the surrounding try lets whatever it throws
                    // pass out through rethrow$ without access$super declaring it.
                    dialog.super$finalize();
                    result = null;
                    break;
                case -1517725673:
                    dialog.super$setCancelable((Boolean) args[0]);
                    result = null;
                    break;
                case -1512649357:
                    dialog.super$onResume();
                    result = null;
                    break;
                case -1504501726:
                    dialog.super$onDestroy();
                    result = null;
                    break;
                case -1486578856:
                    {
                        boolean resumed = dialog.super$isResumed();
                        result = new Boolean(resumed);
                        break;
                    }
                case -1483807804:
                    // For this getString overload the format arguments come as one Object array in
                    // args[1], not spread over the remaining slots.
                    result = dialog.super$getString(((Number) args[0]).intValue(), (Object[]) args[1]);
                    break;
                case -1434125064:
                    // Transitions are typed Object in the base API, so args[0] is passed on with
                    // no cast.
                    dialog.super$setExitTransition(args[0]);
                    result = null;
                    break;
                case -1373052399:
                    dialog.super$dismiss();
                    result = null;
                    break;
                case -1360743135:
                    // The cases also cover TaskDialog's own methods, such as hideLoading,
                    // showError, getTask and onTaskFailed, not only Fragment and Object ones.
                    dialog.super$hideLoading();
                    result = null;
                    break;
                case -1348923845:
                    {
                        boolean retainInstance = dialog.super$getRetainInstance();
                        result = new Boolean(retainInstance);
                        break;
                    }
                case -1280669581:
                    {
                        boolean visible = dialog.super$isVisible();
                        result = new Boolean(visible);
                        break;
                    }
                case -1249723197:
                    dialog.super$setInitialSavedState((Fragment.SavedState) args[0]);
                    result = null;
                    break;
                case -1238136363:
                    dialog.super$setExitSharedElementCallback((SharedElementCallback) args[0]);
                    result = null;
                    break;
                case -1126882532:
                    result = dialog.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
                    break;
                case -1062113567:
                    {
                        // show with a transaction returns an int, boxed here as an Integer.
                        int show = dialog.super$show((FragmentTransaction) args[0], (String) args[1]);
                        result = new Integer(show);
                        break;
                    }
                case -1044466295:
                    result = dialog.super$getChildFragmentManager();
                    break;
                case -1021472056:
                    // wait must be called while holding this dialog's monitor; otherwise
                    // IllegalMonitorStateException is thrown and rethrown unchanged. The
                    // millisecond count is read as a long through Number.
                    dialog.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -1010986463:
                    dialog.super$setUserVisibleHint((Boolean) args[0]);
                    result = null;
                    break;
                case -966982543:
                    dialog.super$setShowsDialog((Boolean) args[0]);
                    result = null;
                    break;
                case -907318214:
                    dialog.super$setMenuVisibility((Boolean) args[0]);
                    result = null;
                    break;
                case -872444662:
                    dialog.super$onViewStateRestored((Bundle) args[0]);
                    result = null;
                    break;
                case -864389723:
                    result = dialog.super$onCreateDialog((Bundle) args[0]);
                    break;
                case -855639737:
                    {
                        boolean detached = dialog.super$isDetached();
                        result = new Boolean(detached);
                        break;
                    }
                case -849277689:
                    result = dialog.super$getReenterTransition();
                    break;
                case -836659055:
                    result = dialog.super$getContentView();
                    break;
                case -834179748:
                    dialog.super$showError((String) args[0]);
                    result = null;
                    break;
                case -824923831:
                    dialog.super$disableInput();
                    result = null;
                    break;
                case -811383468:
                    result = dialog.super$getLayoutInflater((Bundle) args[0]);
                    break;
                case -783742144:
                    dialog.super$onCreateContextMenu((ContextMenu) args[0], (View) args[1],
                            (ContextMenu.ContextMenuInfo) args[2]);
                    result = null;
                    break;
                case -684027347:
                    result = dialog.super$getHost();
                    break;
                case -667666625:
                    // The exception argument is cast to SeafException; a different exception type
                    // in args[0] would fail the cast before the base method runs.
                    result = dialog.super$getErrorFromException((SeafException) args[0]);
                    break;
                case -641568046:
                    dialog.super$onCreate((Bundle) args[0]);
                    result = null;
                    break;
                case -600130598:
                    {
                        boolean allowReturnTransitionOverlap = dialog.super$getAllowReturnTransitionOverlap();
                        result = new Boolean(allowReturnTransitionOverlap);
                        break;
                    }
                case -543045568:
                    dialog.super$requestPermissions((String[]) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -518560498:
                    dialog.super$enableInput();
                    result = null;
                    break;
                case -512593800:
                    result = dialog.super$getContext();
                    break;
                case -426086497:
                    result = dialog.super$getActivity();
                    break;
                case -349229044:
                    dialog.super$onConfigurationChanged((Configuration) args[0]);
                    result = null;
                    break;
                case -225463233:
                    result = dialog.super$getLoaderManager();
                    break;
                case -195612133:
                    dialog.super$setReenterTransition(args[0]);
                    result = null;
                    break;
                case -193798006:
                    dialog.super$setReturnTransition(args[0]);
                    result = null;
                    break;
                case -185779930:
                    dialog.super$onCancel((DialogInterface) args[0]);
                    result = null;
                    break;
                case -153989861:
                    dialog.super$setTargetFragment((Fragment) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -129020188:
                    {
                        boolean onContextItemSelected = dialog.super$onContextItemSelected((MenuItem) args[0]);
                        result = new Boolean(onContextItemSelected);
                        break;
                    }
                case -114765654:
                    result = dialog.super$getDialog();
                    break;
                case -112251244:
                    {
                        boolean menuVisible = dialog.super$isMenuVisible();
                        result = new Boolean(menuVisible);
                        break;
                    }
                case -109018130:
                    dialog.super$setEnterTransition(args[0]);
                    result = null;
                    break;
                case -59947569:
                    // The listener is cast to the nested TaskDialog.TaskDialogListener type and
                    // handed to the base setter under its name as it stands.
                    dialog.super$setTaskDialogLisenter((TaskDialog.TaskDialogListener) args[0]);
                    result = null;
                    break;
                case 6577933:
                    {
                        int theme = dialog.super$getTheme();
                        result = new Integer(theme);
                        break;
                    }
                case 7390239:
                    result = dialog.super$getSharedElementEnterTransition();
                    break;
                case 26057865:
                    dialog.super$onDestroyOptionsMenu();
                    result = null;
                    break;
                case 116272469:
                    dialog.super$startActivity((Intent) args[0]);
                    result = null;
                    break;
                case 157150547:
                    {
                        boolean showsDialog = dialog.super$getShowsDialog();
                        result = new Boolean(showsDialog);
                        break;
                    }
                case 179534607:
                    dialog.super$dump((String) args[0], (FileDescriptor) args[1], (PrintWriter) args[2], (String[]) args[3]);
                    result = null;
                    break;
                case 188604040:
                    dialog.super$onStop();
                    result = null;
                    break;
                case 201261558:
                    // super.getClass still returns the runtime class, ClearCacheTaskDialog, just
                    // as a plain getClass call would.
                    result = dialog.super$getClass();
                    break;
                case 323816587:
                    result = dialog.super$getString(((Number) args[0]).intValue());
                    break;
                case 347250466:
                    result = dialog.super$getExitTransition();
                    break;
                case 382958558:
                    dialog.super$onCreateOptionsMenu((Menu) args[0], (MenuInflater) args[1]);
                    result = null;
                    break;
                case 434397186:
                    dialog.super$onHiddenChanged((Boolean) args[0]);
                    result = null;
                    break;
                case 457240150:
                    // Both values go through Number.intValue, first the style and then the theme,
                    // in the order setStyle takes them.
                    dialog.super$setStyle(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case 462397159:
                    dialog.super$onDestroyView();
                    result = null;
                    break;
                case 500870923:
                    {
                        int id = dialog.super$getId();
                        result = new Integer(id);
                        break;
                    }
                case 504632882:
                    dialog.super$setAllowReturnTransitionOverlap((Boolean) args[0]);
                    result = null;
                    break;
                case 577445741:
                    dialog.super$hideError();
                    result = null;
                    break;
                case 602429250:
                    dialog.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1],
                            (int[]) args[2]);
                    result = null;
                    break;
                case 651440977:
                    dialog.super$onSaveDialogContentState((Bundle) args[0]);
                    result = null;
                    break;
                case 698641139:
                    dialog.super$onTaskFailed((SeafException) args[0]);
                    result = null;
                    break;
                case 711350056:
                    dialog.super$setHasOptionsMenu((Boolean) args[0]);
                    result = null;
                    break;
                case 745497353:
                    dialog.super$disableCancel();
                    result = null;
                    break;
                case 782036510:
                    {
                        boolean shouldShowRequestPermissionRationale = dialog.super$shouldShowRequestPermissionRationale((String) args[0]);
                        result = new Boolean(shouldShowRequestPermissionRationale);
                        break;
                    }
                case 796386685:
                    dialog.super$onSaveTaskState((Bundle) args[0]);
                    result = null;
                    break;
                case 797441118:
                    dialog.super$onPause();
                    result = null;
                    break;
                case 867558817:
                    dialog.super$onDialogCreated((Dialog) args[0]);
                    result = null;
                    break;
                case 894119345:
                    // onValidateUserInput declares Exception; a validation failure thrown here
                    // leaves access$super through the catch.
                    dialog.super$onValidateUserInput();
                    result = null;
                    break;
                case 900905503:
                    dialog.super$setEnterSharedElementCallback((SharedElementCallback) args[0]);
                    result = null;
                    break;
                case 902425770:
                    dialog.super$startActivityForResult((Intent) args[0], ((Number) args[1]).intValue());
                    result = null;
                    break;
                case 922616583:
                    result = dialog.super$getResources();
                    break;
                case 937454072:
                    dialog.super$dismissAllowingStateLoss();
                    result = null;
                    break;
                case 959855609:
                    result = dialog.super$getParentFragment();
                    break;
                case 982469077:
                    result = dialog.super$getTask();
                    break;
                case 1002290867:
                    dialog.super$onActivityCreated((Bundle) args[0]);
                    result = null;
                    break;
                case 1011911513:
                    dialog.super$setArguments((Bundle) args[0]);
                    result = null;
                    break;
                case 1049763651:
                    dialog.super$registerForContextMenu((View) args[0]);
                    result = null;
                    break;
                case 1065143297:
                    result = dialog.super$getText(((Number) args[0]).intValue());
                    break;
                case 1088398452:
                    // Mixed parameter types are unpacked per position: two ints read through
                    // Number and a Boolean unboxed in between.
                    result = dialog.super$onCreateAnimation(((Number) args[0]).intValue(), (Boolean) args[1],
                            ((Number) args[2]).intValue());
                    break;
                case 1148109731:
                    {
                        boolean userVisibleHint = dialog.super$getUserVisibleHint();
                        result = new Boolean(userVisibleHint);
                        break;
                    }
                case 1199845804:
                    dialog.super$setAllowEnterTransitionOverlap((Boolean) args[0]);
                    result = null;
                    break;
                case 1257714799:
                    dialog.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                            (Intent) args[2]);
                    result = null;
                    break;
                case 1270686685:
                    dialog.super$onLowMemory();
                    result = null;
                    break;
                case 1330549917:
                    dialog.super$onAttach((Activity) args[0]);
                    result = null;
                    break;
                case 1341877635:
                    // Returns the TaskDialog.Task rebuilt from the saved bundle, passed back to
                    // the caller as Object.
                    result = dialog.super$onRestoreTaskState((Bundle) args[0]);
                    break;
                case 1403628309:
                    {
                        int hashCode = dialog.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1420141845:
                    result = dialog.super$getTag();
                    break;
                case 1466578404:
                    result = dialog.super$getView();
                    break;
                case 1639966335:
                    dialog.super$show((FragmentManager) args[0], (String) args[1]);
                    result = null;
                    break;
                case 1677731713:
                    {
                        boolean added = dialog.super$isAdded();
                        result = new Boolean(added);
                        break;
                    }
                case 1704797792:
                    result = dialog.super$getTargetFragment();
                    break;
                case 1712418831:
                    {
                        int targetRequestCode = dialog.super$getTargetRequestCode();
                        result = new Integer(targetRequestCode);
                        break;
                    }
                case 1732681771:
                    result = dialog.super$getArguments();
                    break;
                case 1735374181:
                    result = dialog.super$getSharedElementReturnTransition();
                    break;
                case 1765814939:
                    dialog.super$setSharedElementEnterTransition(args[0]);
                    result = null;
                    break;
                case 1798805606:
                    dialog.super$onTaskSuccess();
                    result = null;
                    break;
                case 1814730534:
                    {
                        boolean equals = dialog.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 1860817453:
                    dialog.super$onViewCreated((View) args[0], (Bundle) args[1]);
                    result = null;
                    break;
                case 1867038015:
                    dialog.super$onInflate((Context) args[0], (AttributeSet) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case 1876348903:
                    dialog.super$onOptionsMenuClosed((Menu) args[0]);
                    result = null;
                    break;
                case 1893326613:
                    {
                        boolean onOptionsItemSelected = dialog.super$onOptionsItemSelected((MenuItem) args[0]);
                        result = new Boolean(onOptionsItemSelected);
                        break;
                    }
                case 1939039366:
                    dialog.super$showLoading();
                    result = null;
                    break;
                case 1946247687:
                    dialog.super$onInflate((Activity) args[0], (AttributeSet) args[1], (Bundle) args[2]);
                    result = null;
                    break;
                case 2025021518:
                    // Object.clone throws CloneNotSupportedException unless the class implements
                    // Cloneable; if thrown, it leaves through the catch like any other failure.
                    result = dialog.super$clone();
                    break;
                case 2031420559:
                    {
                        boolean executeTaskImmediately = dialog.super$executeTaskImmediately();
                        result = new Boolean(executeTaskImmediately);
                        break;
                    }
                case 2089880052:
                    dialog.super$onDismiss((DialogInterface) args[0]);
                    result = null;
                    break;
                case 2091452285:
                    dialog.super$setSharedElementReturnTransition(args[0]);
                    result = null;
                    break;
                case 2099454420:
                    result = dialog.super$getEnterTransition();
                    break;
                case 2127624665:
                    dialog.super$onDetach();
                    result = null;
                    break;
                case 2133689546:
                    dialog.super$onStart();
                    result = null;
                    break;
                case 2141721784:
                    {
                        boolean allowEnterTransitionOverlap = dialog.super$getAllowEnterTransitionOverlap();
                        result = new Boolean(allowEnterTransitionOverlap);
                        break;
                    }
                case 2142517759:
                    {
                        boolean hidden = dialog.super$isHidden();
                        result = new Boolean(hidden);
                        break;
                    }
                case 2145209348:
                    {
                        boolean inLayout = dialog.super$isInLayout();
                        result = new Boolean(inLayout);
                        break;
                    }
                default:
                    // An unknown name hash fails fast with InstantReloadException naming the
                    // string, its hash and this class, rather than falling through to some other
                    // method.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/dordalor/cloud/ui/dialog/ClearCacheTaskDialog"));
            }
            // Reached only after a matching case; result is null for every void method.
            return result;
        } catch (Throwable throwable) {
            // rethrow$ never returns normally; the throw keyword only tells Java that this path
            // ends in an exception, so no return statement is needed after the catch.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time and the original
        // throwable is thrown as it is. Callers infer T as an unchecked type, so no throws clause
        // is forced on them, even for checked exceptions.
        throw (T) thrown;
    }

    /**
     * Each super$ helper is private and calls the base implementation through super, bypassing any
     * override in this class; access$super calls them from its cases.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private Object super$getReturnTransition() {
        return super.getReturnTransition();
    }

    /**
     * Skips any toString override here and returns TaskDialog's result, or the inherited one above
     * it.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    private boolean super$hasOptionsMenu() {
        return super.hasOptionsMenu();
    }

    private boolean super$isCancelable() {
        return super.isCancelable();
    }

    private FragmentManager super$getFragmentManager() {
        return super.getFragmentManager();
    }

    private void super$setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    private void super$setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }

    private void super$onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void super$startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    private boolean super$isRemoving() {
        return super.isRemoving();
    }

    private void super$unregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Kept with its throws clause because Object.finalize declares Throwable.
     */
    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private boolean super$isResumed() {
        return super.isResumed();
    }

    private String super$getString(int resId, Object[] formatArgs) {
        return super.getString(resId, formatArgs);
    }

    private void super$setExitTransition(Object transition) {
        super.setExitTransition(transition);
    }

    private void super$dismiss() {
        super.dismiss();
    }

    private void super$hideLoading() {
        super.hideLoading();
    }

    private boolean super$getRetainInstance() {
        return super.getRetainInstance();
    }

    private boolean super$isVisible() {
        return super.isVisible();
    }

    private void super$setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void super$setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int super$show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    private FragmentManager super$getChildFragmentManager() {
        return super.getChildFragmentManager();
    }

    /**
     * Declares InterruptedException as Object.wait does; the same monitor rule applies as for a
     * direct call.
     */
    private void super$wait(long millis) throws InterruptedException {
        super.wait(millis);
    }

    private void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$setShowsDialog(boolean showsDialog) {
        super.setShowsDialog(showsDialog);
    }

    private void super$setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    private void super$onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private boolean super$isDetached() {
        return super.isDetached();
    }

    private Object super$getReenterTransition() {
        return super.getReenterTransition();
    }

    private View super$getContentView() {
        return super.getContentView();
    }

    private void super$showError(String error) {
        super.showError(error);
    }

    private void super$disableInput() {
        super.disableInput();
    }

    private LayoutInflater super$getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    private void super$onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    private Object super$getHost() {
        return super.getHost();
    }

    private String super$getErrorFromException(SeafException exception) {
        return super.getErrorFromException(exception);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean super$getAllowReturnTransitionOverlap() {
        return super.getAllowReturnTransitionOverlap();
    }

    private void super$requestPermissions(String[] permissions, int requestCode) {
        super.requestPermissions(permissions, requestCode);
    }

    private void super$enableInput() {
        super.enableInput();
    }

    private Context super$getContext() {
        return super.getContext();
    }

    private FragmentActivity super$getActivity() {
        return super.getActivity();
    }

    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private LoaderManager super$getLoaderManager() {
        return super.getLoaderManager();
    }

    private void super$setReenterTransition(Object transition) {
        super.setReenterTransition(transition);
    }

    private void super$setReturnTransition(Object transition) {
        super.setReturnTransition(transition);
    }

    private void super$onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    private void super$setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
    }

    private boolean super$onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    private Dialog super$getDialog() {
        return super.getDialog();
    }

    private boolean super$isMenuVisible() {
        return super.isMenuVisible();
    }

    private void super$setEnterTransition(Object transition) {
        super.setEnterTransition(transition);
    }

    private void super$setTaskDialogLisenter(TaskDialog.TaskDialogListener listener) {
        super.setTaskDialogLisenter(listener);
    }

    private int super$getTheme() {
        return super.getTheme();
    }

    private Object super$getSharedElementEnterTransition() {
        return super.getSharedElementEnterTransition();
    }

    private void super$onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    private void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private boolean super$getShowsDialog() {
        return super.getShowsDialog();
    }

    private void super$dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] dumpArgs) {
        super.dump(prefix, fd, writer, dumpArgs);
    }

    private void super$onStop() {
        super.onStop();
    }

    /**
     * getClass cannot be overridden, so this matches a plain call and gives the runtime class.
     */
    private Class super$getClass() {
        return super.getClass();
    }

    private String super$getString(int resId) {
        return super.getString(resId);
    }

    private Object super$getExitTransition() {
        return super.getExitTransition();
    }

    private void super$onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$setStyle(int style, int theme) {
        super.setStyle(style, theme);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private int super$getId() {
        return super.getId();
    }

    private void super$setAllowReturnTransitionOverlap(boolean allow) {
        super.setAllowReturnTransitionOverlap(allow);
    }

    private void super$hideError() {
        super.hideError();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onSaveDialogContentState(Bundle outState) {
        super.onSaveDialogContentState(outState);
    }

    /**
     * Runs the base failure handling for the task with the given SeafException.
     */
    private void super$onTaskFailed(SeafException exception) {
        super.onTaskFailed(exception);
    }

    private void super$setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
    }

    private void super$disableCancel() {
        super.disableCancel();
    }

    private boolean super$shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void super$onSaveTaskState(Bundle outState) {
        super.onSaveTaskState(outState);
    }

    private void super$onPause() {
        super.onPause();
    }

    /**
     * Reaches TaskDialog's onDialogCreated directly, so reloaded code can run the base behaviour
     * without the title that this class's override sets.
     */
    private void super$onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
    }

    /**
     * Declares Exception because the base validation may throw one to reject the user's input.
     */
    private void super$onValidateUserInput() throws Exception {
        super.onValidateUserInput();
    }

    private void super$setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    private void super$startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    private Resources super$getResources() {
        return super.getResources();
    }

    private void super$dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    private Fragment super$getParentFragment() {
        return super.getParentFragment();
    }

    /**
     * Returns the task held by the base dialog, typed as TaskDialog.Task rather than
     * ClearCacheTask.
     */
    private TaskDialog.Task super$getTask() {
        return super.getTask();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$setArguments(Bundle arguments) {
        super.setArguments(arguments);
    }

    private void super$registerForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    private CharSequence super$getText(int resId) {
        return super.getText(resId);
    }

    private Animation super$onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private boolean super$getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void super$setAllowEnterTransitionOverlap(boolean allow) {
        super.setAllowEnterTransitionOverlap(allow);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onLowMemory() {
        super.onLowMemory();
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Lets reloaded code rebuild a task from saved state through the base logic instead of
     * prepareTask.
     */
    private TaskDialog.Task super$onRestoreTaskState(Bundle savedInstanceState) {
        return super.onRestoreTaskState(savedInstanceState);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private String super$getTag() {
        return super.getTag();
    }

    private View super$getView() {
        return super.getView();
    }

    private void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private boolean super$isAdded() {
        return super.isAdded();
    }

    private Fragment super$getTargetFragment() {
        return super.getTargetFragment();
    }

    private int super$getTargetRequestCode() {
        return super.getTargetRequestCode();
    }

    private Bundle super$getArguments() {
        return super.getArguments();
    }

    private Object super$getSharedElementReturnTransition() {
        return super.getSharedElementReturnTransition();
    }

    private void super$setSharedElementEnterTransition(Object transition) {
        super.setSharedElementEnterTransition(transition);
    }

    private void super$onTaskSuccess() {
        super.onTaskSuccess();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    private void super$onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void super$showLoading() {
        super.showLoading();
    }

    private void super$onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * Declares CloneNotSupportedException, which Object.clone throws for classes that do not
     * implement Cloneable.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reports the base decision on whether the task runs immediately, with no override in this
     * class.
     */
    private boolean super$executeTaskImmediately() {
        return super.executeTaskImmediately();
    }

    private void super$onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    private void super$setSharedElementReturnTransition(Object transition) {
        super.setSharedElementReturnTransition(transition);
    }

    private Object super$getEnterTransition() {
        return super.getEnterTransition();
    }

    private void super$onDetach() {
        super.onDetach();
    }

    private void super$onStart() {
        super.onStart();
    }

    private boolean super$getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    private boolean super$isHidden() {
        return super.isHidden();
    }

    /**
     * The last helper follows the same pattern: a direct base call returning a boolean that
     * access$super then boxes.
     */
    private boolean super$isInLayout() {
        return super.isInLayout();
    }
}
