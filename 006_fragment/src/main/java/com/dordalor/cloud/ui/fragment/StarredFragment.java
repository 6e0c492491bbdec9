package com.dordalor.cloud.ui.fragment;

import android.support.v4.app.Fragment;

/** The starred files tab of the browser. */
public class StarredFragment extends Fragment {
}
