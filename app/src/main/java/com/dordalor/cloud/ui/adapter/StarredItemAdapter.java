package com.dordalor.cloud.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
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
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView multiSelect;
    }

    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
    private final List<SeafStarredFile> mSelectedItemsValues = new ArrayList<SeafStarredFile>();
    private OnItemSelectedListener mListener;
    private List<SeafStarredFile> items = new ArrayList<SeafStarredFile>();

    public StarredItemAdapter(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Shows these files, none of them selected. */
    public void setItems(List<SeafStarredFile> files) {
        items = files;
        deselectAllItems();
    }

    public List<SeafStarredFile> getSelectedItemsValues() {
        return mSelectedItemsValues;
    }

    public void deselectAllItems() {
        mSelectedItemsIds.clear();
        mSelectedItemsPositions.clear();
        mSelectedItemsValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SeafStarredFile getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Viewholder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.starred_list_item, parent, false);
            holder = new Viewholder();
            holder.icon = (ImageView) view.findViewById(R.id.starred_icon);
            holder.title = (TextView) view.findViewById(R.id.starred_title);
            holder.subtitle = (TextView) view.findViewById(R.id.starred_subtitle);
            holder.multiSelect = (ImageView) view.findViewById(R.id.starred_multi_select);
            view.setTag(holder);
        } else {
            holder = (Viewholder) view.getTag();
        }
        SeafStarredFile item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSubtitle());
        holder.multiSelect.setImageResource(mSelectedItemsIds.get(position)
                ? R.drawable.multi_select_checked : R.drawable.multi_select_unchecked);
        holder.multiSelect.setOnClickListener(new StarredItemAdapter$1(this, position, holder, item));
        return view;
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
