/*
 * Lists every image and then every video from the media store as one checkable list, and returns
 * the ticked files' paths. addMedia fills mPaths and the shown names in step, so a list position
 * indexes both. done maps checked positions back to paths.
 */
package com.dordalor.cloud.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos and videos from the media store; Done returns the picked ones' paths in
 * EXTRA_PATHS.
 */
public class MultipleImageSelectionActivity extends BaseActivity {
    public static final String EXTRA_PATHS = "com.dordalor.cloud.gallery.paths";

    /**
     * Kept in the same order as the adapter's names, one entry per row.
     */
    private final List<String> mPaths = new ArrayList<String>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);
        List<String> names = new ArrayList<String>();
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, names);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, names);
        mList = (ListView) findViewById(R.id.chooser_list);
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.chooser_done).setOnClickListener(v -> done());
    }

    private void addMedia(Uri uri, List<String> names) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        // Newest first within each kind, as DATE_ADDED descends.
        Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor adds no rows for that kind.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Indexes follow the columns array: 0 is the file path and 1 the display name.
            mPaths.add(cursor.getString(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
    }

    private void done() {
        List<String> picked = new ArrayList<String>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            // Positions never checked read false; for example, ticking rows 0 and 2 returns the
            // first and third paths.
            if (checked.get(i)) {
                picked.add(mPaths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATHS, picked.toArray(new String[0])));
        finish();
    }
}
