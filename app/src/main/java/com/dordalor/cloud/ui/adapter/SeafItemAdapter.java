/*
 * Holds one flat list of either libraries or folder entries, re-sorts it on every load or order
 * change, and draws each as an icon, title and subtitle row. Selection is stored by row position,
 * so every reload, re-sort or mode switch clears it, because positions stop matching the same
 * items. In multi-select mode rows show a check image and hide the menu button. Otherwise the menu
 * button is visible and forwards its clicks to the listener given to setMenuListener.
 */
package com.dordalor.cloud.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafItem;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.ui.fragment.ReposFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the browser's list: libraries, or the entries of a folder (folders first), in the chosen
 * order; in multi-select mode each row shows whether it is selected.
 */
public class SeafItemAdapter extends BaseAdapter implements ReposFragment.DirentsAdapter {
    /** Orders, as the sort dialog lists them. */
    public static final int NAME_ASC = 0, NAME_DESC = 1, TIME_ASC = 2, TIME_DESC = 3;

    private final Context context;
    /**
     * Holds either only SeafRepo or only SeafDirent at a time, because sort picks one comparator
     * for the whole list from the first element.
     */
    private final List<SeafItem> items = new ArrayList<>();
    /**
     * Keys are row positions mapped to true when selected; a key that is absent reads as false.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();
    private boolean multiSelect;
    private int sortOrder = NAME_ASC;
    private View.OnClickListener menuListener;

    public SeafItemAdapter(Context context) {
        this.context = context;
    }

    public void setRepos(List<SeafRepo> repos) {
        setAll(repos);
    }

    @Override
    public void setItems(List<SeafDirent> dirents) {
        setAll(dirents);
    }

    /**
     * Copies the elements in, drops any selection (it is indexed by position) and re-sorts; unlike
     * setSortOrder it does not call notifyDataSetChanged itself.
     */
    private void setAll(List<? extends SeafItem> list) {
        items.clear();
        items.addAll(list);
        selected.clear();
        sort();
    }

    public void setSortOrder(int order) {
        sortOrder = order;
        selected.clear();
        sort();
        notifyDataSetChanged();
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Sorts folders ahead of files first, and only then by the chosen order, so descending
     * reverses the order inside each group but never moves files ahead of folders. Example,
     * TIME_DESC on entries: folders first, newest mtime first, then files, newest first.
     */
    private void sort() {
        boolean byName = sortOrder == NAME_ASC || sortOrder == NAME_DESC;
        boolean descending = sortOrder == NAME_DESC || sortOrder == TIME_DESC;
        Comparator<SeafItem> order;
        // The first item's type decides the comparator for every item; an empty list takes the
        // entry branch, where no comparison is ever run.
        if (!items.isEmpty() && items.get(0) instanceof SeafRepo) {
            Comparator<SeafRepo> repoOrder = byName ? new SeafRepo.RepoNameComparator() : new SeafRepo.RepoLastMTimeComparator();
            order = (a, b) -> repoOrder.compare((SeafRepo) a, (SeafRepo) b);
        } else {
            // Names are lowercased before comparing, so "b" and "B" tie and the order ignores
            // case; times compare as long mtime values.
            order = byName ? Comparator.comparing(item -> ((SeafDirent) item).name.toLowerCase())
                    : Comparator.comparingLong(item -> ((SeafDirent) item).mtime);
        }
        // The key is false for folders and for libraries and true for files, and false sorts
        // before true. With libraries every key is equal, so only the name or time order decides.
        Comparator<SeafItem> foldersFirst = Comparator.comparing(item -> item instanceof SeafDirent && !((SeafDirent) item).isDir());
        // Example, NAME_DESC on [file a, folder b, folder c] gives [folder c, folder b, file a].
        Collections.sort(items, foldersFirst.thenComparing(descending ? order.reversed() : order));
    }

    /** Hears a click on a row's menu button; the button's tag is the row's position. */
    public void setMenuListener(View.OnClickListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // An absent key reads false, so the first toggle of a position selects it and the second
        // toggle deselects it.
        selected.put(position, !selected.get(position));
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Marks positions 0 to size-1, which covers every row currently loaded.
        for (int i = 0; i < items.size(); i++) {
            selected.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Each selected item is cast to SeafDirent, so this only works while the list holds folder
     * entries. The result follows list order, not the order of clicks.
     */
    public List<SeafDirent> getSelectedDirents() {
        List<SeafDirent> dirents = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                dirents.add((SeafDirent) items.get(i));
            }
        }
        return dirents;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SeafItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; every field below is set again, so nothing
        // from its old item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_entry, parent, false);
        SeafItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.item_icon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.item_subtitle)).setText(item.getSubtitle());
        ImageView check = (ImageView) view.findViewById(R.id.item_multi_select);
        // The check image is shown only in multi-select mode and the menu button only outside it,
        // so a row never shows both.
        check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        check.setImageResource(selected.get(position) ? R.drawable.multi_select_checked : R.drawable.multi_select_unchecked);
        View menu = view.findViewById(R.id.item_menu);
        menu.setVisibility(multiSelect ? View.GONE : View.VISIBLE);
        // The tag is refreshed on every bind, because a recycled row may now stand at a different
        // position.
        menu.setTag(position);
        menu.setOnClickListener(menuListener);
        return view;
    }
}
