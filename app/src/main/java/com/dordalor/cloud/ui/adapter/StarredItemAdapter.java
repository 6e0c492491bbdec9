/*
 * Shows starred files as rows with an icon, title, subtitle and check image, and reuses row views
 * through a Viewholder kept in the view's tag. Selection lives in three structures that must stay
 * in step: a position-to-true map, a list of positions in click order, and a list of the selected
 * files. getSelectedItemsValues hands out that last list live. Each bind gives the check image a
 * new MultiSelectClickListener that flips all three for its position, redraws the image directly
 * and informs the OnItemSelectedListener. setItems and deselectAllItems clear all three and
 * redraw.
 */
package com.dordalor.cloud.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.data.SeafItem;
import com.dordalor.cloud.data.SeafStarredFile;

import java.util.ArrayList;
import java.util.List;

/** The rows of the starred tab, with multi-select. */
public class StarredItemAdapter extends BaseAdapter {

    /** Hears a change of the selected rows. */
    public interface OnItemSelectedListener {
        /**
         * Called once per check-image click, after the selection structures and the image have
         * already been updated.
         */
        void onItemSelected();
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById; each row stores its
     * holder as its view tag.
     */
    public static class Viewholder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView multiSelect;
    }

    /**
     * Selected positions mapped to true; deselecting deletes the key, so get reads false again.
     */
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    /**
     * Selected positions in the order they were clicked.
     */
    private final List<Integer> mSelectedItemsPositions = new ArrayList<Integer>();
    /**
     * The selected files themselves, in click order, kept parallel to the position list.
     */
    private final List<SeafStarredFile> mSelectedItemsValues = new ArrayList<SeafStarredFile>();
    private OnItemSelectedListener mListener;
    /**
     * Starts empty so getCount and getView work before setItems is first called.
     */
    private List<SeafStarredFile> items = new ArrayList<SeafStarredFile>();

    public StarredItemAdapter(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Shows these files, none of them selected. */
    public void setItems(List<SeafStarredFile> files) {
        // Stores the given list itself, not a copy.
        items = files;
        deselectAllItems();
    }

    public List<SeafStarredFile> getSelectedItemsValues() {
        // Returns the live list rather than a copy; the click listener adds to and removes from it
        // through this same getter.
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
        // A view is null only on first use, so inflating and building the holder happen once per
        // row view.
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
        // The image comes from the position map on every bind, because a recycled view may last
        // have shown another row's state.
        holder.multiSelect.setImageResource(mSelectedItemsIds.get(position)
                ? R.drawable.multi_select_checked : R.drawable.multi_select_unchecked);
        // A new listener replaces the old one on each bind, capturing this bind's position, holder
        // and item, so a recycled row never toggles its previous item.
        holder.multiSelect.setOnClickListener(new MultiSelectClickListener(this, position, holder, item));
        return view;
    }

    static class MultiSelectClickListener implements View.OnClickListener {
        /**
         * Hook checked at the start of the constructor and onClick; when it is non-null the call
         * is handed to it through _access$dispatch with a signature string, and the normal body is
         * skipped.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0;
        public final StarredItemAdapter adapter;
        public final int position;
        public final Viewholder viewHolder;
        public final SeafItem item;
        public MultiSelectClickListener(final StarredItemAdapter adapter, final int position, final Viewholder viewHolder, final SeafItem item) {
            // Read once into a local so that the null check and the dispatch calls use the same
            // value.
            final IncrementalChange localIncrementalChange = $change;
            this.adapter = adapter;
            this.position = position;
            this.viewHolder = viewHolder;
            this.item = item;
            if (localIncrementalChange != null) {
                // The "init$args" call returns an array whose first element holds the arguments
                // for the body; slot 0 is set to this before "init$body" runs. The fields are
                // already assigned before this point.
                final Object[] localObject = (Object[])localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/adapter/StarredItemAdapter$MultiSelectClickListener;Lcom/dordalor/cloud/ui/adapter/StarredItemAdapter;ILcom/dordalor/cloud/ui/adapter/StarredItemAdapter$Viewholder;Lcom/dordalor/cloud/data/SeafItem;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, adapter, new Integer(position), viewHolder, item, new Object[0] });
                final Object[] bodyArgs = (Object[])localObject[0];
                bodyArgs[0] = this;
                localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/adapter/StarredItemAdapter$MultiSelectClickListener;Lcom/dordalor/cloud/ui/adapter/StarredItemAdapter;ILcom/dordalor/cloud/ui/adapter/StarredItemAdapter$Viewholder;Lcom/dordalor/cloud/data/SeafItem;[Ljava/lang/Object;)V", bodyArgs);
                return;
            }

        }

        public void onClick(final View view) {
            final IncrementalChange localIncrementalChange = $change;
            if (localIncrementalChange != null) {
                localIncrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
                return;
            }
            // Example: a first click on row 2 stores 2 in the map, appends 2 to the positions and
            // appends the file; a second click deletes all three again.
            if (!this.adapter.mSelectedItemsIds.get(this.position)) {
                this.viewHolder.multiSelect.setImageResource(R.drawable.multi_select_checked);
                this.adapter.mSelectedItemsIds.put(this.position, true);
                this.adapter.mSelectedItemsPositions.add(Integer.valueOf(this.position));
                this.adapter.getSelectedItemsValues().add((SeafStarredFile)this.item);
            }
            else {
                this.viewHolder.multiSelect.setImageResource(R.drawable.multi_select_unchecked);
                this.adapter.mSelectedItemsIds.delete(this.position);
                // Boxing with Integer.valueOf selects List.remove(Object), so the value 2 is
                // removed rather than the element at index 2.
                this.adapter.mSelectedItemsPositions.remove(Integer.valueOf(this.position));
                // Removes the first file equal to this item by equals().
                this.adapter.getSelectedItemsValues().remove(this.item);
            }
            // Runs after both branches, so the listener sees the updated selection on every click.
            this.adapter.mListener.onItemSelected();
        }

        // Lets patched code reach the Object methods of this instance by hashed signature.
        public static Object access$super(final MultiSelectClickListener instance, final String signature, final Object... args) {
            try {
                Object result;
                // Picks the Object method by the hash of the signature string; a signature with no
                // case throws InstantReloadException naming the signature, its hash and this
                // class.
                switch (signature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        // The timeout arrives as any Number in args[0] and is read as a long.
                        instance.super$wait(((Number)args[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = instance.super$getClass();
                        break;
                    case 1403628309: {
                        final int hashCode = instance.super$hashCode();
                        // Primitive results are boxed because the method returns Object.
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        final boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/dordalor/cloud/ui/adapter/StarredItemAdapter$MultiSelectClickListener"));
                }
                return result;
            }
            catch (Throwable undeclared$) {
                // Throwables of any kind, including checked ones from finalize, wait or clone, are
                // passed on unchanged through rethrow$.
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
            // The cast to T is unchecked and erased at runtime, so the original throwable
            // propagates as is; the RuntimeException return type only lets callers write "throw
            // rethrow$(...)".
            throw (T)thrown;
        }

        /**
         * Each super$ method calls the inherited Object implementation directly, giving
         * access$super a way to reach it.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(final long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(final Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }



}
