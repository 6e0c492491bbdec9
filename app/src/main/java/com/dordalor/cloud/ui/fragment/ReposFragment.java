/*
 * Shows either the account's libraries or one folder inside a library, as the activity's
 * NavContext says, and handles taps, item menus and multi-select for that list. refreshView takes
 * cached lists from the DataManager or starts a server load through load, whose loadCount check
 * lets only the newest answer reach the list. Navigation updates NavContext and then goes through
 * navigated, which ends multi-select, clears the rows and refreshes. Actions on items are handed
 * to BrowserActivity, which the fragment casts its host to.
 */
package com.dordalor.cloud.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafItem;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.ui.NavContext;
import com.dordalor.cloud.ui.activity.BrowserActivity;
import com.dordalor.cloud.ui.activity.RefreshTaskListener;
import com.dordalor.cloud.ui.activity.StartActionModeListener;
import com.dordalor.cloud.ui.adapter.SeafItemAdapter;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.util.ConcurrentAsyncTask;
import com.dordalor.cloud.util.Utils;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The library list, and the entries of the library and folder that the browser stands in. */
public class ReposFragment extends Fragment {

    /** The list's rows. */
    public interface DirentsAdapter {
        void setItems(List<SeafDirent> dirents);

        void notifyDataSetChanged();

        int getSortOrder();
    }

    private ListView list;
    private TextView emptyView;
    private SeafItemAdapter adapter;
    private ActionMode actionMode;
    /** Counts loads, so that only the latest one shows its answer. */
    private int loadCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_repos, container, false);
        list = (ListView) root.findViewById(R.id.repos_list);
        emptyView = (TextView) root.findViewById(R.id.repos_empty);
        adapter = new SeafItemAdapter(getActivity());
        // A row's menu button carries the row's position as an Integer tag.
        adapter.setMenuListener(button -> showItemMenu(button, (Integer) button.getTag()));
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        list.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(position));
        browser().hideActionBarOnScroll(list);
        refreshView();
        return root;
    }

    private BrowserActivity browser() {
        return (BrowserActivity) getActivity();
    }

    public void refreshView() {
        refreshView(false, false);
    }

    /** Shows the libraries or the current folder: from the cache, or from the server when forced or not cached. */
    public void refreshView(boolean forceRefresh, boolean restorePosition) {
        BrowserActivity activity = browser();
        NavContext nav = activity.getNavContext();
        DataManager dataManager = activity.getDataManager();
        // With restorePosition the first visible row is kept; otherwise the list goes back to the
        // top.
        int position = restorePosition ? list.getFirstVisiblePosition() : 0;
        emptyView.setText(emptyText());
        if (!nav.inRepo()) {
            // Only a null from the cache means nothing is cached and leads to a load; an empty
            // cached list is shown as it is.
            List<SeafRepo> cached = forceRefresh ? null : dataManager.getCachedRepos();
            if (cached != null) {
                showItems(() -> adapter.setRepos(cached), position);
            } else {
                load(dataManager::getReposFromServer, repos -> showItems(() -> adapter.setRepos(repos), position));
            }
            return;
        }
        String repoID = nav.getRepoID();
        String path = nav.getDirPath();
        List<SeafDirent> cached = forceRefresh ? null : dataManager.getCachedDirents(repoID, path);
        if (cached != null) {
            showItems(() -> adapter.setItems(cached), position);
        } else if (forceRefresh) {
            // A forced refresh inside a library does not fill the list from the fetched entries;
            // it reports success to a RefreshTaskListener for this repo instead.
            load(() -> dataManager.getDirentsFromServer(repoID, path),
                    dirents -> new RefreshTaskListener(activity, repoID).onTaskSuccess());
        } else {
            load(() -> dataManager.getDirentsFromServer(repoID, path), dirents -> showItems(() -> adapter.setItems(dirents), position));
        }
    }

    private int emptyText() {
        return browser().getNavContext().inRepo() ? R.string.folder_empty : R.string.no_libraries;
    }

    private void showItems(Runnable fill, int position) {
        fill.run();
        adapter.notifyDataSetChanged();
        // setSelection runs after notifyDataSetChanged so the position applies to the new rows,
        // and the action bar count is then updated.
        list.setSelection(position);
        updateContextualActionBar();
    }

    /** Runs call off the main thread and hands its answer to done, unless a later load started. */
    private <T> void load(ConcurrentAsyncTask.Call<T> call, Consumer<T> done) {
        // Example: a load takes count 1, then a refresh takes count 2. When the first answer
        // arrives, 1 differs from loadCount 2, so it is dropped. isAdded keeps late answers away
        // from a detached fragment.
        int count = ++loadCount;
        // The empty view reads loading until the answer comes. On success it goes back to the
        // empty text, and on error it shows the message.
        emptyView.setText(R.string.loading);
        ConcurrentAsyncTask.submit(call, result -> {
            if (count == loadCount && isAdded()) {
                emptyView.setText(emptyText());
                done.accept(result);
            }
        }, e -> {
            if (count == loadCount && isAdded()) {
                emptyView.setText(e.getMessage());
                browser().showShortToast(getActivity(), e.getMessage());
            }
        });
    }

    private void onItemClick(int position) {
        // During multi-select a tap only toggles the row's selection.
        if (actionMode != null) {
            adapter.toggleSelection(position);
            updateContextualActionBar();
            return;
        }
        SeafItem item = adapter.getItem(position);
        NavContext nav = browser().getNavContext();
        // Any row that is not a SeafRepo is cast to SeafDirent below.
        if (item instanceof SeafRepo) {
            SeafRepo repo = (SeafRepo) item;
            // An encrypted library with no stored password opens only after the password dialog
            // succeeds.
            if (repo.encrypted && browser().getDataManager().getRepoPassword(repo.id) == null) {
                browser().showPasswordDialog(repo.name, repo.id, new TaskDialog.TaskDialogListener() {
                    @Override
                    public void onTaskSuccess() {
                        enterRepo(repo);
                    }
                });
            } else {
                enterRepo(repo);
            }
        } else if (((SeafDirent) item).isDir()) {
            nav.setDirPath(Utils.pathJoin(nav.getDirPath(), ((SeafDirent) item).name));
            navigated();
        } else {
            browser().openFile((SeafDirent) item);
        }
    }

    /** A library's menu (rename, delete) or an entry's (also copy, move, and send a file to another app). */
    private void showItemMenu(View button, int position) {
        SeafItem item = adapter.getItem(position);
        PopupMenu popup = new PopupMenu(getActivity(), button);
        popup.inflate(R.menu.repo_item_menu);
        Menu menu = popup.getMenu();
        boolean repo = item instanceof SeafRepo;
        menu.findItem(R.id.item_copy).setVisible(!repo);
        menu.findItem(R.id.item_move).setVisible(!repo);
        menu.findItem(R.id.item_export).setVisible(!repo && !((SeafDirent) item).isDir());
        popup.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();
            BrowserActivity browser = browser();
            if (repo && id == R.id.item_rename) {
                browser.renameRepo((SeafRepo) item);
            } else if (repo) {
                browser.deleteRepo((SeafRepo) item);
            } else if (id == R.id.item_rename) {
                browser.renameFile((SeafDirent) item);
            } else if (id == R.id.item_delete) {
                browser.deleteFile((SeafDirent) item);
            } else if (id == R.id.item_copy) {
                browser.copyFile((SeafDirent) item);
            } else if (id == R.id.item_move) {
                browser.moveFile((SeafDirent) item);
            } else {
                browser.exportFile((SeafDirent) item);
            }
            return true;
        });
        popup.show();
    }

    private void enterRepo(SeafRepo repo) {
        NavContext nav = browser().getNavContext();
        nav.setRepoID(repo.id);
        nav.setRepoName(repo.name);
        // Entering a library always starts at its top folder.
        nav.setDirPath("/");
        navigated();
    }

    /** Multi-select starts on a long click inside a library, after its password when none is kept. */
    private boolean onItemLongClick(int position) {
        NavContext nav = browser().getNavContext();
        // Returning false leaves the long click unconsumed, both outside a library and when
        // multi-select is already on.
        if (!nav.inRepo() || actionMode != null) {
            return false;
        }
        SeafRepo repo = browser().getDataManager().getCachedRepoByID(nav.getRepoID());
        // A library missing from the cache counts as not encrypted, so multi-select starts at
        // once. On the password path the pressed row is not selected here.
        if (repo != null && repo.encrypted && browser().getDataManager().getRepoPassword(repo.id) == null) {
            browser().showPasswordDialog(repo.name, repo.id, new StartActionModeListener(browser()));
        } else {
            startContextualActionMode();
            adapter.toggleSelection(position);
            updateContextualActionBar();
        }
        return true;
    }

    /** Goes up a folder, or from a library's top folder back to the library list. */
    public void navigateUp() {
        NavContext nav = browser().getNavContext();
        // At a library's top folder, the library and the path are all cleared in NavContext.
        if ("/".equals(nav.getDirPath())) {
            nav.setRepoID(null);
            nav.setRepoName(null);
            nav.setDirPath(null);
        } else {
            nav.setDirPath(Utils.getParentPath(nav.getDirPath()));
        }
        navigated();
    }

    private void navigated() {
        if (actionMode != null) {
            // Finishing the mode runs onDestroyActionMode, which clears actionMode and turns
            // multi-select off.
            actionMode.finish();
        }
        browser().refreshNavBar();
        // The old rows are cleared first, so they do not stay on screen under the new location
        // while a load runs.
        adapter.setItems(Collections.emptyList());
        adapter.notifyDataSetChanged();
        refreshView();
    }

    public void sortFiles(int order) {
        // Only stores the order on the adapter; nothing here redraws the list.
        adapter.setSortOrder(order);
    }

    public DirentsAdapter getAdapter() {
        return adapter;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void updateContextualActionBar() {
        if (actionMode != null) {
            actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedDirents().size()));
        }
    }

    public void startContextualActionMode() {
        actionMode = browser().startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.repos_action_mode, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False: the menu is not changed after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int id = item.getItemId();
                // Read when the item is tapped, so copy and move get the selection as it stands at
                // that moment.
                List<SeafDirent> dirents = adapter.getSelectedDirents();
                if (id == R.id.action_select_all) {
                    adapter.selectAll();
                    updateContextualActionBar();
                } else if (id == R.id.action_copy) {
                    browser().copyFiles(dirents);
                } else if (id == R.id.action_move) {
                    browser().moveFiles(dirents);
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Runs whenever the mode ends, navigated included, so actionMode is null again and
                // multi-select is off.
                actionMode = null;
                adapter.setMultiSelect(false);
            }
        });
        // Multi-select is turned on after the mode starts, and the title then shows the current
        // count.
        adapter.setMultiSelect(true);
        updateContextualActionBar();
    }
}
