package com.dordalor.cloud;

import com.dordalor.cloud.server.CloudServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/** The stand-in server on a free loopback port, over a fresh data folder, for one test. */
public class TestServer extends ExternalResource {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "secret";

    private final TemporaryFolder folder = new TemporaryFolder();
    public CloudServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = CloudServer.start(folder.newFolder("data"), 0);
        server.addUser(EMAIL, PASSWORD);
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    public String url() {
        return server.getUrl();
    }
}
