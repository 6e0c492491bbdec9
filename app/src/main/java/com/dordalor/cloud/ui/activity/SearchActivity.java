/*
 * Runs a name search through DataManager on the typed query and lists the hits. Tapping a file,
 * not a folder, queues a download in the bound TransferService, then polls that task every
 * POLL_INTERVAL ms until it finishes, fails or is cancelled. SearchServiceConnection sets and
 * clears txService as the service binds and unbinds; clicks and polling do nothing while it is
 * null. onDestroy drops pending polls before unbinding.
 */
package com.dordalor.cloud.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SearchedFile;
import com.dordalor.cloud.transfer.DownloadTaskInfo;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.util.ConcurrentAsyncTask;

import java.io.File;
import java.util.List;

/** Searches the account's files by name; a tapped file is downloaded and opened. */
public class SearchActivity extends BaseActivity {
    /**
     * Milliseconds between checks of a followed download.
     */
    private static final long POLL_INTERVAL = 300;

    /**
     * Null until onServiceConnected and after onServiceDisconnected.
     */
    private TransferService txService;
    /**
     * One connection object per activity, so the same one is passed to bindService and
     * unbindService.
     */
    private final SearchServiceConnection mConnection = new SearchServiceConnection(this);
    /**
     * Runs the delayed follow calls; onDestroy removes every callback it holds.
     */
    private final Handler mHandler = new Handler();
    private Account mAccount;
    private DataManager dataManager;
    private EditText mQuery;
    private TextView mMessage;
    private ResultAdapter mAdapter;

    /** Opens the search over the account's libraries. */
    public static void start(Context context, Account account) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtras(account.toBundle()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mAccount = Account.fromBundle(getIntent().getExtras());
        dataManager = new DataManager(mAccount);
        mQuery = (EditText) findViewById(R.id.search_query);
        mMessage = (TextView) findViewById(R.id.search_message);
        mAdapter = new ResultAdapter();
        ListView list = (ListView) findViewById(R.id.search_results);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this::onResultClick);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        // BIND_AUTO_CREATE creates the service if needed; txService stays null until the
        // connection reports it.
        bindService(new Intent(this, TransferService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pending polls go first, so no follow runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mConnection);
        super.onDestroy();
    }

    private void search() {
        // Trimmed, so a query of only spaces counts as empty.
        String query = mQuery.getText().toString().trim();
        // Old hits are cleared in both branches, so an empty query leaves an empty list with the
        // message.
        mAdapter.clear();
        if (query.isEmpty()) {
            showMessage(getString(R.string.search_empty_query));
            return;
        }
        // Hidden before a new search; showResults shows it again only when there are no hits.
        mMessage.setVisibility(View.GONE);
        ConcurrentAsyncTask.submit(() -> dataManager.search(query), this::showResults, e -> showMessage(e.getMessage()));
    }

    private void showResults(List<SearchedFile> files) {
        mAdapter.addAll(files);
        if (files.isEmpty()) {
            showMessage(getString(R.string.search_no_results));
        }
    }

    private void showMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    private void onResultClick(AdapterView<?> parent, View view, int position, long id) {
        SearchedFile file = mAdapter.getItem(position);
        // Folders are not downloaded, and taps are ignored until the service is bound.
        if (file.isDir || txService == null) {
            return;
        }
        // The returned task ID is what follow uses to look up the download's state.
        int taskID = txService.addDownloadTask(mAccount, file.repoName, file.repoID, file.path);
        follow(taskID);
    }

    /** Waits for the download to end, then opens the file or tells the error. */
    private void follow(int taskID) {
        if (txService == null) {
            return;
        }
        DownloadTaskInfo info = txService.getDownloadTaskInfo(taskID);
        // Finished opens the local file, failed shows the error, cancelled stops; any other state
        // checks again after 300 ms, so a download taking one second is checked about four times.
        if (info.state == TaskState.FINISHED) {
            FileActivity.openFile(this, new File(info.localFilePath));
        } else if (info.state == TaskState.FAILED) {
            showShortToast(this, info.err.getMessage());
        } else if (info.state != TaskState.CANCELLED) {
            mHandler.postDelayed(() -> follow(taskID), POLL_INTERVAL);
        }
    }

    /** One row a hit: its name, and its library, folder, size and time. */
    private class ResultAdapter extends ArrayAdapter<SearchedFile> {
        ResultAdapter() {
            // The two-line row layout; the superclass binds text1, and getView then overwrites it
            // and fills text2.
            super(SearchActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            SearchedFile file = getItem(position);
            TextView title = (TextView) row.findViewById(android.R.id.text1);
            title.setText(file.getTitle());
            // Puts the file's icon left of the title; zeros mean no other drawables.
            title.setCompoundDrawablesWithIntrinsicBounds(file.getIcon(), 0, 0, 0);
            ((TextView) row.findViewById(android.R.id.text2)).setText(file.getSubtitle());
            return row;
        }
    }

    /**
     * Sets the activity's txService from the binder on connect and clears it on disconnect; when
     * $change is set, each call goes there instead.
     */
    static class SearchServiceConnection implements ServiceConnection {

        public static final long serialVersionUID = 0L;
        public transient static volatile IncrementalChange $change;
        public final SearchActivity activity;

        public SearchServiceConnection(final SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            if ($change != null) {
                $change._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, className, service});
            } else {
                final TransferService.TransferBinder binder = (TransferService.TransferBinder) service;
                this.activity.txService = binder.getService();
                Log.d("SearchActivity", "bind TransferService");
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            if ($change != null) {
                $change._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, className});
            } else {
                this.activity.txService = null;
            }
        }
    }

}
