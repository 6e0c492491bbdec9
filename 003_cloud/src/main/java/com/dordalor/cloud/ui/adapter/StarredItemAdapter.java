package com.dordalor.cloud.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordalor.cloud.data.SeafStarredFile;

import java.util.ArrayList;
import java.util.List;

/** The rows of the starred tab, with multi-select. */
public class StarredItemAdapter extends BaseAdapter {

    /** Hears a change of the selected rows. */
    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public static class Viewholder {
        public ImageView multiSelect;
    }

    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
    private final List<SeafStarredFile> mSelectedItemsValues = new ArrayList<SeafStarredFile>();
    private OnItemSelectedListener mListener;

    @Override
    public int getCount() {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public Object getItem(int position) {
        throw new UnsupportedOperationException("not yet written");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("not yet written");
    }

    static SparseBooleanArray access$000(StarredItemAdapter adapter) {
        return adapter.mSelectedItemsIds;
    }

    static List<Integer> access$100(StarredItemAdapter adapter) {
        return adapter.mSelectedItemsPositions;
    }

    static List<SeafStarredFile> access$200(StarredItemAdapter adapter) {
        return adapter.mSelectedItemsValues;
    }

    static OnItemSelectedListener access$300(StarredItemAdapter adapter) {
        return adapter.mListener;
    }
}
