package com.dordalor.cloud.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dordalor.cloud.data.SeafDirent;

import java.util.List;

/** The library list, and the entries of the library and folder that the browser stands in. */
public class ReposFragment extends Fragment {

    /** The list's rows. */
    public interface DirentsAdapter {
        void setItems(List<SeafDirent> dirents);

        void notifyDataSetChanged();
    }

    public void refreshView() {
        refreshView(false, false);
    }

    public void refreshView(boolean forceRefresh, boolean restorePosition) {
        throw new UnsupportedOperationException("not yet written");
    }

    public DirentsAdapter getAdapter() {
        throw new UnsupportedOperationException("not yet written");
    }

    public View getEmptyView() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void updateContextualActionBar() {
        throw new UnsupportedOperationException("not yet written");
    }

    public void startContextualActionMode() {
        throw new UnsupportedOperationException("not yet written");
    }
}
