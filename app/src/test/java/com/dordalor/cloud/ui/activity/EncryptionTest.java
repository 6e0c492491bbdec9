/*
 * Robolectric tests of an encrypted library named Vault with password "pw", driven through the
 * browser's password dialog and upload path. The client encryption switch
 * (SettingsManager.CLIENT_ENC_SWITCH_KEY) is written to default shared preferences before each
 * step that depends on it. Listener reports the password task's outcome through two static fields,
 * which setUp resets and the tests poll with waitUntil. Uploads reach the browser as a file
 * chooser result. The replace-or-keep-both dialog is then answered with one of its buttons.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.fileschooser.MultiFileChooserActivity;
import com.dordalor.cloud.ui.dialog.PasswordDialog;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {
    @Rule
    public TestServer ts = new TestServer();
    private String repoID;
    private BrowserActivity browser;
    private DataManager dataManager;
    /**
     * Static so the static nested Listener can write it. Static state outlives each test instance,
     * which is why setUp resets both fields.
     */
    private static SeafException failure;
    private static boolean unlocked;

    public static class Listener extends TaskDialog.TaskDialogListener {
        @Override
        public void onTaskSuccess() {
            unlocked = true;
        }

        @Override
        public void onTaskFailed(SeafException e) {
            failure = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The password makes Vault encrypted, and the existing /a.bin makes every later upload of
        // a.bin hit a name clash.
        repoID = ts.server.createRepo(TestServer.EMAIL, "Vault", "pw");
        ts.server.putFile(repoID, "/a.bin", "old".getBytes());
        setEncryption(true);
        failure = null;
        unlocked = false;
        // Reuses UploadTest's TestBrowser, whose repo list only counts refreshes.
        browser = ts.openBrowser(UploadTest.TestBrowser.class);
        dataManager = browser.getDataManager();
        browser.getNavContext().setRepoID(repoID);
        browser.getNavContext().setRepoName("Vault");
        browser.getNavContext().setDirPath("/");
        dataManager.getReposFromServer();
    }

    private static void setEncryption(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SettingsManager.CLIENT_ENC_SWITCH_KEY, enabled).commit();
    }

    private void enterPassword(String password) {
        browser.showPasswordDialog("Vault", repoID, new Listener());
        // Lets the fragment transaction commit, so the dialog can be found by its "password" tag.
        ShadowLooper.idleMainLooper();
        PasswordDialog dialog = (PasswordDialog) browser.getSupportFragmentManager().findFragmentByTag("password");
        ((EditText) dialog.getContentView().findViewById(R.id.password_input)).setText(password);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void upload(File file, int button) {
        // Request code 1 with EXTRA_PATHS is the shape of a chooser result. The latest dialog is
        // then the clash dialog, where BUTTON_POSITIVE replaces and BUTTON_NEUTRAL keeps both.
        browser.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(MultiFileChooserActivity.EXTRA_PATHS, new String[]{file.getPath()}));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private boolean serverHolds(String path, byte[] content) {
        try {
            // Any exception, including a file not yet on the server, counts as not held, so
            // waitUntil keeps polling.
            return Arrays.equals(ts.server.readFile(repoID, path), content);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void replaceAndKeepBothGoInEncryptedBlocks() throws Exception {
        setEncryption(false);
        enterPassword("pw");
        waitUntil(() -> unlocked);
        setEncryption(true);
        dataManager.getDirentsFromServer(repoID, "/");
        // 2 * 1024 * 1024 + 100 = 2,097,252 bytes. The fixed seed 1 gives the same content on
        // every run.
        byte[] content = new byte[2 * 1024 * 1024 + 100];
        new Random(1).nextBytes(content);
        File file = new File(Environment.getExternalStorageDirectory(), "a.bin");
        FileUtils.writeByteArrayToFile(file, content);

        upload(file, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> serverHolds("/a.bin", content));
        // The first upload is expected to store three blocks. The keep-both copy of identical
        // content is expected to add three more, for six, rather than reuse them.
        assertEquals(3, ts.server.blockCount(repoID));
        upload(file, DialogInterface.BUTTON_NEUTRAL);
        waitUntil(() -> serverHolds("/a (1).bin", content));
        assertEquals(6, ts.server.blockCount(repoID));
    }

    @Test
    public void wrongPasswordRefusedOnDevice() throws Exception {
        // With the server stopped, the 400 failure cannot come from a server reply.
        ts.server.stop();
        enterPassword("wrong");
        waitUntil(() -> failure != null);
        assertEquals(400, failure.getCode());
    }
}
