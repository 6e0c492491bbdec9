/*
 * Lets the user walk from the account's library list into a library and down its folders, and
 * returns the library and folder on screen when OK is pressed. A NavContext holds the shared
 * position: chooseRepo clears it, and its inRepo answer decides whether a tapped row is a library
 * or a folder. onListItemClick and onBackPressed move that position, then call refreshDir or
 * chooseRepo, which load data and pass it to showRepos or showDirs. Both of those end in show,
 * which refills the one adapter and enables OK only inside a library. Protected libraries go
 * through a password dialog whose listener repeats the interrupted step on success.
 */
package com.dordalor.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.ui.NavContext;
import com.dordalor.cloud.ui.dialog.LoadReposDialog;
import com.dordalor.cloud.ui.dialog.PasswordDialog;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.util.ConcurrentAsyncTask;
import com.dordalor.cloud.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a library and a folder in it, as the destination of a copy or move. Started with the
 * account in the extras "server", "email", "token"; its result holds DATA_REPO_ID,
 * DATA_REPO_NAME and DATA_DIR.
 */
public class SeafilePathChooserActivity extends BaseActivity {
    /**
     * Extra keys of the result Intent set when OK is pressed; DATA_DIR holds a path from the
     * library root, such as "/" or "/a/b".
     */
    public static final String DATA_REPO_ID = "repoID";
    public static final String DATA_REPO_NAME = "repoName";
    public static final String DATA_DIR = "dir";

    /** The server answers this when a protected library's password is needed. */
    private static final int PASSWORD_NEEDED = 440;

    /**
     * Current position, shared by the click, back, load and display methods; the OK button reads
     * its repo ID, name and path as the result.
     */
    private final NavContext navContext = new NavContext();
    private Account account;
    private DataManager dataManager;
    /**
     * Libraries last shown, in row order; a tapped row's position indexes this list, so it is
     * replaced together with the adapter's contents.
     */
    private List<SeafRepo> repos = new ArrayList<SeafRepo>();
    /**
     * Only the folder entries of the current folder, in the same order as the adapter rows;
     * showDirs leaves files out of both, so positions still match.
     */
    private final List<SeafDirent> dirs = new ArrayList<SeafDirent>();
    private ArrayAdapter<String> adapter;
    private TextView pathText;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = Account.fromBundle(getIntent().getExtras());
        dataManager = new DataManager(account);
        setContentView(R.layout.ops_path_chooser);
        pathText = (TextView) findViewById(R.id.ops_chooser_path);
        okButton = (Button) findViewById(R.id.ops_chooser_ok);
        ListView list = (ListView) findViewById(R.id.ops_chooser_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Adapts the ListView callback to onListItemClick, which the unlock listener also calls to
        // replay a click.
        list.setOnItemClickListener((parent, view, position, id) -> onListItemClick(view, position, id));
        // OK is enabled by show only inside a library, so the result always names a library and a
        // path.
        okButton.setOnClickListener(view -> {
            Intent data = new Intent();
            data.putExtra(DATA_REPO_ID, navContext.getRepoID());
            data.putExtra(DATA_REPO_NAME, navContext.getRepoName());
            data.putExtra(DATA_DIR, navContext.getDirPath());
            setResult(RESULT_OK, data);
            finish();
        });
        // forceRefresh is true, so the first list is loaded through the dialog and not taken from
        // the cache.
        chooseRepo(true);
    }

    /** Enters the clicked library (asking its password first when needed) or folder. */
    public void onListItemClick(View view, int position, long id) {
        if (navContext.inRepo()) {
            // Goes one folder deeper: the clicked folder's name is joined to the current path,
            // e.g. "/a" and "b" through Utils.pathJoin.
            navContext.setDirPath(Utils.pathJoin(navContext.getDirPath(), dirs.get(position).name));
        } else {
            SeafRepo repo = repos.get(position);
            // A protected library with no password in dataManager is not entered yet; the listener
            // replays this same click once the dialog's task succeeds.
            if (repo.encrypted && dataManager.getRepoPassword(repo.id) == null) {
                showPasswordDialog(repo.id, repo.name, new UnlockRepoListener(this, view, position, id));
                // Returns before refreshDir, so nothing is loaded for the locked library.
                return;
            }
            navContext.setRepoID(repo.id);
            navContext.setRepoName(repo.name);
            // A newly entered library starts at its root.
            navContext.setDirPath("/");
        }
        // Both branches have moved the position, so the list is reloaded for it.
        refreshDir();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen from the library list, returns to the library list (cached copy
        // if any) from a library root, and otherwise goes up one folder, e.g. "/a/b" to "/a".
        if (!navContext.inRepo()) {
            super.onBackPressed();
        } else if (navContext.getDirPath().equals("/")) {
            chooseRepo(false);
        } else {
            navContext.setDirPath(Utils.getParentPath(navContext.getDirPath()));
            refreshDir();
        }
    }

    /** Shows the account's libraries: the cached list unless forceRefresh, else the server's once loaded. */
    private void chooseRepo(boolean forceRefresh) {
        // Clearing the position first makes show disable OK and makes the next tap take the
        // library branch.
        navContext.setRepoID(null);
        navContext.setRepoName(null);
        navContext.setDirPath(null);
        // With no cached list the dialog loads one; its listener then calls chooseRepo(false),
        // which looks at the cache again.
        List<SeafRepo> cached = forceRefresh ? null : dataManager.getCachedRepos();
        if (cached != null) {
            showRepos(cached);
        } else {
            LoadReposDialog.show(getSupportFragmentManager(), account, new LoadReposListener(this, false));
        }
    }

    private void showRepos(List<SeafRepo> list) {
        repos = list;
        List<String> names = new ArrayList<String>();
        for (SeafRepo repo : list) {
            names.add(repo.name);
        }
        show(getString(R.string.ops_choose_library), names);
    }

    /** Shows the folders of the current folder, from the server. */
    private void refreshDir() {
        // Repo ID and path are read now, so the background task loads the folder asked for even if
        // the position changes meanwhile.
        String repoID = navContext.getRepoID();
        String dir = navContext.getDirPath();
        // ConcurrentAsyncTask.submit gets the entries with dataManager, then hands them to
        // showDirs, or the failure to the error lambda.
        ConcurrentAsyncTask.submit(() -> dataManager.getDirentsFromServer(repoID, dir), this::showDirs, e -> {
            // A password error opens the dialog, and RefreshDirListener runs refreshDir again on
            // success; other errors only show a toast.
            if (e.getCode() == PASSWORD_NEEDED) {
                showPasswordDialog(repoID, navContext.getRepoName(), new RefreshDirListener(this));
            } else {
                showShortToast(this, e.getMessage());
            }
        });
    }

    private void showDirs(List<SeafDirent> dirents) {
        // dirs is cleared before refilling so its indexes keep matching the new rows.
        dirs.clear();
        List<String> names = new ArrayList<String>();
        for (SeafDirent dirent : dirents) {
            if (dirent.isDir()) {
                dirs.add(dirent);
                names.add(dirent.name);
            }
        }
        // Header is the library name followed by the path, e.g. "Docs" and "/a" give "Docs/a".
        show(navContext.getRepoName() + navContext.getDirPath(), names);
    }

    private void show(String path, List<String> names) {
        pathText.setText(path);
        okButton.setEnabled(navContext.inRepo());
        // Old rows are removed before the new names are added, so tabs never mix libraries and
        // folders.
        adapter.clear();
        adapter.addAll(names);
    }

    private void showPasswordDialog(String repoID, String repoName, TaskDialog.TaskDialogListener listener) {
        PasswordDialog.show(getSupportFragmentManager(), repoID, repoName, dataManager, listener);
    }

    /**
     * Keeps the click's view, position and id so that success can replay onListItemClick with
     * them; when $change is set, the call goes there instead.
     */
    static class UnlockRepoListener extends TaskDialog.TaskDialogListener {

        public static final long serialVersionUID = 0L;
        public transient static volatile IncrementalChange $change;
        public final SeafilePathChooserActivity activity;
        public final View v;
        public final int position;
        public final long id;

        public UnlockRepoListener(final SeafilePathChooserActivity activity, final View view, final int position,
                final long id) {
            super();
            this.activity = activity;
            this.v = view;
            this.position = position;
            this.id = id;
        }

        @Override
        public void onTaskSuccess() {
            if ($change != null) {
                $change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
            } else {
                activity.onListItemClick(this.v, this.position, this.id);
            }
        }
    }

    static class LoadReposListener extends TaskDialog.TaskDialogListener {

        public static final long serialVersionUID = 0L;
        public transient static volatile IncrementalChange $change;
        public final SeafilePathChooserActivity activity;
        public final boolean forceRefresh;

        public LoadReposListener(final SeafilePathChooserActivity activity, final boolean forceRefresh) {
            super();
            this.activity = activity;
            this.forceRefresh = forceRefresh;
        }

        /**
         * On success, calls the activity's chooseRepo with the forceRefresh flag captured at
         * construction; a set $change takes the call instead.
         */
        @Override
        public void onTaskSuccess() {
            if ($change != null) {
                $change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
            } else {
                activity.chooseRepo(this.forceRefresh);
            }
        }
    }

    static class RefreshDirListener extends TaskDialog.TaskDialogListener {

        public static final long serialVersionUID = 0L;
        public transient static volatile IncrementalChange $change;
        public final SeafilePathChooserActivity activity;

        public RefreshDirListener(final SeafilePathChooserActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * On success, calls the activity's refreshDir; when $change is set, the call goes there and
         * refreshDir is not reached.
         */
        @Override
        public void onTaskSuccess() {
            if ($change != null) {
                $change._access$dispatch("onTaskSuccess.()V", new Object[]{this });
            } else {
                activity.refreshDir();
            }
        }
    }
}
