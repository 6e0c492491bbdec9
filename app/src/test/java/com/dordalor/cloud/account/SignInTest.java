/*
 * Drives the sign-in form and the accounts list against the per-test server. A correct password
 * finishes the form with RESULT_OK and stores one account with the server's token. A wrong
 * password leaves the form open with an error and stores nothing. Picking a stored account starts
 * the browser with its server, email and token as extras.
 */
package com.dordalor.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.R;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.ui.AccountDetailActivity;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.ui.activity.BrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Gives each test a fresh server and data folder.
     */
    @Rule
    public TestServer server = new TestServer();

    private List<Account> accounts() {
        return new AccountsActivity.AccountStore(RuntimeEnvironment.getApplication()).getAccounts();
    }

    /** Fills the form as the user does, presses sign in and waits for the answer. */
    private Activity signIn(String password) throws InterruptedException {
        // The form opens with the server address already set, so the test only types the email and
        // password.
        Intent intent = new Intent().putExtra("SERVER_URI", server.url());
        Activity form = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.email_address)).setText(TestServer.EMAIL);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.sign_in).performClick();
        // Waits at most 250 rounds of 20 ms, about five seconds, while the sign-in button stays
        // disabled and the form is still open. A success ends the wait by finishing the form; a
        // refusal ends it by enabling the button again.
        for (int i = 0; i < 250 && !form.isFinishing() && !form.findViewById(R.id.sign_in).isEnabled(); i++) {
            Thread.sleep(20);
            // Runs the callbacks that the background sign-in posted to the main thread.
            ShadowLooper.idleMainLooper();
        }
        return form;
    }

    @Test
    public void signingInAddsTheAccount() throws Exception {
        Activity form = signIn(TestServer.PASSWORD);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Account account = accounts().get(0);
        assertEquals(TestServer.EMAIL, account.email);
        assertEquals(server.url(), account.server);
        // This holds only if the server gives the same token to every sign-in of one user.
        assertEquals(DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD).token, account.token);
    }

    @Test
    public void refusedSignInIsShownAndAddsNothing() throws Exception {
        Activity form = signIn("wrong");
        assertFalse(form.isFinishing());
        assertEquals("Unable to sign in with the given email and password",
                ((TextView) form.findViewById(R.id.sign_in_status)).getText().toString());
        assertTrue(accounts().isEmpty());
    }

    @Test
    public void pickingAnAccountOpensItsLibraries() throws Exception {
        // Stores an account directly and skips the form, so only the list's click handling is
        // under test.
        Account account = DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD);
        Authenticator.saveAccount(RuntimeEnvironment.getApplication(), account);
        AccountsActivity launcher = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ListView list = (ListView) launcher.findViewById(R.id.account_list);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // Robolectric records the started intent instead of opening the browser, so the test can
        // check its extras.
        Intent browser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(account.server, browser.getStringExtra("server"));
        assertEquals(account.email, browser.getStringExtra("email"));
        assertEquals(account.token, browser.getStringExtra("token"));
    }
}
