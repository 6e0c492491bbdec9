/*
 * Sorts transfer tasks by state and shows each one's name, a state line and, while it is
 * transferring, a progress bar. StateCases maps each TaskState ordinal to a rank from 1 to 5. That
 * rank drives both the sort order and the choice of state text in getView. Selection is kept as a
 * position-to-true map plus a list of positions in click order. A tap on either the row or its
 * check button toggles the row and informs the OnItemSelectedListener. getSelectedItems resolves
 * the stored positions against the current list, in click order.
 */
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
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rows of the transfer list, sorted by state, with multi-select. */
public class TransferTaskAdapter extends BaseAdapter {

    /** Hears a change of the selected rows. */
    public interface OnItemSelectedListener {
        /**
         * Called once per toggle, after the map, the list and the check image are updated.
         */
        void onItemSelected();
    }

    /**
     * Caches a row's child views; each row stores its holder as its view tag.
     */
    public static class Viewholder {
        public ImageView multiSelectBtn;
        TextView name;
        TextView state;
        ProgressBar progress;
    }

    /**
     * Selected positions mapped to true; deselecting deletes the key.
     */
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * The same positions in click order, which sets the order of getSelectedItems.
     */
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
    private final Context mContext;
    private final OnItemSelectedListener mListener;
    /**
     * Starts empty so getCount works before setItems is first called.
     */
    private List<TransferTaskInfo> mItems = new ArrayList<TransferTaskInfo>();

    public TransferTaskAdapter(Context context, OnItemSelectedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Shows these tasks: running ones first, then waiting, cancelled, failed and finished. */
    public void setItems(List<? extends TransferTaskInfo> items) {
        // Copies the incoming list, so sorting never reorders the caller's list.
        mItems = new ArrayList<TransferTaskInfo>(items);
        // Collections.sort is stable, so tasks with the same state keep their incoming order.
        // Example: [FINISHED a, TRANSFERRING b, INIT c] ranks as 5, 1, 2 and sorts to b, c, a.
        Collections.sort(mItems, (a, b) -> Integer.compare(rank(a), rank(b)));
        notifyDataSetChanged();
    }

    private static int rank(TransferTaskInfo info) {
        // Looks the state's ordinal up in CASES; a state that was never assigned there ranks 0.
        return StateCases.CASES[info.state.ordinal()];
    }

    /** The selected tasks. */
    public List<TransferTaskInfo> getSelectedItems() {
        List<TransferTaskInfo> selected = new ArrayList<TransferTaskInfo>();
        for (Integer position : mSelectedItemsPositions) {
            // Each position is read from mItems as it stands now, so the result follows the
            // current list.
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
        // Inflates and builds the holder only when no recycled view is given.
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
        // Hidden by default because a recycled row may have shown it; only the transferring case
        // turns it back on.
        viewHolder.progress.setVisibility(View.GONE);
        switch (rank(info)) {
            case 1:
                // The same percent fills the text's placeholder and the bar.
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
                // Uses the task's err message, so this case expects err to be set on failed tasks.
                viewHolder.state.setText(mContext.getString(R.string.task_failed, info.err.getMessage()));
                break;
            case 5:
                viewHolder.state.setText(R.string.task_finished);
                break;
        }
        // Drawn from the position map on every bind, so a recycled row shows the state of its
        // current position.
        viewHolder.multiSelectBtn.setImageResource(mSelectedItemsIds.get(position)
                ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        // The button and the whole row both get a new listener on each bind, so a tap on either
        // toggles the same position.
        viewHolder.multiSelectBtn.setOnClickListener(new SelectButtonClickListener(this, position, viewHolder));
        convertView.setOnClickListener(new RowClickListener(this, position, viewHolder));
        return convertView;
    }

    /**
     * Captures the position and holder at bind time; the click redraws the check image directly
     * instead of going through notifyDataSetChanged.
     */
    static class SelectButtonClickListener implements View.OnClickListener {
        public static final long serialVersionUID = 0L;
        public final TransferTaskAdapter adapter;
        public final Viewholder viewHolder;
        public final int position;

        public SelectButtonClickListener(TransferTaskAdapter adapter, int position, Viewholder viewHolder) {
            this.adapter = adapter;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        // Toggles the selection of this item and notifies the selection listener.
        @Override
        public void onClick(View v) {
            if (!this.adapter.mSelectedItemsIds.get(this.position)) {
                this.viewHolder.multiSelectBtn.setImageResource(R.drawable.checkbox_checked);
                this.adapter.mSelectedItemsIds.put(this.position, true);
                this.adapter.mSelectedItemsPositions.add(Integer.valueOf(this.position));
            } else {
                this.viewHolder.multiSelectBtn.setImageResource(R.drawable.checkbox_unchecked);
                this.adapter.mSelectedItemsIds.delete(this.position);
                // Boxing with Integer.valueOf selects List.remove(Object), removing the value
                // rather than the element at that index.
                this.adapter.mSelectedItemsPositions.remove(Integer.valueOf(this.position));
            }
            this.adapter.mListener.onItemSelected();
        }
    }

    /**
     * Hangs on the whole row view and does the same toggle as the check button, so tapping
     * anywhere on the row changes the selection.
     */
    static class RowClickListener implements View.OnClickListener {
        public static final long serialVersionUID = 0L;
        public final TransferTaskAdapter adapter;
        public final Viewholder viewHolder;
        public final int position;

        public RowClickListener(TransferTaskAdapter adapter, int position, Viewholder viewHolder) {
            this.adapter = adapter;
            this.position = position;
            this.viewHolder = viewHolder;
        }

        // Toggles the selection of this item and notifies the selection listener.
        @Override
        public void onClick(View v) {
            if (!this.adapter.mSelectedItemsIds.get(this.position)) {
                this.viewHolder.multiSelectBtn.setImageResource(R.drawable.checkbox_checked);
                this.adapter.mSelectedItemsIds.put(this.position, true);
                this.adapter.mSelectedItemsPositions.add(Integer.valueOf(this.position));
            } else {
                this.viewHolder.multiSelectBtn.setImageResource(R.drawable.checkbox_unchecked);
                this.adapter.mSelectedItemsIds.delete(this.position);
                // Boxed so the value is removed, not the element at that index.
                this.adapter.mSelectedItemsPositions.remove(Integer.valueOf(this.position));
            }
            this.adapter.mListener.onItemSelected();
        }
    }

    /**
     * Holds the state-to-rank table, which is filled once when the class is first loaded.
     */
    static class StateCases {
        public static final long serialVersionUID = 0L;
        // Maps TaskState ordinals to the case numbers used by switches on TaskState.
        public static final int[] CASES = new int[TaskState.values().length];

        static {
            // Each assignment has its own try, so a TaskState constant that is missing at runtime
            // throws NoSuchFieldError for that line only and leaves its slot 0.
            try {
                CASES[TaskState.TRANSFERRING.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[TaskState.INIT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[TaskState.CANCELLED.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[TaskState.FAILED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                CASES[TaskState.FINISHED.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
        }
    }



}
