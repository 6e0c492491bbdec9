/*
 * Robolectric tests of SearchActivity. A query is typed into search_query, search_button is
 * pressed, and the test waits for search_results to fill from libraries on the TestServer. setUp
 * signs in through the rule and launches the activity with the account bundle. Each test creates
 * its own libraries and files before it searches.
 */
package com.dordalor.cloud.ui.activity;

import static com.dordalor.cloud.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.data.SearchedFile;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TestServer ts = new TestServer();
    private SearchActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtras(ts.signIn().toBundle()))
                .setup().get();
        list = (ListView) activity.findViewById(R.id.search_results);
    }

    private void search(String query) {
        ((EditText) activity.findViewById(R.id.search_query)).setText(query);
        activity.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void findsFilesInTwoLibrariesAndOpensOne() throws Exception {
        String docs = ts.server.createRepo(TestServer.EMAIL, "Docs", null);
        String notes = ts.server.createRepo(TestServer.EMAIL, "Notes", null);
        ts.server.putFile(docs, "/2024/report.txt", "docs report".getBytes());
        ts.server.putFile(notes, "/Report draft.txt", "notes report".getBytes());
        ts.server.putFile(notes, "/other.txt", "other".getBytes());
        search("report");
        // "report" matches report.txt and "Report draft.txt" across both libraries, so matching
        // ignores case. other.txt is left out, giving two hits.
        waitUntil(() -> list.getCount() == 2);
        String first = ((SearchedFile) list.getItemAtPosition(0)).repoName;
        // The order of the two hits is not fixed, so the test accepts either one.
        assertEquals(first.equals("Docs") ? "Notes" : "Docs", ((SearchedFile) list.getItemAtPosition(1)).repoName);
        // Picks the row of the Notes hit, whichever position it landed in.
        int row = first.equals("Notes") ? 0 : 1;
        list.performItemClick(null, row, row);
        // Peeking does not consume the intent, so the next line can still take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // Reads the bytes behind the viewer URI through the content resolver and compares them
        // with the server copy of "Report draft.txt".
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(ts.server.readFile(notes, "/Report draft.txt"), IOUtils.toByteArray(in));
        }
    }

    @Test
    public void searchWithoutHitsSaysSo() throws Exception {
        ts.server.putFile(ts.server.createRepo(TestServer.EMAIL, "Docs", null), "/a.txt", "a".getBytes());
        search("zzz");
        TextView message = (TextView) activity.findViewById(R.id.search_message);
        // The message appears only after the search returns, so it is awaited rather than read at
        // once.
        waitUntil(message::isShown);
        assertEquals("No files found", message.getText().toString());
        assertEquals(0, list.getCount());
    }
}
