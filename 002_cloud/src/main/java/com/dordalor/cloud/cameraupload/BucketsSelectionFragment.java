package com.dordalor.cloud.cameraupload;

import android.support.v4.app.Fragment;
import android.view.View;

/** A grid of the device's photo folders; a tap marks or unmarks one. */
public class BucketsSelectionFragment extends Fragment {
    boolean[] selected_status;

    static class ViewHolder {
        View marking;
    }

    static class ImageAdapter {
        BucketsSelectionFragment fragment;
    }
}
