package com.dordalor.cloud.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the transfer list, sorted by state, with multi-select. */
public class TransferTaskAdapter extends BaseAdapter {

    /** Hears a change of the selected rows. */
    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public static class Viewholder {
        public ImageView multiSelectBtn;
    }

    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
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

    static SparseBooleanArray access$100(TransferTaskAdapter adapter) {
        return adapter.mSelectedItemsIds;
    }

    static List<Integer> access$200(TransferTaskAdapter adapter) {
        return adapter.mSelectedItemsPositions;
    }

    static OnItemSelectedListener access$300(TransferTaskAdapter adapter) {
        return adapter.mListener;
    }
}
