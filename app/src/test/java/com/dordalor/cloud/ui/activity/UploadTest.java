/*
 * Robolectric tests of uploading into a Docs library that already holds /a.txt. TestBrowser is a
 * BrowserActivity whose repo list only counts refresh calls. openBrowser points its navigation at
 * the library root and loads repos and the root listing. Files reach the browser as activity
 * results: request code 1 with EXTRA_PATHS for chooser picks, and request code 3 with ClipData for
 * picked documents. Uploads finish on the transfer service, so tests poll holds with waitUntil.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.fileschooser.MultiFileChooserActivity;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.fragment.ReposFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TestServer ts = new TestServer();
    private String repoID;
    private TestBrowser browser;

    /** The browser, with a folder list that counts its refreshes. */
    public static class TestBrowser extends BrowserActivity {
        /**
         * Package-private so tests can read how many refreshes the upload path asked for.
         */
        int refreshes;
        /**
         * Replaces the real list, so refreshView does no view work and only counts.
         */
        private final ReposFragment fragment = new ReposFragment() {
            @Override
            public void refreshView(boolean forceRefresh, boolean restorePosition) {
                refreshes++;
            }
        };

        @Override
        public ReposFragment getReposFragment() {
            return fragment;
        }
    }

    @Before
    public void setUp() throws Exception {
        repoID = ts.server.createRepo(TestServer.EMAIL, "Docs", null);
        // Gives uploads of a.txt a name to clash with.
        ts.server.putFile(repoID, "/a.txt", "old".getBytes());
    }

    private void openBrowser() throws Exception {
        browser = ts.openBrowser(TestBrowser.class);
        DataManager dataManager = browser.getDataManager();
        browser.getNavContext().setRepoID(repoID);
        browser.getNavContext().setRepoName("Docs");
        browser.getNavContext().setDirPath("/");
        dataManager.getReposFromServer();
        dataManager.getDirentsFromServer(repoID, "/");
    }

    private static File localFile(String name, String content) throws IOException {
        // Written under external storage, the folder the chooser lists and the browser reads
        // picked paths from.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileUtils.writeStringToFile(file, content);
        return file;
    }

    private void pick(String... paths) {
        browser.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(MultiFileChooserActivity.EXTRA_PATHS, paths));
    }

    private boolean holds(String path, String content) {
        try {
            // An IOException, for instance a file not yet uploaded, counts as not held, so polling
            // goes on.
            return new String(ts.server.readFile(repoID, path)).equals(content);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void uploadsFilesPickedInChooser() throws Exception {
        openBrowser();
        localFile("b.txt", "bee");
        localFile("c.txt", "sea");
        browser.showUploadChoiceDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 starts the multi-file chooser for result with request code 1, as asserted next.
        choices.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);

        MultiFileChooserActivity chooser = Robolectric.buildActivity(MultiFileChooserActivity.class, started.intent)
                .setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chooser_list);
        // Selects only b.txt and c.txt among whatever the chooser lists.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals("b.txt") || list.getItemAtPosition(i).equals("c.txt")) {
                list.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.chooser_done).performClick();
        // Hands the chooser's result back to the browser as the system would on return.
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Besides the two server copies, the test expects two refreshes, one for each uploaded
        // file.
        waitUntil(() -> holds("/b.txt", "bee") && holds("/c.txt", "sea") && browser.refreshes == 2);
    }

    @Test
    public void replacesExistingFile() throws Exception {
        openBrowser();
        pick(localFile("a.txt", "new").getPath());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> holds("/a.txt", "new"));
        assertEquals(1, new DataManager(browser._getAccount()).getDirentsFromServer(repoID, "/").size());
    }

    @Test
    public void keepsBoth() throws Exception {
        openBrowser();
        pick(localFile("a.txt", "new").getPath());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> holds("/a (1).txt", "new"));
        assertArrayEquals("old".getBytes(), ts.server.readFile(repoID, "/a.txt"));
    }

    @Test
    public void sendsEachPickedDocumentWithItsOwnBytes() throws Exception {
        openBrowser();
        // Both URIs end in memo.txt, so one upload must be renamed "memo (1).txt". The order is
        // not fixed, so either mapping passes as long as each file keeps its own bytes.
        Uri first = Uri.parse("content://docs/1/memo.txt");
        Uri second = Uri.parse("content://docs/2/memo.txt");
        shadowOf(browser.getContentResolver()).registerInputStream(first, new ByteArrayInputStream("one".getBytes()));
        shadowOf(browser.getContentResolver()).registerInputStream(second, new ByteArrayInputStream("two".getBytes()));
        ClipData picked = ClipData.newRawUri(null, first);
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        browser.onActivityResult(3, Activity.RESULT_OK, result);
        waitUntil(() -> holds("/memo.txt", "one") && holds("/memo (1).txt", "two")
                || holds("/memo.txt", "two") && holds("/memo (1).txt", "one"));
    }

    @Test
    public void sendsUploadsAskedForBeforeServiceBound() throws Exception {
        // Makes binding to TransferService fail, so the browser has no service when the pick
        // arrives and must queue the upload.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), TransferService.class));
        openBrowser();
        pick(localFile("d.txt", "dee").getPath());
        // The single picked file waits in mPendingUploads.
        assertEquals(1, browser.mPendingUploads.size());
        TransferService service = Robolectric.setupService(TransferService.class);
        // Delivers a real service binder through the browser's connection by hand. The queued
        // upload is then sent and the pending list drops back to 0.
        new TransferServiceConnection(browser).onServiceConnected(null, service.onBind(null));
        waitUntil(() -> holds("/d.txt", "dee"));
        assertEquals(0, browser.mPendingUploads.size());
    }
}
