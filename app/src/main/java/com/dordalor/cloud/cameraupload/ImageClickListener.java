/*
 * Toggles an image's selection when its view is clicked, flipping the fragment's shared
 * selected_status entry and showing or hiding the holder's marking to match.
 */
package com.dordalor.cloud.cameraupload;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    private final BucketsSelectionFragment.ViewHolder holder;
    private final BucketsSelectionFragment.ImageAdapter adapter;

    public ImageClickListener(BucketsSelectionFragment.ImageAdapter adapter, BucketsSelectionFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The view id is the index into the selection array
        int id = view.getId();
        // The view id must be a valid index into selected_status; clicking view 3 twice restores
        // entry 3.
        adapter.fragment.selected_status[id] = !adapter.fragment.selected_status[id];

        if (adapter.fragment.selected_status[id]) {
            holder.marking.setVisibility(View.VISIBLE);
        } else {
            holder.marking.setVisibility(View.INVISIBLE);
        }
    }
}
