/*
 * Robolectric tests that drive camera upload end to end against the in-process server held by the
 * TestServer rule. A fake media provider serves rows from the static media list. The settings and
 * config activities are clicked through to pick a bucket and a library, and MediaObserverService
 * is started so uploads run through the server's TransferService. Each test then waits for
 * transfers to stop and compares the library root's file names with what should have gone up.
 * setUp puts a.jpg and v.mp4 in bucket "1" and s.png in bucket "2", so choosing bucket 1 uploads
 * a.jpg, and v.mp4 only once videos are allowed.
 */
package com.dordalor.cloud.cameraupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.Authenticator;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.SeafDirent;
import com.dordalor.cloud.transfer.TaskState;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.activity.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CameraUploadTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Maps a projection column name to its slot in a media row. Media.query looks every requested
     * column up here, so a column outside this list gives index -1 and the row read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final List<String> COLUMNS = Arrays.asList("kind", "_data", "bucket_id", "bucket_display_name");
    /**
     * Static, so the provider instance and the test see the same rows; setUp clears it before
     * refilling, which keeps rows from leaking between tests.
     */
    private static final List<String[]> media = new ArrayList<>();

    /** The media store: rows of {kind, _data, bucket_id, bucket_display_name}. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes its columns in the order the caller asked for. A row is kept when
            // the URI path contains the row's kind; for example, a path containing "images"
            // matches a.jpg and s.png but not v.mp4. Selection, arguments and sort order are
            // ignored, so every row of a matching kind comes back.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] m : media) {
                if (uri.getPath().contains(m[0])) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        // Copies each requested column from the row by name, so a projection of
                        // {"_data", "bucket_id"} for a.jpg yields {its temp path, "1"}.
                        row[i] = m[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing: no rows are written, changed or deleted, and no
         * MIME type is reported.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private String repoId;
    private DataManager dm;
    private TransferService transfers;

    @Before
    public void setUp() throws Exception {
        repoId = server.server.createRepo(TestServer.EMAIL, "Photos", null);
        dm = new DataManager(DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD));
        Authenticator.saveAccount(app, dm.getAccount());
        // Registers the provider under the "media" authority, which is the authority MediaStore
        // URIs use, so the app's media queries reach Media.
        Robolectric.buildContentProvider(Media.class).create("media");
        media.clear();
        addMedia("images", "a.jpg", "1", "Camera");
        addMedia("images", "s.png", "2", "Screenshots");
        addMedia("video", "v.mp4", "1", "Camera");
        transfers = server.transfers;
    }

    /**
     * Writes the file's own name as its bytes, so the file exists at the path the row reports and
     * an upload has non-empty content.
     */
    private void addMedia(String kind, String name, String bucketId, String bucketName) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), name.getBytes());
        media.add(new String[]{kind, file.getPath(), bucketId, bucketName});
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so work
     * posted to the main thread can progress. The final assert fails the test if the condition
     * never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The library's files once every upload has ended. */
    private Set<String> libraryFiles() throws Exception {
        // Idling first runs work posted by the preceding step, so uploads it queued have started
        // before isTransferring is first checked.
        ShadowLooper.idleMainLooper();
        waitFor(() -> !transfers.isTransferring());
        Set<String> names = new TreeSet<>();
        for (SeafDirent dirent : dm.getDirentsFromServer(repoId, "/")) {
            names.add(dirent.name);
        }
        return names;
    }

    private static void clickSwitch(SettingsActivity settings, String key) {
        // Assumes the first fragment's view is a ListView of android.preference.Preference rows.
        // Every row whose key matches is clicked, which toggles that switch, with an idle after
        // each click.
        ListView list = (ListView) settings.getSupportFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((android.preference.Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    @Test
    public void choiceIsSavedAndThePhotosGoUp() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickSwitch(settings, SettingsManager.CAMERA_UPLOAD_SWITCH_KEY);
        // Turning the switch on asks for MediaObserverService to start. Robolectric only records
        // that request, so the test creates the service itself on the next line.
        assertEquals(MediaObserverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        MediaObserverService service = Robolectric.setupService(MediaObserverService.class);
        // The settings screen also launched the config activity; its recorded intent is replayed
        // to build it.
        Intent config = shadowOf(settings).getNextStartedActivity();
        CameraUploadConfigActivity activity = Robolectric.buildActivity(CameraUploadConfigActivity.class, config).setup().get();

        ((ViewGroup) activity.findViewById(R.id.buckets_grid)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_buckets_next).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.preferences_github_accounts_list_container)).getChildAt(0);
        // This library is created after the page opened. Clicking row 0 loads the list from the
        // server, and waiting for two rows shows the fresh fetch includes "Later". Row order is
        // not fixed, so the position of Photos is looked up.
        server.server.createRepo(TestServer.EMAIL, "Later", null);
        list.performItemClick(null, 0, 0);
        waitFor(() -> list.getCount() == 2);
        int photos = "Photos".equals(list.getItemAtPosition(0)) ? 0 : 1;
        list.performItemClick(null, photos, photos);
        activity.findViewById(R.id.btn_auto_sync_lib_done).performClick();

        assertEquals(Set.of("1"), SettingsManager.instance().getCameraUploadBuckets());
        assertEquals(repoId, SettingsManager.instance().getCameraUploadRepoID());
        assertEquals(new TreeSet<>(Set.of("a.jpg")), libraryFiles());

        addMedia("images", "b.jpg", "1", "Camera");
        // Two change notifications in a row. b.jpg must still appear once, and the task count of 2
        // (a.jpg and b.jpg) shows that the repeat queued no extra upload.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(new TreeSet<>(Set.of("a.jpg", "b.jpg")), libraryFiles());
        assertEquals(2, transfers.getAllUploadTaskInfos().size());
        service.onDestroy();
    }

    @Test
    public void libraryPageKeepsOneListWhenTheScreenTurns() throws Exception {
        // Opens the config activity directly, without the intent from settings.
        ActivityController<CameraUploadConfigActivity> controller = Robolectric.buildActivity(CameraUploadConfigActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.buckets_grid)).getChildAt(0).performClick();
        controller.get().findViewById(R.id.btn_buckets_next).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() rebuilds the activity as a screen rotation would. Exactly one child in the
        // container means the list was not added a second time.
        ViewGroup container = (ViewGroup) controller.recreate().get().findViewById(R.id.preferences_github_accounts_list_container);
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
    }

    /** Camera upload turned on for bucket 1 and the library, and its service started. */
    private MediaObserverService startCameraUpload() {
        // Saves bucket "1", the account signature and the library's id and name directly. The
        // switch preference is then set and the service started, skipping the UI.
        SettingsManager.instance().saveCameraUploadSettings(Set.of("1"), new Account(server.url(), TestServer.EMAIL, null).getSignature(), repoId, "Photos");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(SettingsManager.CAMERA_UPLOAD_SWITCH_KEY, true).apply();
        return Robolectric.setupService(MediaObserverService.class);
    }

    @Test
    public void aPhotoWhoseUploadFailedGoesAgain() throws Exception {
        // With the server down, the first upload of a.jpg fails. After the restart, a single
        // change notification must be enough to send it again.
        server.server.stop();
        MediaObserverService service = startCameraUpload();
        ShadowLooper.idleMainLooper();
        waitFor(() -> !transfers.isTransferring());
        assertEquals(TaskState.FAILED, transfers.getAllUploadTaskInfos().get(0).state);
        server.restart();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals(new TreeSet<>(Set.of("a.jpg")), libraryFiles());
        service.onDestroy();
    }

    @Test
    public void videosGoUpOnlyWhenAllowed() throws Exception {
        MediaObserverService service = startCameraUpload();
        assertEquals(new TreeSet<>(Set.of("a.jpg")), libraryFiles());

        // Turns on the video switch from a fresh settings screen. v.mp4 joins a.jpg, while s.png
        // stays out because it is in bucket "2".
        clickSwitch(Robolectric.buildActivity(SettingsActivity.class).setup().get(), SettingsManager.CAMERA_UPLOAD_ALLOW_VIDEOS_SWITCH_KEY);
        assertEquals(new TreeSet<>(Set.of("a.jpg", "v.mp4")), libraryFiles());
        service.onDestroy();
    }
}
