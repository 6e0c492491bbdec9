package com.dordalor.cloud.ui.adapter;

import android.view.View;

/**
 * Click handler bound to one row; the position and view holder are fixed when the listener is
 * created, so a recycled view needs a new listener.
 */
public class TransferTaskAdapter$1 implements View.OnClickListener {
    public static final long serialVersionUID = 0L;
    public final /* synthetic */ TransferTaskAdapter this$0;
    public final /* synthetic */ TransferTaskAdapter.Viewholder val$viewHolder;
    public final /* synthetic */ int val$position;

    public TransferTaskAdapter$1(TransferTaskAdapter this$0, int i, TransferTaskAdapter.Viewholder viewholder) {
        this.this$0 = this$0;
        this.val$position = i;
        this.val$viewHolder = viewholder;
    }

    // Toggles the selection of this item and notifies the selection listener.
    @Override
    public void onClick(View v) {
        // A position absent from the sparse array reads as false, so an unseen row counts as
        // unselected.
        if (!TransferTaskAdapter.access$100(this.this$0).get(this.val$position)) {
            this.val$viewHolder.multiSelectBtn.setImageResource(2130837636);
            TransferTaskAdapter.access$100(this.this$0).put(this.val$position, true);
            TransferTaskAdapter.access$200(this.this$0).add(Integer.valueOf(this.val$position));
        } else {
            this.val$viewHolder.multiSelectBtn.setImageResource(2130837637);
            // Deleting the key rather than storing false keeps the array holding only selected
            // positions, matching the list.
            TransferTaskAdapter.access$100(this.this$0).delete(this.val$position);
            // Boxing to Integer makes this remove by value; an int argument would remove by index
            // instead.
            TransferTaskAdapter.access$200(this.this$0).remove(Integer.valueOf(this.val$position));
        }
        TransferTaskAdapter.access$300(this.this$0).onItemSelected();
    }
}
