package com.dordalor.cloud.ui.adapter;

import android.view.View;

/**
 * Same toggle as the other click handler, bound to its own row position and view holder.
 */
public class TransferTaskAdapter$2 implements View.OnClickListener {
    public static final long serialVersionUID = 0L;
    public final /* synthetic */ TransferTaskAdapter this$0;
    public final /* synthetic */ TransferTaskAdapter.Viewholder val$viewHolder;
    public final /* synthetic */ int val$position;

    public TransferTaskAdapter$2(TransferTaskAdapter this$0, int i, TransferTaskAdapter.Viewholder viewholder) {
        this.this$0 = this$0;
        this.val$position = i;
        this.val$viewHolder = viewholder;
    }

    // Toggles the selection of this item and notifies the selection listener.
    @Override
    public void onClick(View v) {
        // A missing key reads as false, so the first click always selects.
        if (!TransferTaskAdapter.access$100(this.this$0).get(this.val$position)) {
            this.val$viewHolder.multiSelectBtn.setImageResource(2130837636);
            TransferTaskAdapter.access$100(this.this$0).put(this.val$position, true);
            TransferTaskAdapter.access$200(this.this$0).add(Integer.valueOf(this.val$position));
        } else {
            this.val$viewHolder.multiSelectBtn.setImageResource(2130837637);
            TransferTaskAdapter.access$100(this.this$0).delete(this.val$position);
            // Integer.valueOf forces removal of the matching element, not the element at that
            // index.
            TransferTaskAdapter.access$200(this.this$0).remove(Integer.valueOf(this.val$position));
        }
        // Fires on both select and deselect, so the listener must read the current selection
        // itself.
        TransferTaskAdapter.access$300(this.this$0).onItemSelected();
    }
}
