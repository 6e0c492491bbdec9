package com.dordalor.cloud.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.server.CloudServer;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DataManager against the stand-in server, started in-process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private static final String EMAIL = "alice@example.com";
    private static final String PASSWORD = "secret";
    private static final String LIBRARY_PASSWORD = "open sesame";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer server;
    private String plainId;
    private String protectedId;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; getUrl later reports the address it took.
        server = CloudServer.start(folder.newFolder("server"), 0);
        server.addUser(EMAIL, PASSWORD);
        plainId = server.createRepo(EMAIL, "Documents", null);
        protectedId = server.createRepo(EMAIL, "Private", LIBRARY_PASSWORD);
        server.putFile(plainId, "/notes/todo.txt", "milk".getBytes(StandardCharsets.UTF_8));
        server.putFile(protectedId, "/diary.txt", "dear diary".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // clearPassword is called on the class, so a library password set in one test would
        // otherwise still be there in the next.
        DataManager.clearPassword();
        server.stop();
    }

    private DataManager signIn() throws SeafException {
        return new DataManager(DataManager.signIn(server.getUrl(), EMAIL, PASSWORD));
    }

    @Test
    public void signInListsTheLibraries() throws Exception {
        DataManager dm = signIn();
        // Nothing is cached until a server fetch fills the cache.
        assertNull(dm.getCachedRepos());

        List<SeafRepo> repos = dm.getReposFromServer();

        assertEquals(2, repos.size());
        // getCachedRepoByID can answer here only because getReposFromServer has just filled the
        // cache.
        assertFalse(dm.getCachedRepoByID(plainId).encrypted);
        assertEquals("Documents", dm.getCachedRepoByID(plainId).name);
        assertTrue(dm.getCachedRepoByID(protectedId).encrypted);
        assertEquals("Private", dm.getCachedRepoByID(protectedId).name);
    }

    @Test
    public void listsAFolderAndCachesIt() throws Exception {
        DataManager dm = signIn();

        List<SeafDirent> root = dm.getDirentsFromServer(plainId, "/");
        List<SeafDirent> notes = dm.getDirentsFromServer(plainId, "/notes");

        assertEquals(1, root.size());
        assertTrue(root.get(0).isDir());
        assertEquals("notes", root.get(0).name);
        assertEquals("todo.txt", notes.get(0).name);
        // 4 is the byte length of "milk".
        assertEquals(4, notes.get(0).size);
        assertEquals("todo.txt", dm.getCachedDirents(plainId, "/notes").get(0).name);
    }

    @Test
    public void wrongAccountPasswordIsRefused() {
        try {
            DataManager.signIn(server.getUrl(), EMAIL, "wrong");
            fail();
        } catch (SeafException e) {
            // A bad account password surfaces as a SeafException with code 400.
            assertEquals(400, e.getCode());
        }
    }

    @Test
    public void wrongLibraryPasswordIsRefused() throws Exception {
        DataManager dm = signIn();
        try {
            dm.setPassword(protectedId, "wrong");
            fail();
        } catch (SeafException e) {
            assertEquals(400, e.getCode());
        }
        // A refused setPassword stores nothing for the library.
        assertNull(dm.getRepoPassword(protectedId));
    }

    @Test
    public void protectedLibraryIsRefusedUntilTheRightPassword() throws Exception {
        DataManager dm = signIn();
        try {
            dm.getDirentsFromServer(protectedId, "/");
            fail();
        } catch (SeafException e) {
            // Listing fails with PASSWORD_NEEDED until setPassword succeeds; the same call then
            // returns the library's entries.
            assertEquals(CloudServer.PASSWORD_NEEDED, e.getCode());
        }

        dm.setPassword(protectedId, LIBRARY_PASSWORD);

        assertEquals("diary.txt", dm.getDirentsFromServer(protectedId, "/").get(0).name);
    }
}
