package com.dordalor.cloud.ui.dialog;

import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;

/** Lists the apps that take a file. */
public class AppChoiceDialog extends DialogFragment {

    public interface OnItemSelectedListener {
        void onCustomActionSelected(CustomAction action);

        void onAppSelected(ResolveInfo appInfo);
    }

    /** A row of the list that is an action of this app rather than another app. */
    public static class CustomAction {
    }

    private void onItemSelected(int position) {
        throw new UnsupportedOperationException("not yet written");
    }

    static void access$100(AppChoiceDialog dialog, int position) {
        dialog.onItemSelected(position);
    }
}
