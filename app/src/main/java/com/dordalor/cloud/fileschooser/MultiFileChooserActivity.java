/*
 * Lets the user browse shared storage and tick files across folders. Each showDir call rebuilds
 * mFiles and the adapter from one folder, then re-ticks rows whose paths are in mSelected, so
 * picks survive moving between folders. done returns that set as a string array.
 */
package com.dordalor.cloud.fileschooser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's folders and files: a tap opens a folder or picks a file, Done returns the picked
 * files' paths in EXTRA_PATHS.
 */
public class MultiFileChooserActivity extends BaseActivity {
    public static final String EXTRA_PATHS = "com.dordalor.cloud.fileschooser.paths";
    private static final String UP = "..";

    /**
     * Keyed by path, it keeps the order of picking and holds each path once.
     */
    private final Set<String> mSelected = new LinkedHashSet<String>();
    private final List<File> mFiles = new ArrayList<File>();
    private File mRoot;
    private File mDir;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);
        mList = (ListView) findViewById(R.id.chooser_list);
        mList.setOnItemClickListener((parent, view, position, id) -> onFileClicked(position));
        findViewById(R.id.chooser_done).setOnClickListener(v -> done());
        mRoot = Environment.getExternalStorageDirectory();
        showDir(mRoot);
    }

    private void showDir(File dir) {
        mDir = dir;
        mFiles.clear();
        // listFiles gives null for an unreadable folder, which then shows empty.
        File[] files = dir.listFiles();
        if (files != null) {
            mFiles.addAll(Arrays.asList(files));
        }
        // Folders come before files, and each group is sorted by name ignoring case.
        mFiles.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        if (!dir.equals(mRoot)) {
            // Inserted after sorting so the way up stays first. It is never shown at the root,
            // which stops navigation above it.
            mFiles.add(0, dir.getParentFile());
        }
        List<String> names = new ArrayList<String>();
        for (File file : mFiles) {
            names.add(file.equals(dir.getParentFile()) ? UP : file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A new adapter clears the checks, so they are set again from mSelected.
        for (int i = 0; i < mFiles.size(); i++) {
            mList.setItemChecked(i, mSelected.contains(mFiles.get(i).getPath()));
        }
    }

    private void onFileClicked(int position) {
        File file = mFiles.get(position);
        // Folders, including the ".." row, open instead of being picked.
        if (file.isDirectory()) {
            showDir(file);
            return;
        }
        // remove returns false when the path was not picked, so the click toggles it.
        if (!mSelected.remove(file.getPath())) {
            mSelected.add(file.getPath());
        }
        mList.setItemChecked(position, mSelected.contains(file.getPath()));
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATHS, mSelected.toArray(new String[0])));
        finish();
    }
}
