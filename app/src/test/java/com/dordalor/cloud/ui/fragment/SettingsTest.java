package com.dordalor.cloud.ui.fragment;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.data.DatabaseHelper;
import com.dordalor.cloud.data.StorageManager;
import com.dordalor.cloud.gesturelock.LockPatternUtils;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.ui.activity.CreateGesturePasswordActivity;
import com.dordalor.cloud.ui.activity.SettingsActivity;
import com.dordalor.cloud.ui.activity.UnlockGesturePasswordActivity;
import com.dordalor.cloud.ui.dialog.TaskDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings screen tests: gesture lock, about, clearing the cache, moving the cache, and clearing
 * passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TestServer server = new TestServer();

    private DataManager dm;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server.server.createRepo(TestServer.EMAIL, "Docs", null);
        dm = new DataManager(DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD));
        dm.getReposFromServer();
        // unlocked is static, so it is reset here to keep an earlier test's unlock from carrying
        // over.
        LockPatternUtils.unlocked = false;
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Preference click(String key) {
        // The first fragment's view is the preference list. Clicking an item and running the
        // looper lets the dialog or intent it opens appear.
        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < list.getCount(); i++) {
            Preference preference = (Preference) list.getItemAtPosition(i);
            if (key.equals(preference.getKey())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return preference;
            }
        }
        // An unknown key fails the test with that key as the message.
        throw new AssertionError(key);
    }

    private TaskDialog dialog(String tag) {
        return (TaskDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void pressOk(TaskDialog dialog) throws InterruptedException {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isAdded());
    }

    /**
     * Cells are the digits '1' to '9', mapped to grid children 0 to 8. For example, "1235" taps
     * children 0, 1, 2 and 4, then presses done.
     */
    private static void draw(Activity screen, String cells) {
        ViewGroup grid = screen.findViewById(R.id.gesture_pattern);
        for (char c : cells.toCharArray()) {
            grid.getChildAt(c - '1').performClick();
        }
        screen.findViewById(R.id.gesture_done).performClick();
    }

    @Test
    public void lockIsSetAskedForAtStartAndCleared() {
        Preference lock = click(SettingsFragment.GESTURE_LOCK_SWITCH_KEY);
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity creator = Robolectric.buildActivity(CreateGesturePasswordActivity.class, create).setup().get();
        // A confirmation that differs from the first pattern is rejected. The creator then stays
        // open and needs the pattern twice again.
        draw(creator, "1235");
        draw(creator, "1239");
        assertFalse(creator.isFinishing());
        draw(creator, "1235");
        draw(creator, "1235");
        assertTrue(creator.isFinishing());
        // Only once the result goes back to settings does the switch show as on.
        shadowOf(activity).receiveResult(create, shadowOf(creator).getResultCode(), null);
        assertTrue(((TwoStatePreference) lock).isChecked());

        // Reset again so starting the app asks for the pattern.
        LockPatternUtils.unlocked = false;
        Activity launcher = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        Intent next;
        // The launcher may start other activities first, so those are skipped until the unlock
        // activity turns up.
        do {
            next = shadowOf(launcher).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(UnlockGesturePasswordActivity.class.getName()));
        assertNotNull(next);
        Activity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, next).setup().get();
        // A wrong pattern keeps the unlock screen open and shows gesture_wrong.
        draw(unlock, "1236");
        assertFalse(unlock.isFinishing());
        assertEquals(activity.getString(R.string.gesture_wrong),
                ((TextView) unlock.findViewById(R.id.gesture_prompt)).getText().toString());
        draw(unlock, "1235");
        assertTrue(unlock.isFinishing());

        // Switching the lock off must delete the saved pattern.
        click(SettingsFragment.GESTURE_LOCK_SWITCH_KEY);
        assertFalse(new LockPatternUtils(activity).savedPatternExists());
    }

    @Test
    public void aboutShowsTheVersion() {
        click("about_key");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Version 1.0"));
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        // setUp's getReposFromServer has filled the cache.
        assertNotNull(dm.getCachedRepos());
        click("clear_cache_key");
        pressOk(dialog("ClearCacheTaskDialog"));
        assertNull(dm.getCachedRepos());
    }

    @Test
    public void cacheMovesToASecondLocation() throws Exception {
        // A second external dir gives a second storage location. The first is checked by default.
        ShadowEnvironment.addExternalDir("sdcard1");
        File first = StorageManager.instance().getCacheRoot();
        click("cache_location_key");
        TaskDialog dialog = dialog("Select cache location");
        RadioGroup locations = (RadioGroup) dialog.getContentView();
        assertTrue(((RadioButton) locations.getChildAt(0)).isChecked());
        locations.getChildAt(1).performClick();
        pressOk(dialog);
        assertEquals(StorageManager.instance().getStorageLocations().get(1), StorageManager.instance().getCacheRoot());
        // The old cache root is removed, yet cached repos are still readable from the new
        // location.
        assertFalse(first.exists());
        assertNotNull(dm.getCachedRepos());
    }

    @Test
    public void clearingPasswordsAsksForThemAgain() throws Exception {
        String id = server.server.createRepo(TestServer.EMAIL, "Private", "pw");
        dm.setPassword(id, "pw");
        click("clear_password_key");
        pressOk(dialog("ClearPasswordTaskDialog"));
        assertNull(dm.getRepoPassword(id));

        // Toggling client encryption off and on also drops saved passwords. The database is
        // cleared asynchronously, so the test waits for it.
        dm.setPassword(id, "pw");
        click(SettingsManager.CLIENT_ENC_SWITCH_KEY);
        click(SettingsManager.CLIENT_ENC_SWITCH_KEY);
        waitUntil(() -> DatabaseHelper.getDatabaseHelper().getRepoPassword(dm.getAccount().getSignature(), id) == null);
        assertNull(dm.getRepoPassword(id));
    }
}
