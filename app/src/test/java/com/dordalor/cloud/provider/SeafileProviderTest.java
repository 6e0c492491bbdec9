/*
 * Exercises the documents provider through a ContentResolver, in the order a document picker calls
 * it: roots first, then the children of each document. A children query first answers with a
 * cursor whose "loading" extra is true. Once the background refresh signals a change on that URI,
 * a second query returns the listing. Document ids read from one cursor feed the next query. Tests
 * read and write a file and check the server's copy, and check the "error" extra when the server
 * is down.
 */
package com.dordalor.cloud.provider;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.Authenticator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The provider called as the system's document picker calls it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SeafileProviderTest {
    /**
     * Queries resolve only if this matches the authority the provider is registered under.
     */
    private static final String AUTHORITY = "com.dordalor.cloud.documents";

    @Rule
    public TestServer server = new TestServer();

    private ContentResolver resolver;
    private String repoId;

    @Before
    public void setUp() throws Exception {
        repoId = server.server.createRepo(TestServer.EMAIL, "Documents", null);
        server.server.putFile(repoId, "/notes/todo.txt", "milk".getBytes(UTF_8));
        // Saving the signed-in account gives the provider an account to offer as a root.
        Authenticator.saveAccount(RuntimeEnvironment.getApplication(), server.signIn());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper between checks.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** The children as the picker shows them once the background refresh has told it to query again. */
    private Cursor children(String parentId) throws Exception {
        Uri uri = DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentId);
        AtomicBoolean changed = new AtomicBoolean();
        // The observer is registered before the first query, so the change notification from the
        // refresh that query starts cannot be missed.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(true);
            }
        });
        // The first query must report loading, meaning the refresh has not yet finished.
        assertTrue(resolver.query(uri, null, null, null).getExtras().getBoolean("loading"));
        waitFor(changed::get);
        Cursor cursor = resolver.query(uri, null, null, null);
        assertFalse(cursor.getExtras().getBoolean("loading"));
        return cursor;
    }

    /**
     * Scans forward from the cursor's current position and never rewinds. A cursor already moved
     * past the row will not find it, and an absent name gives null.
     */
    private static String find(Cursor cursor, String name) {
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex(Document.COLUMN_DISPLAY_NAME)).equals(name)) {
                return cursor.getString(cursor.getColumnIndex(Document.COLUMN_DOCUMENT_ID));
            }
        }
        return null;
    }

    private String rootId() {
        Cursor roots = resolver.query(DocumentsContract.buildRootsUri(AUTHORITY), null, null, null);
        // Only the first root is used.
        assertTrue(roots.moveToFirst());
        return roots.getString(roots.getColumnIndex(DocumentsContract.Root.COLUMN_DOCUMENT_ID));
    }

    private String notesId() throws Exception {
        // Walks from the root, to the Documents library, to its notes folder. Each step waits for
        // its own refresh.
        return find(children(find(children(rootId()), "Documents")), "notes");
    }

    @Test
    public void listsAFolderAfterTheRefresh() throws Exception {
        Cursor notes = children(notesId());
        assertNull(notes.getExtras().getString("error"));
        assertTrue(notes.moveToFirst());
        assertEquals("todo.txt", notes.getString(notes.getColumnIndex(Document.COLUMN_DISPLAY_NAME)));
        assertEquals(4, notes.getLong(notes.getColumnIndex(Document.COLUMN_SIZE)));
        // Builds an id for a file that does not exist by swapping the name inside a real id.
        // Querying that document must return a null cursor.
        String nope = notes.getString(notes.getColumnIndex(Document.COLUMN_DOCUMENT_ID)).replace("todo", "nope");
        assertNull(resolver.query(DocumentsContract.buildDocumentUri(AUTHORITY, nope), null, null, null));
    }

    @Test
    public void readsAndWritesADocument() throws Exception {
        Uri todo = DocumentsContract.buildDocumentUri(AUTHORITY, find(children(notesId()), "todo.txt"));
        try (InputStream in = resolver.openInputStream(todo)) {
            assertEquals("milk", new String(IOUtils.toByteArray(in), UTF_8));
        }
        // Writes through mode "w". The result is checked by polling the server's copy until it
        // reads "eggs".
        try (OutputStream out = resolver.openOutputStream(todo, "w")) {
            out.write("eggs".getBytes(UTF_8));
        }
        waitFor(() -> new String(server.server.readFile(repoId, "/notes/todo.txt"), UTF_8).equals("eggs"));
    }

    @Test
    public void tellsWhenTheServerCannotBeReached() throws Exception {
        server.server.stop();
        // With the server stopped, the finished refresh reports this message in the cursor's
        // "error" extra.
        assertEquals("Could not connect with server", children(rootId()).getExtras().getString("error"));
    }
}
