/*
 * Lists by label every activity the package manager resolves for an intent, and passes the tapped
 * one to a listener. init has to be called before the dialog is shown, because onCreateDialog
 * reads the stored title and intent. The query result is kept so that a tapped index maps back to
 * its ResolveInfo. AppClickListener carries the tap index to onItemSelected. When its static
 * $change hook is set, it hands its constructor and click to that hook instead, and access$super
 * reaches the inherited Object methods by signature hash.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.List;

/** Lists the apps that take a file. */
public class AppChoiceDialog extends DialogFragment {

    public interface OnItemSelectedListener {
        void onCustomActionSelected(CustomAction action);

        void onAppSelected(ResolveInfo appInfo);
    }

    /** A row of the list that is an action of this app rather than another app. */
    public static class CustomAction {
    }

    private String title;
    private Intent intent;
    private OnItemSelectedListener listener;
    /**
     * Filled in onCreateDialog; its order matches the labels, so a tapped index is a valid index
     * here.
     */
    private List<ResolveInfo> apps;

    /** The apps listed are those that take intent; the chosen one goes to listener. */
    public void init(String title, Intent intent, OnItemSelectedListener listener) {
        this.title = title;
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PackageManager pm = getActivity().getPackageManager();
        // Flags 0 asks for matching activities with no extra match flags.
        apps = pm.queryIntentActivities(intent, 0);
        // One label per resolved app, at the same index, so the list rows line up with apps.
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(labels, new AppClickListener(this))
                .create();
    }

    private void onItemSelected(int position) {
        // The position is the tapped row's index into apps, as given by the list click.
        listener.onAppSelected(apps.get(position));
    }

    static class AppClickListener implements DialogInterface.OnClickListener {
        /**
         * When non-null, the constructor and onClick pass their call to this hook through
         * _access$dispatch and skip their own body.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final AppChoiceDialog dialog;

        public AppClickListener(final AppChoiceDialog dialog) {
            super();
            // Read once into a local so that the null check and the dispatch calls use the same
            // value.
            final IncrementalChange localIncrementalChange = $change;
            this.dialog = dialog;
            if (localIncrementalChange != null) {
                // "init$args" returns an array whose first element is the argument array for
                // "init$body"; slot 0 is set to this first. The dialog field is assigned before
                // this point.
                final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/AppChoiceDialog$AppClickListener;Lcom/dordalor/cloud/ui/dialog/AppChoiceDialog;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null,
                        dialog,
                        new Object[0]
                });
                final Object[] bodyArgs = (Object[]) array[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/AppChoiceDialog$AppClickListener;Lcom/dordalor/cloud/ui/dialog/AppChoiceDialog;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            final IncrementalChange localIncrementalChange = AppClickListener.$change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{
                        this,
                        dialogInterface,
                        new Integer(n)
                });
                return;
            }
            // n is the index of the tapped label, which onItemSelected uses to look up apps.
            this.dialog.onItemSelected(n);
        }

        // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
        public static Object access$super(final AppClickListener self, final String name, final Object... args) {
            try {
                // Picks the Object method by the hash of the name string; an unknown name throws
                // InstantReloadException with the name, its hash and this class.
                switch (name.hashCode()) {
                    case -2128160755:
                        return self.super$toString();
                    case -1554832987:
                        self.super$finalize();
                        return null;
                    case -1021472056:
                        self.super$wait(((Number) args[0]).longValue());
                        return null;
                    case 201261558:
                        return self.super$getClass();
                    case 1403628309:
                        return new Integer(self.super$hashCode());
                    case 1814730534:
                        return new Boolean(self.super$equals(args[0]));
                    case 2025021518:
                        return self.super$clone();
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/AppChoiceDialog$AppClickListener"));
                }
            } catch (final Throwable throwable) {
                // Passes on any throwable, checked ones included, unchanged.
                throw rethrow$(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original throwable propagates; the return
            // type only lets the caller write "throw rethrow$(...)".
            throw (T) thrown;
        }

        /**
         * Each super$ method calls the inherited Object implementation for access$super.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(final long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(final Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
