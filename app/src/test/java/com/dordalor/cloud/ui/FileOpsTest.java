/*
 * Drives BrowserActivity's create, rename, delete and copy actions through TaskDialog dialogs. A
 * test calls the activity method that shows a dialog; submit fills in and confirms the dialog;
 * waitToast blocks until the result toast appears. The test then checks the server's files or
 * DataManager's cache. setUp creates library "Lib", opens the browser and points its navigation
 * context at Lib's root, so actions apply there. The copy test also goes through
 * SeafilePathChooserActivity, including its password prompt for a protected library.
 */
package com.dordalor.cloud.ui;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafRepo;
import com.dordalor.cloud.ui.activity.BrowserActivity;
import com.dordalor.cloud.ui.activity.SeafilePathChooserActivity;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Create, rename, delete, copy and move, through BrowserActivity's dialogs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FileOpsTest {
    @Rule
    public TestServer server = new TestServer();

    private Account account;
    private String repo;
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        account = DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD);
        repo = server.server.createRepo(TestServer.EMAIL, "Lib", null);
        browser = server.openBrowser(BrowserActivity.class);
        // The navigation context is set directly instead of by clicking into the library.
        browser.getNavContext().setRepoID(repo);
        browser.getNavContext().setRepoName("Lib");
        browser.getNavContext().setDirPath("/");
    }

    @Test
    public void newFolderAndFile() {
        browser.showNewDirDialog();
        submit(browser, "docs");
        // submit clears old toasts, so this wait sees only the toast from this action before the
        // next dialog opens.
        waitToast("Folder docs created");
        browser.showNewFileDialog();
        submit(browser, "a.txt");
        waitToast("File a.txt created");
        // Checks the app's cached listing after both creations; the string is the list's toString
        // of names in cache order.
        assertEquals("[a.txt, docs]", names(repo, "/"));
    }

    @Test
    public void emptyNameIsRefused() {
        browser.showNewDirDialog();
        TaskDialog dialog = submit(browser, "");
        // An empty name leaves the dialog showing, with the error text visible inside it.
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(hasText(dialog.getDialog().getWindow().getDecorView(), "This must not be empty"));
    }

    @Test
    public void renameAndDeleteFile() throws Exception {
        // A one-byte file, so the rename can be checked to keep the contents.
        server.server.putFile(repo, "/a.txt", new byte[]{1});
        browser.renameFile(dirent("a.txt"));
        submit(browser, "b.txt");
        waitToast("Renamed");
        assertArrayEquals(new byte[]{1}, server.server.readFile(repo, "/b.txt"));
        browser.deleteFile(dirent("b.txt"));
        // null: the delete confirmation is submitted without typing anything.
        submit(browser, null);
        waitToast("Deleted");
        assertEquals("[]", names(repo, "/"));
    }

    @Test
    public void renameAndDeleteLibrary() {
        // A SeafRepo built by hand with only an id and a name is enough for rename and delete.
        SeafRepo lib = new SeafRepo();
        lib.id = repo;
        lib.name = "Lib";
        browser.renameRepo(lib);
        submit(browser, "Work");
        waitToast("Renamed");
        assertEquals("Work", browser.getDataManager().getCachedRepoByID(repo).name);
        browser.deleteRepo(lib);
        submit(browser, null);
        waitToast("Deleted");
        // After the delete, the cache holds an empty list, not null.
        assertTrue(browser.getDataManager().getCachedRepos().isEmpty());
    }

    /** Copy into a folder of a protected library made after the list was cached, chosen (with its password) in the path chooser. */
    @Test
    public void copyIntoChosenProtectedFolder() throws Exception {
        server.server.putFile(repo, "/a.txt", new byte[]{7});
        // Caches the repo list before "Safe" exists, so the chooser must list a library missing
        // from the earlier fetch.
        browser.getDataManager().getReposFromServer();
        String safe = server.server.createRepo(TestServer.EMAIL, "Safe", "pw");
        // An empty file at /in/x makes the folder /in exist.
        server.server.putFile(safe, "/in/x", new byte[0]);
        browser.copyFile(dirent("a.txt"));
        // copyFile starts the chooser for a result; its recorded intent is replayed to build the
        // chooser.
        Intent started = shadowOf(browser).getNextStartedActivityForResult().intent;
        SeafilePathChooserActivity chooser = Robolectric.buildActivity(SeafilePathChooserActivity.class, started)
                .setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.ops_chooser_list);
        click(list, "Safe");
        // Answers the password dialog the chooser shows on opening "Safe".
        submit(chooser, "pw");
        click(list, "in");
        // The path label reads "Safe/in" once the folder is open, which is the point to confirm.
        waitUntil(() -> "Safe/in".equals(((TextView) chooser.findViewById(R.id.ops_chooser_path)).getText().toString()));
        chooser.findViewById(R.id.ops_chooser_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result intent is handed to the browser directly.
        browser.onCopyMoveDestinationChosen(shadowOf(chooser).getResultIntent());
        waitToast("Copied");
        assertArrayEquals(new byte[]{7}, server.server.readFile(safe, "/in/a.txt"));
        // The copy leaves the source file in place.
        assertEquals("[a.txt]", names(repo, "/"));
    }

    // ---- helpers ----

    /** Types text (unless null) into the dialog on show and clicks its OK. */
    private static TaskDialog submit(FragmentActivity activity, String text) {
        // Resetting toasts keeps an older one from satisfying waitToast. Idling lets the dialog
        // show. If several TaskDialogs are present, the last one found is used.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper();
        TaskDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskDialog) {
                dialog = (TaskDialog) f;
            }
        }
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        if (text != null) {
            ((EditText) find(alert.getWindow().getDecorView(), EditText.class)).setText(text);
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The entry names the app has for the folder (its cached listing, as the list shows it). */
    private String names(String repoId, String path) {
        List<String> names = new ArrayList<>();
        for (SeafDirent d : browser.getDataManager().getCachedDirents(repoId, path)) {
            names.add(d.name);
        }
        return names.toString();
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null if none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only TextViews that are shown count, so hidden error text does not match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Retries through waitUntil until a row equal to the name appears, then clicks it. Adapter
     * items are compared to the name with equals.
     */
    private static void click(ListView list, String name) {
        waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * A minimal entry: a name and type "file" are what the rename, delete and copy calls are
     * given.
     */
    private static SeafDirent dirent(String name) {
        SeafDirent dirent = new SeafDirent();
        dirent.name = name;
        dirent.type = "file";
        return dirent;
    }

}
