package com.dordalor.cloud;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.data.DataManager;
import com.dordalor.cloud.server.CloudServer;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.activity.BrowserActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The stand-in server on a free loopback port, over a fresh data folder, for one test; the app's
 * bound services answer with their binders, as the host's would.
 */
public class TestServer extends ExternalResource {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "secret";

    private final TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private int port;
    public CloudServer server;
    public TransferService transfers;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("data");
        // Port 0 takes a free port; the one given is kept so restart() comes back at the same URL.
        server = CloudServer.start(data, 0);
        port = URI.create(server.getUrl()).getPort();
        server.addUser(EMAIL, PASSWORD);
        transfers = RunApp.bindServices();
        // The app's FileProvider keeps the paths of an earlier test's data folder; forget them.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Override
    protected void after() {
        // Runs after every test so a password from this one reaches no later test.
        DataManager.clearPassword();
        // The server stops before its data folder is deleted.
        server.stop();
        folder.delete();
    }

    /** Starts the stand-in again on its port and data folder, after server.stop(). */
    public void restart() throws IOException {
        // Same data folder, so users and libraries from before are still there.
        server = CloudServer.start(data, port);
    }

    public String url() {
        return server.getUrl();
    }

    public Account signIn() throws SeafException {
        // Each call signs in again against the server.
        return DataManager.signIn(url(), EMAIL, PASSWORD);
    }

    /** The browser of the signed-in user, as the accounts screen opens it. */
    public <T extends BrowserActivity> T openBrowser(Class<T> browserClass) throws SeafException {
        return Robolectric.buildActivity(browserClass, new Intent().putExtras(signIn().toBundle())).setup().get();
    }

    /** Runs the main looper, its clock moving as on a device, until the condition holds (ten seconds at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // 500 rounds, each moving the looper clock 20 ms and sleeping 20 ms for background
        // threads: 10 s of looper time.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
