/*
 * Shows the account's starred files in a list. Once the hosting BrowserActivity exists, the list
 * gets its adapter and a tap handler, and refreshView fetches the files on the shared background
 * pool. showFiles then puts either the files or the failure message on screen, on the main thread.
 * The fragment must sit in a BrowserActivity, because it casts its activity to one both on setup
 * and on each refresh.
 */
package com.dordalor.cloud.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafStarredFile;
import com.dordalor.cloud.ui.activity.BrowserActivity;
import com.dordalor.cloud.ui.adapter.StarredItemAdapter;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

import java.util.List;

/** The starred tab: the account's starred files; a tap opens one, the row buttons select several. */
public class StarredFragment extends Fragment {
    private StarredItemAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.starred_list_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.starred_list);
        emptyView = (TextView) root.findViewById(R.id.starred_empty);
        progress = root.findViewById(R.id.starred_progress);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BrowserActivity activity = (BrowserActivity) getActivity();
        adapter = new StarredItemAdapter(activity);
        listView.setAdapter(adapter);
        // A tap hands the adapter's item at that position to the activity; the fragment opens
        // nothing itself.
        listView.setOnItemClickListener((parent, view, position, id) ->
                activity.onStarredFileSelected(adapter.getItem(position)));
        refreshView();
    }

    public StarredItemAdapter getAdapter() {
        return adapter;
    }

    /** Loads the starred files from the server, off the main thread. */
    public void refreshView() {
        DataManager dataManager = ((BrowserActivity) getActivity()).getDataManager();
        progress.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The fetch runs off the main thread, and both outcomes come back on it, possibly after
        // this fragment's view is gone.
        ConcurrentAsyncTask.submit(dataManager::getStarredFiles, files -> showFiles(files, null),
                e -> showFiles(null, e.getMessage()));
    }

    private void showFiles(List<SeafStarredFile> files, String error) {
        // Answers that arrive after the view is destroyed are dropped, because the views held in
        // the fields no longer belong to a shown screen.
        if (getView() == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        // On a failure the adapter keeps the files it already had.
        if (files != null) {
            adapter.setItems(files);
        }
        if (files == null || files.isEmpty()) {
            // An empty list with no error shows starred_empty. A failure whose message is null
            // falls back to the same text.
            emptyView.setText(error != null ? error : getString(R.string.starred_empty));
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
