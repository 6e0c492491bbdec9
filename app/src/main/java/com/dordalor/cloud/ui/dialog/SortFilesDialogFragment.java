/*
 * Shows a list of sort choices and passes the tapped position to the host. onAttach takes the host
 * context as the SortItemClickListener. onCreateDialog builds an AlertDialog over the sort_choices
 * array. Its SortChoiceClickListener forwards the position through the fragment's mListener and
 * then dismisses the fragment. When its $change field is set, the listener class hands its methods
 * to that object instead of running them.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;

/** Asks how to sort the list: by name or by time, each either way. */
public class SortFilesDialogFragment extends DialogFragment {

    /**
     * Receives the fragment and the index of the tapped row in sort_choices.
     */
    public interface SortItemClickListener {
        void onSortFileItemClick(DialogFragment dialog, int position);
    }

    SortItemClickListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // SortItemClickListener, so attaching needs such a host.
        mListener = (SortItemClickListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows are tappable items with no buttons; the row index goes to the listener as n.
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.sort_choices, new SortChoiceClickListener(this))
                .create();
    }

    /**
     * Static nested listener that keeps the fragment in a public field instead of an implicit
     * outer reference.
     */
    static class SortChoiceClickListener implements DialogInterface.OnClickListener {
        /**
         * When set, each method of this class hands its call to this object and returns without
         * running its own body.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final SortFilesDialogFragment fragment;

        public SortChoiceClickListener(final SortFilesDialogFragment fragment) {
            super();
            final IncrementalChange localIncrementalChange = $change;
            this.fragment = fragment;
            // With a replacement present, construction takes two dispatches: init$args returns an
            // array whose first element holds the body arguments, slot 0 becomes this, and
            // init$body runs with them.
            if (localIncrementalChange != null) {
                final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/SortFilesDialogFragment$SortChoiceClickListener;Lcom/dordalor/cloud/ui/dialog/SortFilesDialogFragment;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                        null,
                        fragment,
                        new Object[0]
                });
                final Object[] bodyArgs = (Object[]) array[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/SortFilesDialogFragment$SortChoiceClickListener;Lcom/dordalor/cloud/ui/dialog/SortFilesDialogFragment;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            // Read once into a local, so the null check and the dispatch use the same value even
            // if the field changes meanwhile.
            final IncrementalChange localIncrementalChange = SortChoiceClickListener.$change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{
                        this,
                        dialogInterface,
                        new Integer(n)
                });
                return;
            }
            // The host gets the choice before dismiss runs.
            this.fragment.mListener.onSortFileItemClick(this.fragment, n);
            this.fragment.dismiss();
        }

        // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
        public static Object access$super(final SortChoiceClickListener self, final String name, final Object... args) {
            try {
                // Each case calls the matching private super$ bridge and boxes primitive results.
                // An unknown name throws InstantReloadException, giving the name, its hash and
                // this class.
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
                                name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/SortFilesDialogFragment$SortChoiceClickListener"));
                }
            } catch (final Throwable throwable) {
                // Rethrows anything, checked or not, without wrapping it.
                throw rethrow$(throwable);
            }
        }

        /**
         * The unchecked cast to T lets checked exceptions escape without a throws clause; the
         * RuntimeException return is never reached.
         */
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Private bridges like this one let the static access$super call superclass versions,
         * since super is unavailable in a static method.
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
