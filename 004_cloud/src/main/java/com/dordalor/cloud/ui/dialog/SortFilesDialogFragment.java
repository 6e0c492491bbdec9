package com.dordalor.cloud.ui.dialog;

import android.support.v4.app.DialogFragment;

/** Asks how to sort the list: by name or by time, each either way. */
public class SortFilesDialogFragment extends DialogFragment {

    public interface SortItemClickListener {
        void onSortFileItemClick(DialogFragment dialog, int position);
    }

    SortItemClickListener mListener;
}
