/*
 * Lists each distinct photo folder from the media store once, with one of its photos as its
 * picture, and shows the folders as tiles in a grid. buckets and selected_status are parallel:
 * onCreateView fills both before the adapter reads them, and starts the flags from the folders
 * saved in SettingsManager. Tile clicks and the adapter share those flags. The Next button passes
 * the bucket ids of the marked folders to CameraUploadConfigActivity.showLibraryPage.
 */
package com.dordalor.cloud.cameraupload;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A grid of the device's photo folders; a tap marks or unmarks one. */
public class BucketsSelectionFragment extends Fragment {
    /**
     * Holds one flag per folder, at the same index as in buckets; true shows the tile's marking.
     */
    boolean[] selected_status;
    /** Each folder: bucket id, name, the path of its first photo. */
    private final List<String[]> buckets = new ArrayList<>();

    static class ViewHolder {
        View marking;
        ImageView image;
        TextView name;
    }

    /**
     * Reads the fragment's buckets and flags directly, so both must be filled before the grid is
     * shown.
     */
    static class ImageAdapter extends BaseAdapter {
        BucketsSelectionFragment fragment;

        ImageAdapter(BucketsSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.buckets.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The tile's id is its position, the index ImageClickListener flips. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a new view is inflated and given a holder; a recycled view keeps its holder in
            // its tag, so the lookups run once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_upload_bucket, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.marking = convertView.findViewById(R.id.bucket_marking);
                holder.image = (ImageView) convertView.findViewById(R.id.bucket_image);
                holder.name = (TextView) convertView.findViewById(R.id.bucket_name);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String[] bucket = fragment.buckets.get(position);
            // Set again on every bind, since a recycled view may now show another folder; the
            // listener is rebuilt for the same reason.
            convertView.setId(position);
            convertView.setOnClickListener(new ImageClickListener(this, holder));
            holder.name.setText(bucket[1]);
            holder.marking.setVisibility(fragment.selected_status[position] ? View.VISIBLE : View.INVISIBLE);
            // The media store gives a plain path, so it is turned into a file URI for the image
            // loader.
            ImageLoader.getInstance().displayImage("file://" + bucket[2], holder.image);
            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loader is shared by the app, so it is set up here only when nothing has set it up
        // yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        Cursor c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.MediaColumns.DATA}, null, null, null);
        Set<String> seen = new HashSet<>();
        // With no sort order, the first row seen for a folder gives its name and picture; rows for
        // b1, b2, b1 give two entries.
        while (c.moveToNext()) {
            if (seen.add(c.getString(0))) {
                buckets.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        c.close();
        selected_status = new boolean[buckets.size()];
        for (int i = 0; i < buckets.size(); i++) {
            // Folders saved at an earlier setup start marked.
            selected_status[i] = SettingsManager.instance().getCameraUploadBuckets().contains(buckets.get(i)[0]);
        }
        View page = inflater.inflate(R.layout.camera_upload_buckets, container, false);
        ((GridView) page.findViewById(R.id.buckets_grid)).setAdapter(new ImageAdapter(this));
        // Collects the ids of the folders marked at the time of the tap; if none is marked, an
        // empty set is passed.
        page.findViewById(R.id.btn_buckets_next).setOnClickListener(v -> {
            Set<String> chosen = new HashSet<>();
            for (int i = 0; i < buckets.size(); i++) {
                if (selected_status[i]) {
                    chosen.add(buckets.get(i)[0]);
                }
            }
            ((CameraUploadConfigActivity) getActivity()).showLibraryPage(chosen);
        });
        return page;
    }
}
