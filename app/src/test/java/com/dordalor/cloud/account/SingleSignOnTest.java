/*
 * Tests the single sign-on web page. A sign-in completed on the server's shib-login page ends the
 * activity with RESULT_OK and stores the account. An untrusted certificate raises a dialog:
 * accepting it lets DataManager trust that certificate, and rejecting it cancels the load, shows a
 * toast and closes the page. The test drives the form submit and the SSL error by hand, since the
 * shadowed WebView only records the URLs it is asked to load.
 */
package com.dordalor.cloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.TestServer;
import com.dordalor.cloud.account.ui.ShibbolethAuthorizeActivity;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
public class SingleSignOnTest {
    @Rule
    public TestServer server = new TestServer();

    private Activity page;
    private WebView webView;

    private void open(String url) {
        Intent intent = new Intent().putExtra("SHIBBOLETH_SERVER_URL", url);
        page = Robolectric.buildActivity(ShibbolethAuthorizeActivity.class, intent).setup().get();
        // Takes the activity's WebView as the first child of its content view.
        webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void signedInPageAddsTheAccount() throws Exception {
        open(server.url());
        // The page opens on the server's shib-login path.
        assertEquals(server.url() + "shib-login/", shadowOf(webView).getLastLoadedUrl());
        // What the WebView does when the user submits the page's form.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "shib-login/").openConnection();
        // Redirects are not followed, so the Location header of the server's answer can be read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // Sends the form body as a browser encodes it, with @ written as %40.
        post.getOutputStream().write(("username=alice%40example.com&password=" + TestServer.PASSWORD).getBytes());
        String location = post.getHeaderField("Location");
        // Fires the page-finished callbacks for the URL loaded so far, before the redirect target
        // is loaded.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // Location may be relative, so it is resolved against the server address before the
        // WebView loads it, as a browser would follow the redirect.
        webView.loadUrl(new URL(new URL(server.url()), location).toString());
        // Runs whatever the page's client posted on seeing that URL.
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Account account = new AccountsActivity.AccountStore(RuntimeEnvironment.getApplication()).getAccounts().get(0);
        assertEquals(TestServer.EMAIL, account.email);
        assertEquals(DataManager.signIn(server.url(), TestServer.EMAIL, TestServer.PASSWORD).token, account.token);
    }

    /** Opens the page of an HTTPS server with a self-signed certificate and answers its SSL error. */
    private ShadowSslErrorHandler answerSslError(int button) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // The self-signed key and certificate come from a test resource, stored under the alias
        // server.
        try (InputStream in = getClass().getResourceAsStream("/self-signed.p12")) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // The null trust managers and random source fall back to the JDK defaults; only the key
        // managers matter, since this side serves the certificate.
        ssl.init(keys.getKeyManagers(), null, null);
        // Port 0 picks a free loopback port, which is read back below to build the URL.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Every path answers 200 with a token of t, so any sign-in that gets past the certificate
        // check succeeds.
        https.createContext("/", ex -> {
            byte[] body = "{\"token\":\"t\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        https.start();
        url = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
        try {
            // Before the dialog is answered the sign-in must fail, so a later success proves that
            // the answer changed the trust.
            DataManager.signIn(url, "a", "b");
            fail("the certificate is not trusted yet");
        } catch (SeafException expected) {
        }
        open(url);
        // Creates the handler without calling its constructor; its shadow records calls to proceed
        // and cancel.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // Reports the error the way the WebView would for this server's certificate.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (X509Certificate) store.getCertificate("server"), url));
        // Lets the client show its dialog before the button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        // The shadow tells which of proceed or cancel the page called.
        return Shadow.extract(handler);
    }

    /**
     * Holds the address of the HTTPS server from the latest answerSslError call, for the tests to
     * reuse.
     */
    private String url;

    @Test
    public void acceptedCertificateIsTrusted() throws Exception {
        assertTrue(answerSslError(DialogInterface.BUTTON_POSITIVE).wasProceedCalled());
        // The same address now signs in and returns the served token t.
        assertEquals("t", DataManager.signIn(url, "a", "b").token);
    }

    @Test
    public void rejectedCertificateShowsTheErrorAndCancels() throws Exception {
        assertTrue(answerSslError(DialogInterface.BUTTON_NEGATIVE).wasCancelCalled());
        // The refusal is reported as a toast with the shib_sign_in_failed text.
        assertEquals(page.getString(com.dordalor.cloud.R.string.shib_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
