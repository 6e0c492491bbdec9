/*
 * Sets up two libraries, a plain Documents and a password-protected Private, each with one starred
 * file, then opens a BrowserActivity through the rule. Files in Private go through the password
 * dialog, which unlock fills with "open sesame". await polls a supplier and idles the main looper
 * on each round, until it returns non-null or ten seconds pass. The dialog helper returns a tagged
 * dialog only while it is showing, so await keeps waiting until then. tearDown calls
 * DataManager.clearPassword() so a password entered in one test is not present in the next.
 */
package com.dordalor.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.data.SeafStarredFile;
import com.dordalor.cloud.ui.dialog.TaskDialog;
import com.dordalor.cloud.ui.fragment.StarredFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The starred tab and export to another app. BrowserActivity's onCreate is another job's, so the
 * test gives the activity its account and data manager itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StarredTest {
    @Rule
    public TestServer server = new TestServer();

    private BrowserActivity activity;
    private String plainId;
    private String privateId;

    @Before
    public void setUp() throws Exception {
        plainId = server.server.createRepo(TestServer.EMAIL, "Documents", null);
        privateId = server.server.createRepo(TestServer.EMAIL, "Private", "open sesame");
        server.server.putFile(plainId, "/notes.txt", "milk".getBytes(StandardCharsets.UTF_8));
        server.server.putFile(privateId, "/diary.txt", "dear diary".getBytes(StandardCharsets.UTF_8));
        server.server.star(TestServer.EMAIL, plainId, "/notes.txt");
        server.server.star(TestServer.EMAIL, privateId, "/diary.txt");
        activity = server.openBrowser(BrowserActivity.class);
        // Loads the repo list before any test acts on either library.
        activity.getDataManager().getReposFromServer();
    }

    @After
    public void tearDown() {
        DataManager.clearPassword();
    }

    @Test
    public void starredListOpensFiles() {
        // commitNow attaches the fragment synchronously into the content view, so its list can be
        // looked up straight away.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StarredFragment()).commitNow();
        ListView list = await(() -> {
            ListView l = (ListView) activity.findViewById(R.id.starred_list);
            return l.getCount() == 2 ? l : null;
        });
        // The server's order is not fixed: diary.txt sits at 0 or 1 and notes.txt at the other
        // index. For example, diary at 1 puts notes at 1 - 1 = 0.
        int diary = "diary.txt".equals(((SeafStarredFile) list.getItemAtPosition(0)).getTitle()) ? 0 : 1;

        list.performItemClick(null, 1 - diary, 1 - diary);
        assertOpened("/notes.txt", plainId);

        list.performItemClick(null, diary, diary);
        // Private asks for its password before the file is opened.
        unlock();
        assertOpened("/diary.txt", privateId);
    }

    @Test
    public void exportFetchesAfterPassword() throws Exception {
        // A fake target registered for ACTION_SEND with text/plain, so the app choice dialog lists
        // exactly this one app.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.notes";
        app.activityInfo.name = "org.example.notes.ShareActivity";
        app.nonLocalizedLabel = "Notes";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        activity.getNavContext().setRepoID(privateId);
        activity.getNavContext().setRepoName("Private");
        activity.getNavContext().setDirPath("/");
        SeafDirent dirent = new SeafDirent();
        dirent.name = "diary.txt";
        // 10 is the length of "dear diary".
        dirent.size = 10;

        activity.exportFile(dirent);
        AlertDialog choice = await(() -> dialog("AppChoiceDialog"));
        // Item 0 is the one app registered above.
        choice.getListView().performItemClick(null, 0, 0);
        unlock();

        // The share intent must target the registered component, and the decrypted file must
        // already be in the local cache.
        Intent sent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.ShareActivity"), sent.getComponent());
        assertEquals("text/plain", sent.getType());
        assertEquals("dear diary", new String(Files.readAllBytes(activity.getDataManager()
                .getLocalRepoFile("Private", privateId, "/diary.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** Types the library password into the password dialog and presses OK. */
    private void unlock() {
        // Waits for the dialog to show, then fills the input through the fragment's content view.
        AlertDialog password = await(() -> dialog("password"));
        ((EditText) ((TaskDialog) activity.getSupportFragmentManager().findFragmentByTag("password"))
                .getContentView().findViewById(R.id.password_input)).setText("open sesame");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void assertOpened(String path, String repoID) {
        Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(FileActivity.class.getName(), intent.getComponent().getClassName());
        // Extras are checked under literal keys, so a change to the keys FileActivity uses breaks
        // this test.
        assertEquals(path, intent.getStringExtra("filePath"));
        assertEquals(repoID, intent.getStringExtra("repoID"));
        assertEquals(activity._getAccount().server, intent.getStringExtra("server"));
    }

    private AlertDialog dialog(String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null while the fragment is absent, has no dialog, or its dialog is not showing.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : (AlertDialog) f.getDialog();
    }

    private static <T> T await(Supplier<T> check) {
        // Ten seconds in all, checked every 20 ms after idling the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T value = check.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws, so the return below is never reached.
        fail("timed out");
        return null;
    }
}
