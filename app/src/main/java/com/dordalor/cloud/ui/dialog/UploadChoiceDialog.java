/*
 * Shows a list dialog of upload sources and turns the tapped row into an activity launch on the
 * host activity. Row 0 opens a multi-file chooser, row 1 a multiple image selection screen, and
 * row 2 a system chooser over a get-content intent. Each launch carries its own request code so
 * the host can tell which source replied.
 */
package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.fileschooser.MultiFileChooserActivity;
import com.dordalor.cloud.gallery.MultipleImageSelectionActivity;
import com.dordalor.cloud.util.Utils;

/**
 * A dialog gives a choice of how to upload a file.
 */
public class UploadChoiceDialog extends DialogFragment {

    // Request codes passed to the hosting activity's startActivityForResult
    private static final int REQUEST_CODE_PICK_FILE = 1;
    private static final int REQUEST_CODE_CHOOSE_MEDIA_FILE = 2;
    private static final int REQUEST_CODE_CHOOSE_FILE = 3;

    /**
     * Application context taken at construction, used only to build the explicit intents for rows
     * 0 and 1.
     */
    Context ctx;
    public static final long serialVersionUID = 0L;

    public UploadChoiceDialog() {
        ctx = SeadroidApplication.getAppContext();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Row order in R.array.upload_choices must match the case numbers in the listener's
        // switch.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(
                        R.string.upload_file_to_current_dir))
                .setItems(R.array.upload_choices, new UploadChoiceOnClickListener(this))
                .show();
        return dialog;
    }

    private static class UploadChoiceOnClickListener implements
            DialogInterface.OnClickListener {

        /**
         * Held so the listener can reach the host activity and strings at click time.
         */
        private final UploadChoiceDialog fragment;
        public static final long serialVersionUID = 0L;

        UploadChoiceOnClickListener(UploadChoiceDialog picker) {
            fragment = picker;
        }

        @Override
        public void onClick(DialogInterface dialog, int pos) {
            Intent documentIntent;
            // Any position other than 0, 1 or 2 falls through without launching anything.
            switch (pos) {
                case 0:
                    documentIntent = new Intent(fragment.ctx, MultiFileChooserActivity.class);
                    fragment.getActivity().startActivityForResult(documentIntent,
                            REQUEST_CODE_PICK_FILE);
                    break;
                case 1:
                    //select media file
                    documentIntent = new Intent(fragment.ctx, MultipleImageSelectionActivity.class);
                    fragment.getActivity().startActivityForResult(documentIntent,
                            REQUEST_CODE_CHOOSE_MEDIA_FILE);
                    break;
                case 2:
                    documentIntent = Utils.createGetContentIntent();
                    // The chooser lets the user pick which app supplies the content, under a title
                    // from a string resource.
                    Intent intent = Intent.createChooser(documentIntent,
                            fragment.getString(R.string.choose_file_title));
                    // Started from the activity, not the fragment, so the result arrives in the
                    // activity's onActivityResult with code 3.
                    fragment.getActivity().startActivityForResult(intent,
                            REQUEST_CODE_CHOOSE_FILE);
                    break;
            }
        }
    }

}
