package com.dordalor.cloud.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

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
        apps = pm.queryIntentActivities(intent, 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(labels, new AppChoiceDialog$1(this))
                .create();
    }

    private void onItemSelected(int position) {
        listener.onAppSelected(apps.get(position));
    }

    static void access$100(AppChoiceDialog dialog, int position) {
        dialog.onItemSelected(position);
    }
}
