package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dordalor.cloud.R;

/** Asks how to sort the list: by name or by time, each either way. */
public class SortFilesDialogFragment extends DialogFragment {

    public interface SortItemClickListener {
        void onSortFileItemClick(DialogFragment dialog, int position);
    }

    SortItemClickListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (SortItemClickListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.sort_choices, new SortFilesDialogFragment$1(this))
                .create();
    }
}
