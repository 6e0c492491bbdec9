/*
 * Robolectric tests of downloading a library file through FileActivity and TransferService against
 * the TestServer rule. Each test puts a file into a fresh Docs library. It then either opens
 * FileActivity on that path or queues a download on the rule's transfer service directly. The 100
 * MiB file keeps a transfer running while a test cancels it, removes it or reads its notification.
 * Small files are used where only the end result is checked. Assertions look at the intent
 * FileActivity starts, the local copy in the account's repo folder, the task state and
 * notification 1.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TestServer ts = new TestServer();
    private Account account;
    private String repoID;
    private TransferService service;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test gets its own sign-in, a new unencrypted Docs
        // library (null password) and the rule's TransferService.
        account = DataManager.signIn(ts.url(), TestServer.EMAIL, TestServer.PASSWORD);
        repoID = ts.server.createRepo(TestServer.EMAIL, "Docs", null);
        service = ts.transfers;
    }

    /**
     * setup() drives the activity through the full Robolectric lifecycle up to resumed and
     * visible, so the download begins as the screen would for a user.
     */
    private FileActivity open(String path) {
        return create(path).setup().get();
    }

    /**
     * Returns the controller without starting it, so a test can call only create() and act before
     * the later lifecycle steps run.
     */
    private ActivityController<FileActivity> create(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
                .putExtras(account.toBundle()).putExtra(FileActivity.EXTRA_REPO_NAME, "Docs")
                .putExtra(FileActivity.EXTRA_REPO_ID, repoID).putExtra(FileActivity.EXTRA_FILE_PATH, path);
        return Robolectric.buildActivity(FileActivity.class, intent);
    }

    @Test
    public void downloadsAndOpensFile() throws Exception {
        ts.server.putFile(repoID, "/notes/a.txt", "hello".getBytes());
        FileActivity activity = open("/notes/a.txt");
        // The screen finishing is the signal that the download is done and the viewer intent has
        // been fired.
        waitUntil(activity::isFinishing);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The viewer is handed the local copy, whose path ends with the repo-relative path.
        assertTrue(view.getData().getPath().endsWith("/notes/a.txt"));
        File local = new DataManager(account).getLocalRepoFile("Docs", repoID, "/notes/a.txt");
        assertArrayEquals("hello".getBytes(), FileUtils.readFileToByteArray(local));
    }

    @Test
    public void cancelStopsDownload() throws Exception {
        // 100 << 20 is 104,857,600 zero bytes.
        ts.server.putFile(repoID, "/big.bin", new byte[100 << 20]);
        FileActivity activity = create("/big.bin").create().get();
        // Runs the work that create() posted to the main looper before the cancel button is
        // pressed.
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.dordalor.cloud.R.id.file_cancel).performClick();
        // The screen closes at once, while the service may still be stopping the transfer, hence
        // the wait on the next line.
        assertTrue(activity.isFinishing());
        waitUntil(() -> !service.isTransferring());
        // Index 0 is the only download task queued in this test.
        assertEquals(TaskState.CANCELLED, service.getAllDownloadTaskInfos().get(0).state);
        assertFalse(new DataManager(account).getLocalRepoFile("Docs", repoID, "/big.bin").exists());
        // Id 1 is the notification that text() reads; a cancelled download must leave it cleared.
        assertNull(shadowOf(notificationManager()).getNotification(1));
    }

    @Test
    public void removedDownloadEndsFileScreen() throws Exception {
        ts.server.putFile(repoID, "/big.bin", new byte[100 << 20]);
        FileActivity activity = create("/big.bin").create().get();
        ShadowLooper.idleMainLooper();
        // Removes the task from the service side, not through the screen, to check that the screen
        // notices.
        service.removeDownloadTask(service.getAllDownloadTaskInfos().get(0).taskID);
        // Advances the main looper's clock by one second and runs what falls due, giving the
        // screen time to refresh its progress text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Cancelled", ((TextView) activity.findViewById(com.dordalor.cloud.R.id.file_progress_text)).getText().toString());
    }

    @Test
    public void notificationFollowsDownloads() throws Exception {
        ts.server.putFile(repoID, "/big.bin", new byte[100 << 20]);
        // Queued straight on the service, with no activity open, so the notification is driven by
        // the service alone.
        service.addDownloadTask(account, "Docs", repoID, "/big.bin");
        // Only the first 8 characters are compared, because the rest of the running text changes
        // with progress.
        assertEquals("1 file, ", text().substring(0, 8));
        waitUntil(() -> !service.isTransferring());
        assertEquals("Download completed", text());
        // /missing.txt was never put on the server, so this download fails and the notification
        // switches to the failure text.
        service.addDownloadTask(account, "Docs", repoID, "/missing.txt");
        waitUntil(() -> !service.isTransferring());
        assertEquals("One or more files have failed to download", text());
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text() {
        Notification notification = shadowOf(notificationManager()).getNotification(1);
        // String.valueOf turns a null text into the string "null", so a missing text fails the
        // equality checks instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
