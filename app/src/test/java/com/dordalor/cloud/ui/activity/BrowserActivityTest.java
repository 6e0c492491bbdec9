/*
 * Tests the browser's list screen: library and folder titles read from the SeafItem adapter,
 * navigation by clicking rows and pressing back, the refresh menu, sort order with CJK names, and
 * the password dialog for a protected library. Each test creates server content before start()
 * opens the activity, so the first listing already includes it. waitForTitles polls until the
 * adapter's titles equal the expected list exactly, in order.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.SeafItem;
import com.dordalor.cloud.ui.dialog.PasswordDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private BrowserActivity activity;

    private void start() throws Exception {
        activity = server.openBrowser(BrowserActivity.class);
    }

    private ListView list() {
        // Looked up again on each call through the repos fragment's current view.
        return (ListView) activity.getReposFragment().getView().findViewById(R.id.repos_list);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            titles.add(((SeafItem) list().getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private void waitForTitles(String... expected) throws InterruptedException {
        waitUntil(() -> titles().equals(Arrays.asList(expected)));
    }

    private void open(String title) {
        // Uses the first row with that title.
        int position = titles().indexOf(title);
        list().performItemClick(null, position, position);
    }

    /**
     * Package-private and static; it matches only TextViews that are shown, searching children
     * depth-first.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsAndNavigatesFolders() throws Exception {
        String repo = server.server.createRepo(TestServer.EMAIL, "Documents", null);
        server.server.putFile(repo, "/notes/todo.txt", new byte[]{1});
        start();
        waitForTitles("Documents");
        open("Documents");
        waitForTitles("notes");
        // The title follows the open folder and returns to the app name at the top level.
        assertEquals("Documents", activity.getTitle().toString());
        open("notes");
        waitForTitles("todo.txt");
        assertEquals("notes", activity.getTitle().toString());

        server.server.putFile(repo, "/notes/new.txt", new byte[]{2});
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        waitForTitles("new.txt", "todo.txt");

        activity.onBackPressed();
        waitForTitles("notes");
        activity.onBackPressed();
        waitForTitles("Documents");
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void sortsNamesWithCjkByPinyinAfterOthers() throws Exception {
        for (String name : new String[]{"一月", "beta", "北京", "Alpha"}) {
            server.server.createRepo(TestServer.EMAIL, name, null);
        }
        start();
        // Default order puts Latin names first, Alpha before beta regardless of case, then CJK
        // names by pinyin, so 北京 (bei) comes before 一月 (yi).
        waitForTitles("Alpha", "beta", "北京", "一月");
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("一月", "北京", "beta", "Alpha"), titles());
    }

    @Test
    public void wrongLibraryPasswordIsRefused() throws Exception {
        String repo = server.server.createRepo(TestServer.EMAIL, "Private", "open sesame");
        server.server.putFile(repo, "/diary.txt", new byte[]{1});
        start();
        waitForTitles("Private");
        open("Private");
        ShadowLooper.idleMainLooper();
        // The password dialog is found by its fragment tag "password".
        PasswordDialog dialog = (PasswordDialog) activity.getSupportFragmentManager().findFragmentByTag("password");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.password_input)).setText("guess");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password keeps the dialog open with "Wrong password" and does not enter the
        // library.
        waitUntil(() -> shows(alert.getWindow().getDecorView(), "Wrong password"));
        assertFalse(activity.getNavContext().inRepo());

        ((EditText) alert.findViewById(R.id.password_input)).setText("open sesame");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTitles("diary.txt");
        assertTrue(activity.getNavContext().inRepo());
    }
}
