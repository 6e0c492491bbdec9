/*
 * Robolectric tests of GalleryActivity, a paged photo viewer, against a Photos library whose /pics
 * folder holds three tiny PNGs and one text file. open lets GalleryActivity.start build the launch
 * intent from a plain host activity, using name-ascending order. It builds the gallery from that
 * intent and waits until the pager has an adapter. Tests check the page-number and file-name
 * labels, the detail, download and upload buttons, and deleting a page. png() encodes a fresh 2x2
 * RGB image on each call, and the byte comparisons below depend on two calls giving equal bytes.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.ui.adapter.SeafItemAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule
    public TestServer rule = new TestServer();

    private Account account;
    private String repoId;
    private GalleryActivity activity;

    @Before
    public void setUp() throws Exception {
        account = DataManager.signIn(rule.url(), TestServer.EMAIL, TestServer.PASSWORD);
        repoId = rule.server.createRepo(TestServer.EMAIL, "Photos", null);
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            rule.server.putFile(repoId, "/pics/" + name, png());
        }
        // notes.txt is not an image; the count of 3 pages asserted below shows it is left out.
        rule.server.putFile(repoId, "/pics/notes.txt", "text".getBytes());
        // b.png is the second of a, b and c, so the gallery opens in the middle.
        open("/pics", "b.png");
    }

    private void open(String dir, String fileName) {
        // A bare activity that only captures the intent start() fires.
        Activity folder = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryActivity.start(folder, account, "Photos", repoId, dir, fileName, SeafItemAdapter.NAME_ASC);
        activity = Robolectric.buildActivity(GalleryActivity.class, shadowOf(folder).getNextStartedActivity())
                .setup().get();
        // The adapter is attached after the listing is loaded, not during setup().
        waitUntil(() -> pager().getAdapter() != null);
    }

    @Test
    public void opensOnTheTappedPhotoAndPages() {
        assertEquals(3, pager().getAdapter().getCount());
        // Labels are 1-based: b.png at position 1 shows "2".
        assertLabels("2", "b.png");
        // Waits until the pager holds three children, each with a loaded image. With the current
        // item at 1 and ViewPager's default of one offscreen page each side, pages 0 to 2 are all
        // attached.
        waitUntil(() -> {
            for (int i = 0; i < pager().getChildCount(); i++) {
                if (((ImageView) pager().getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return pager().getChildCount() == 3;
        });
        // false skips the scroll animation, so the labels are updated before the next assertion.
        pager().setCurrentItem(2, false);
        assertLabels("3", "c.png");
    }

    @Test
    public void pagesFollowTheBrowsersOrder() throws Exception {
        // Expected order is apple.jpg, mango.png, Zebra.png, so NAME_ASC must ignore case;
        // otherwise "Zebra" would sort first. apple.jpg holds PNG bytes but is still paged.
        for (String name : new String[]{"Zebra.png", "apple.jpg", "mango.png"}) {
            rule.server.putFile(repoId, "/mix/" + name, png());
        }
        open("/mix", "mango.png");
        assertLabels("2", "mango.png");
        pager().setCurrentItem(2, false);
        assertLabels("3", "Zebra.png");
    }

    @Test
    public void eachButtonDoesOneThing() throws Exception {
        File local = new DataManager(account).getLocalRepoFile("Photos", repoId, "/pics/b.png");
        activity.findViewById(R.id.detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        String message = ((TextView) detail.findViewById(android.R.id.message)).getText().toString();
        // The detail text begins with the file size in bytes followed by " B, ".
        assertTrue(message, message.startsWith(png().length + " B, "));

        activity.findViewById(R.id.download).performClick();
        waitUntil(() -> local.isFile());
        assertArrayEquals(png(), Files.readAllBytes(local.toPath()));
        // Downloading opens no new dialog: the detail dialog is still the latest one.
        assertEquals(detail, ShadowDialog.getLatestDialog());

        // The 6-byte local edit is what the upload button sends, and what the later detail reports
        // as "6 B, ".
        Files.write(local.toPath(), "edited".getBytes());
        activity.findViewById(R.id.upload).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Uploaded"));
        assertEquals("edited", new String(rule.server.readFile(repoId, "/pics/b.png")));
        // Two toasts in all have been shown by the time of the "Uploaded" one.
        assertEquals(2, ShadowToast.shownToastCount());
        activity.findViewById(R.id.detail).performClick();
        message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("6 B, "));
    }

    @Test
    public void deleteRemovesThePageAndTheFile() throws Exception {
        activity.findViewById(R.id.gallery_delete).performClick();
        // Lets the delete confirmation dialog appear before its positive button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting b.png leaves a.png and c.png, and the current page becomes c.png at position 2.
        waitUntil(() -> pager().getAdapter().getCount() == 2);
        assertLabels("2", "c.png");
        try {
            rule.server.readFile(repoId, "/pics/b.png");
            // readFile should have thrown NoSuchFileException; reaching this line means the file
            // survived.
            throw new AssertionError("b.png still on the server");
        } catch (NoSuchFileException expected) {
        }
        // The gallery stays open while pages remain.
        assertFalse(activity.isFinishing());
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.gallery_pager);
    }

    private void assertLabels(String index, String name) {
        assertEquals(index, ((TextView) activity.findViewById(R.id.gallery_page_index)).getText().toString());
        assertEquals(name, ((TextView) activity.findViewById(R.id.gallery_page_name)).getText().toString());
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
