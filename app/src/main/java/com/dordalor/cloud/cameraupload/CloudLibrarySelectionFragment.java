/*
 * One list serves two steps: first the accounts from AccountStore, then, once an account is picked
 * and its libraries are loaded, that account's libraries. Whether dataManager is null tells which
 * step is shown, and the same position-based click handler reads accounts or repos to match. Picks
 * are written straight into CameraUploadConfigActivity's account and repo fields, which
 * saveSettings later reads. Loading and password entry run in dialogs whose listeners call back
 * into this fragment on success, resuming the step that waited for them.
 */
package com.dordalor.cloud.cameraupload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.ui.dialog.LoadReposDialog;
import com.dordalor.cloud.ui.dialog.PasswordDialog;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import java.util.ArrayList;
import java.util.List;

/** Chooses the account, then the library, for camera upload. */
public class CloudLibrarySelectionFragment extends Fragment {
    private ListView list;
    private List<Account> accounts;
    private List<SeafRepo> repos;
    /** The chosen account's, once one is chosen. */
    private DataManager dataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        // Single choice lets setItemChecked mark the picked library and clear the others.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> onListItemClick(view, position, id));
        setupCamera(false);
        return list;
    }

    /** Shows the accounts or, once one is chosen, its cached libraries, loaded from the server first when forceRefresh or none are cached. */
    public void setupCamera(boolean value) {
        // No account is picked yet, so the list shows the accounts, each row as email, a new line,
        // then server.
        if (dataManager == null) {
            accounts = new AccountsActivity.AccountStore(getActivity()).getAccounts();
            List<String> names = new ArrayList<>();
            for (Account account : accounts) {
                names.add(account.email + "\n" + account.server);
            }
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            return;
        }
        // A forced refresh skips the cache; the dialog's listener then calls back with false, so
        // the second pass reads the cache.
        List<SeafRepo> cached = value ? null : dataManager.getCachedRepos();
        if (cached != null) {
            showRepos(cached);
        } else {
            LoadReposDialog.show(getFragmentManager(), dataManager.getAccount(), new SetupCameraListener(this, false));
        }
    }

    private void showRepos(List<SeafRepo> repos) {
        this.repos = repos;
        List<String> names = new ArrayList<>();
        for (SeafRepo repo : repos) {
            names.add(repo.name);
        }
        // The single-choice row layout shows which library is checked; account rows use the plain
        // layout.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
    }

    /** An account opens its libraries; a library becomes the choice, a protected one after its password. */
    public void onListItemClick(View view, int position, long id) {
        CameraUploadConfigActivity activity = (CameraUploadConfigActivity) getActivity();
        // First step: a click picks an account, which is stored on the activity before its
        // libraries are loaded.
        if (dataManager == null) {
            activity.account = accounts.get(position);
            LoadReposDialog.show(getFragmentManager(), activity.account, new GoToLibraryListener(this));
            return;
        }
        SeafRepo repo = repos.get(position);
        // A protected library whose password is not yet kept stays unchecked while the password
        // dialog runs. On success the replay listener runs this same click again, so the library
        // is checked only if a password is kept by then.
        if (repo.encrypted && dataManager.getRepoPassword(repo.id) == null) {
            list.setItemChecked(position, false);
            PasswordDialog.show(getFragmentManager(), repo.id, repo.name, dataManager,
                    new ListClickReplayListener(this, view, position, id));
            return;
        }
        list.setItemChecked(position, true);
        // The last library clicked becomes the choice that saveSettings writes.
        activity.repo = repo;
    }

    /** Goes from the accounts to the chosen account's libraries, once they are loaded. */
    public void goToLibrary() {
        // Built from the account the earlier click stored on the activity, so that click must come
        // first.
        dataManager = new DataManager(((CameraUploadConfigActivity) getActivity()).account);
        setupCamera(false);
    }

    /**
     * Each listener holds only what it needs to resume in this fragment after its dialog succeeds.
     */
    static class SetupCameraListener extends TaskDialog.TaskDialogListener {
        public static final long serialVersionUID = 0L;
        public final CloudLibrarySelectionFragment fragment;
        public final boolean forceRefresh;

        public SetupCameraListener(CloudLibrarySelectionFragment fragment, boolean forceRefresh) {
            this.fragment = fragment;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onTaskSuccess() {
            fragment.setupCamera(forceRefresh);
        }
    }

    /**
     * Carries the click's arguments so the same click can run again.
     */
    static class ListClickReplayListener extends TaskDialog.TaskDialogListener {
        public static final long serialVersionUID = 0L;
        public final CloudLibrarySelectionFragment fragment;
        public final View view;
        public final int position;
        public final long id;

        public ListClickReplayListener(CloudLibrarySelectionFragment fragment, View view, int position, long id) {
            this.fragment = fragment;
            this.view = view;
            this.position = position;
            this.id = id;
        }

        @Override
        public void onTaskSuccess() {
            fragment.onListItemClick(view, position, id);
        }
    }

    static class GoToLibraryListener extends TaskDialog.TaskDialogListener {
        public static final long serialVersionUID = 0L;
        public final CloudLibrarySelectionFragment fragment;

        public GoToLibraryListener(CloudLibrarySelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTaskSuccess() {
            fragment.goToLibrary();
        }
    }
}
