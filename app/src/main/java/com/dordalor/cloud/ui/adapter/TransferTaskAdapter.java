package com.dordalor.cloud.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.transfer.TransferTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rows of the transfer list, sorted by state, with multi-select. */
public class TransferTaskAdapter extends BaseAdapter {

    /** Hears a change of the selected rows. */
    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public static class Viewholder {
        public ImageView multiSelectBtn;
        TextView name;
        TextView state;
        ProgressBar progress;
    }

    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
    private final Context mContext;
    private final OnItemSelectedListener mListener;
    private List<TransferTaskInfo> mItems = new ArrayList<TransferTaskInfo>();

    public TransferTaskAdapter(Context context, OnItemSelectedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Shows these tasks: running ones first, then waiting, cancelled, failed and finished. */
    public void setItems(List<? extends TransferTaskInfo> items) {
        mItems = new ArrayList<TransferTaskInfo>(items);
        Collections.sort(mItems, (a, b) -> Integer.compare(rank(a), rank(b)));
        notifyDataSetChanged();
    }

    private static int rank(TransferTaskInfo info) {
        return TransferTaskAdapter$3.$SwitchMap$com$dordalor$cloud$transfer$TaskState[info.state.ordinal()];
    }

    /** The selected tasks. */
    public List<TransferTaskInfo> getSelectedItems() {
        List<TransferTaskInfo> selected = new ArrayList<TransferTaskInfo>();
        for (Integer position : mSelectedItemsPositions) {
            selected.add(mItems.get(position));
        }
        return selected;
    }

    public void clearSelection() {
        mSelectedItemsIds.clear();
        mSelectedItemsPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transfer_row, parent, false);
            viewHolder = new Viewholder();
            viewHolder.multiSelectBtn = (ImageView) convertView.findViewById(R.id.transfer_row_select);
            viewHolder.name = (TextView) convertView.findViewById(R.id.transfer_row_name);
            viewHolder.state = (TextView) convertView.findViewById(R.id.transfer_row_state);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.transfer_row_progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Viewholder) convertView.getTag();
        }
        TransferTaskInfo info = mItems.get(position);
        viewHolder.name.setText(info.getName());
        viewHolder.progress.setVisibility(View.GONE);
        switch (rank(info)) {
            case 1:
                viewHolder.state.setText(mContext.getString(R.string.task_transferring, info.getPercent()));
                viewHolder.progress.setProgress(info.getPercent());
                viewHolder.progress.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.state.setText(R.string.task_waiting);
                break;
            case 3:
                viewHolder.state.setText(R.string.task_cancelled);
                break;
            case 4:
                viewHolder.state.setText(mContext.getString(R.string.task_failed, info.err.getMessage()));
                break;
            case 5:
                viewHolder.state.setText(R.string.task_finished);
                break;
        }
        viewHolder.multiSelectBtn.setImageResource(mSelectedItemsIds.get(position)
                ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        viewHolder.multiSelectBtn.setOnClickListener(new TransferTaskAdapter$1(this, position, viewHolder));
        convertView.setOnClickListener(new TransferTaskAdapter$2(this, position, viewHolder));
        return convertView;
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
