/*
 * Wraps the server's HTTP API. Each public method builds a path under api2/ and opens a connection
 * through open, which applies certificate trust, timeouts and the account's token header. The
 * connection then goes to send or to the method's own streaming code. send writes an optional
 * URL-encoded form, and checkStatus turns any non-2xx answer into a SeafException carrying the
 * status and the server's error_msg or raw body. Downloads and uploads stream through copy, which
 * reports progress to a ProgressMonitor and stops when the monitor reports cancellation. Each
 * opened connection is disconnected in a finally block.
 */
package com.dordalor.cloud.data;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.ssl.CertsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's HTTP connection to the server: one method per call. Failures come as SeafException
 * with the HTTP status (0 for network and local failures) and the server's message.
 */
public class SeafConnection {
    /**
     * Milliseconds: 15 s to connect, and 30 s without data while reading, before the call fails
     * with an IOException that surfaces as status 0.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /**
     * Buffer for copy; progress is reported once per read, and a read returns at most 65536 bytes.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Supplies the server base and token for every instance call; relative paths are appended to
     * server directly, so it is expected to end in a slash, as getToken ensures for its own
     * argument.
     */
    private final Account account;

    public SeafConnection(Account account) {
        this.account = account;
    }

    /** Signs in; returns the token. */
    public static String getToken(String server, String email, String password) throws SeafException {
        // A server "s" becomes "s/", so the path that follows joins without a missing separator; a
        // server already ending in "/" is used as is.
        String base = server.endsWith("/") ? server : server + "/";
        // There is no token before sign-in, so null is passed and no Authorization header is sent.
        HttpURLConnection conn = open(base + "api2/auth-token/", "POST", null);
        String body = send(conn, form("username", email, "password", password));
        try {
            return new JSONObject(body).getString("token");
        } catch (JSONException e) {
            // Status 0 because the HTTP exchange succeeded; only the body lacked a readable token
            // field.
            throw new SeafException(0, "The server's answer could not be read");
        }
    }

    /** The user's libraries, as the server's JSON array. */
    public String getRepos() throws SeafException {
        return send(open("api2/repos/", "GET"), null);
    }

    /** A folder's entries, as the server's JSON array. */
    public String getDirents(String repoID, String path) throws SeafException {
        // The path travels in the query string, so enc percent-encodes it: "/a b" becomes
        // "%2Fa+b".
        return send(open(repo(repoID) + "dir/?p=" + enc(path), "GET"), null);
    }

    /** Unlocks a protected library for this token; a wrong password fails with 400. */
    public void setPassword(String repoID, String password) throws SeafException {
        send(open(repo(repoID), "POST"), form("password", password));
    }

    public void createDir(String repoID, String parentDir, String name) throws SeafException {
        // child joins the parent folder and the name, and the whole path is then encoded; the
        // operation goes in the form body.
        send(open(repo(repoID) + "dir/?p=" + enc(child(parentDir, name)), "POST"), form("operation", "mkdir"));
    }

    public void createFile(String repoID, String parentDir, String name) throws SeafException {
        send(open(repo(repoID) + "file/?p=" + enc(child(parentDir, name)), "POST"), form("operation", "create"));
    }

    public void rename(String repoID, String path, String newName, boolean isDir) throws SeafException {
        send(open(repo(repoID) + (isDir ? "dir/" : "file/") + "?p=" + enc(path), "POST"),
                form("operation", "rename", "newname", newName));
    }

    public void delete(String repoID, String path, boolean isDir) throws SeafException {
        send(open(repo(repoID) + (isDir ? "dir/" : "file/") + "?p=" + enc(path), "DELETE"), null);
    }

    public void renameRepo(String repoID, String newName) throws SeafException {
        send(open(repo(repoID) + "?op=rename", "POST"), form("repo_name", newName));
    }

    public void deleteRepo(String repoID) throws SeafException {
        send(open(repo(repoID), "DELETE"), null);
    }

    /** Copies or moves the named entries of srcDir into dstDir of dstRepoId. */
    public void copyOrMove(boolean move, String srcRepoId, String srcDir, List<String> names, String dstRepoId,
                           String dstDir) throws SeafException {
        // Names are joined with ':' in list order, so [a.txt, b] gives "a.txt:b"; an empty list
        // sends an empty file_names value.
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            if (joined.length() > 0) {
                joined.append(':');
            }
            joined.append(name);
        }
        send(open(repo(srcRepoId) + "fileops/" + (move ? "move" : "copy") + "/?p=" + enc(srcDir), "POST"),
                form("file_names", joined.toString(), "dst_repo", dstRepoId, "dst_dir", dstDir));
    }

    /**
     * Downloads a file's bytes into dest, through a temporary file beside it so that a failed or
     * cancelled download leaves dest as it was.
     */
    public void download(String repoID, String path, File dest, ProgressMonitor monitor) throws SeafException {
        HttpURLConnection conn = open(repo(repoID) + "file/content/?p=" + enc(path), "GET");
        // The temporary file sits in dest's own folder with ".part" appended, so the final
        // renameTo stays within one directory.
        File temp = new File(dest.getParentFile(), dest.getName() + ".part");
        try {
            // The status is checked before the temporary file is opened, so an error answer
            // creates no file.
            checkStatus(conn);
            if (monitor != null) {
                // This first call passes the full size with updateTotal true; getContentLengthLong
                // returns -1 when the server sends no length.
                monitor.onProgressNotify(conn.getContentLengthLong(), true);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                copy(in, out, monitor);
            }
            // renameTo can fail when dest already exists, so dest is deleted and the rename is
            // tried once more.
            if (!temp.renameTo(dest)) {
                dest.delete();
                if (!temp.renameTo(dest)) {
                    throw new SeafException(0, "Could not write " + dest);
                }
            }
        } catch (IOException e) {
            throw new SeafException(0, "Download failed: " + e.getMessage());
        } finally {
            // Runs on every path: after a successful rename temp no longer exists and delete does
            // nothing, and after a failure it removes the partial file. A SeafException from
            // checkStatus or a cancelled copy passes through unwrapped and keeps its status, while
            // an IOException becomes status 0.
            temp.delete();
            conn.disconnect();
        }
    }

    /**
     * Sends a local file into dir under the given name. With replace, the file of that name is
     * overwritten; otherwise a clashing name gets a free one. Returns the name the file got.
     */
    public String upload(String repoID, String dir, File file, String name, boolean replace, ProgressMonitor monitor)
            throws SeafException {
        // dir and name are encoded separately, and replace=1 is added only when replace is true.
        HttpURLConnection conn = open(repo(repoID) + "upload/?p=" + enc(dir) + "&name=" + enc(name)
                + (replace ? "&replace=1" : ""), "POST");
        try {
            conn.setDoOutput(true);
            // Fixed-length streaming sends file.length() as Content-Length and streams the file
            // without holding it all in memory; a byte count that differs from that length makes
            // the write fail.
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                copy(in, out, monitor);
            }
            // The response status is read only after the whole file has been written.
            checkStatus(conn);
            // The name field is the name the server gave the file, which can differ from name when
            // replace is false and the name clashed.
            return new JSONObject(readAll(conn.getInputStream())).getString("name");
        } catch (IOException e) {
            throw new SeafException(0, "Upload failed: " + e.getMessage());
        } catch (JSONException e) {
            throw new SeafException(0, "The server's answer could not be read");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Sends each block's file, then has the server join the blocks into dir/name (replace as in
     * upload). Returns the name the file got.
     */
    public String uploadBlocks(String repoID, String dir, String name, boolean replace, List<Block> blocks,
                               ProgressMonitor monitor) throws SeafException {
        StringBuilder ids = new StringBuilder();
        long done = 0;
        // Blocks are sent one at a time in list order, and their ids are joined with ':' in the
        // same order for the commit call.
        for (Block block : blocks) {
            // Cancellation is checked only between blocks; copy gets no monitor, so a block that
            // has started is sent in full.
            if (monitor.isCancelled()) {
                throw new SeafException(0, "Cancelled");
            }
            HttpURLConnection conn = open(repo(repoID) + "blks/?id=" + block.blockId, "POST");
            try {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(block.size);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (InputStream in = new FileInputStream(block.path); OutputStream out = conn.getOutputStream()) {
                    copy(in, out, null);
                }
                checkStatus(conn);
            } catch (IOException e) {
                throw new SeafException(0, "Upload failed: " + e.getMessage());
            } finally {
                conn.disconnect();
            }
            // Progress counts whole blocks: for blocks of 4096 and 2048 bytes, done reports 4096
            // and then 6144.
            block.finished = block.size;
            done += block.size;
            monitor.onProgressNotify(done, false);
            ids.append(ids.length() > 0 ? ":" : "").append(block.blockId);
        }
        // Sent only after every block has succeeded; any failure above throws before this commit.
        String body = send(open(repo(repoID) + "commit-blks/?p=" + enc(dir) + "&name=" + enc(name)
                + (replace ? "&replace=1" : ""), "POST"), form("blks", ids.toString()));
        try {
            return new JSONObject(body).getString("name");
        } catch (JSONException e) {
            throw new SeafException(0, "The server's answer could not be read");
        }
    }

    /** The user's starred files, as the server's JSON array. */
    public String getStarredFiles() throws SeafException {
        return send(open("api2/starredfiles/", "GET"), null);
    }

    /** Files and folders whose name contains the query, as the server's JSON object. */
    public String search(String query) throws SeafException {
        return send(open("api2/search/?q=" + enc(query), "GET"), null);
    }

    /** A URL of a PNG at most size pixels wide and high; it carries the token, no header needed. */
    public String getThumbnailLink(String repoID, String path, int size) {
        // Builds the URL without opening a connection; the token is encoded into the query in
        // place of the Authorization header.
        return account.server + repo(repoID) + "thumbnail/?p=" + enc(path) + "&size=" + size
                + "&token=" + enc(account.token);
    }

    // ---- plumbing ----

    private static String repo(String repoID) {
        return "api2/repos/" + repoID + "/";
    }

    private static String child(String dir, String name) {
        // Avoids a doubled slash: ("/", "a") gives "/a", and ("/d", "a") gives "/d/a".
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    private HttpURLConnection open(String relative, String method) throws SeafException {
        return open(account.server + relative, method, account.token);
    }

    /**
     * Nothing is sent yet; the request goes out only when a stream or the response code is first
     * used.
     */
    private static HttpURLConnection open(String url, String method, String token) throws SeafException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            CertsManager.instance().trust(conn);
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (token != null) {
                conn.setRequestProperty("Authorization", "Token " + token);
            }
            return conn;
        } catch (IOException e) {
            throw new SeafException(0, "Cannot reach " + url + ": " + e.getMessage());
        }
    }

    /** Sends the form (if any), returns the body of a 2xx answer, throws for any other. */
    private static String send(HttpURLConnection conn, String form) throws SeafException {
        try {
            if (form != null) {
                byte[] bytes = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // getResponseCode completes the request; for a call without a form, this is what sends
            // it.
            checkStatus(conn);
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            throw new SeafException(0, "Network error: " + e.getMessage());
        } finally {
            // Runs after the body has been fully read, and also on failure.
            conn.disconnect();
        }
    }

    /** Throws a SeafException with the server's error message unless the status is 2xx. */
    private static void checkStatus(HttpURLConnection conn) throws IOException, SeafException {
        // getResponseCode throws an IOException on a network failure, and callers wrap it as
        // status 0.
        int status = conn.getResponseCode();
        if (status >= 200 && status < 300) {
            return;
        }
        // getErrorStream can be null when there is no error body; the message then falls back to
        // "HTTP " plus the status.
        InputStream err = conn.getErrorStream();
        String body = err == null ? "" : readAll(err);
        String message;
        try {
            // A body {"error_msg":"x"} gives the message "x"; a body that is not JSON or lacks
            // that key is used raw, and an empty body becomes, for example, "HTTP 404".
            message = new JSONObject(body).getString("error_msg");
        } catch (JSONException e) {
            message = body.isEmpty() ? "HTTP " + status : body;
        }
        throw new SeafException(status, message);
    }

    /**
     * Cancellation is checked after each read and before that chunk is written. Progress is the
     * running byte count, so reads of 65536 and then 1000 bytes report 65536 and then 66536.
     */
    private static void copy(InputStream in, OutputStream out, ProgressMonitor monitor)
            throws IOException, SeafException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long done = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (monitor != null && monitor.isCancelled()) {
                throw new SeafException(0, "Cancelled");
            }
            out.write(buffer, 0, n);
            done += n;
            if (monitor != null) {
                monitor.onProgressNotify(done, false);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Bytes are decoded only after everything has been read, so a multibyte UTF-8
            // character split across two reads still decodes correctly.
            return bytes.toString("UTF-8");
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }

    /**
     * Arguments come as key, value pairs: form("a", "x y", "b", null) gives "a=x+y&b=", with a
     * null value sent empty. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static String form(String... keysAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(enc(keysAndValues[i])).append('=').append(enc(keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
