/*
 * After a directory refresh succeeds, shows a toast and refills the repository list from the data
 * manager's cache for the current navigation path. It shows the empty view when that cached list
 * has no entries.
 */
package com.dordalor.cloud.ui.activity;

import android.view.View;

import com.dordalor.cloud.R;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import java.util.List;

public class RefreshTaskListener extends TaskDialog.TaskDialogListener {
    private static final long serialVersionUID = 0L;

    private final BrowserActivity activity;
    private final String repoID;

    public RefreshTaskListener(BrowserActivity activity, String repoID) {
        this.activity = activity;
        this.repoID = repoID;
    }

    @Override
    public void onTaskSuccess() {
        activity.showShortToast(activity, R.string.refresh_dir_success);
        DataManager dataManager = activity.getDataManager();
        // With no data manager, only the toast appears and the list keeps its old contents.
        if (dataManager != null) {
            List<SeafDirent> cachedList = dataManager.getCachedDirents(repoID, activity.getNavContext().getDirPath());

            activity.getReposFragment().getAdapter().setItems(cachedList);
            activity.getReposFragment().getAdapter().notifyDataSetChanged();
            activity.getReposFragment().updateContextualActionBar();
            // Only the empty case touches the empty view; a non-empty list leaves its visibility
            // as it was.
            if (cachedList.size() == 0)
                activity.getReposFragment().getEmptyView().setVisibility(View.VISIBLE);
        }
    }
}
