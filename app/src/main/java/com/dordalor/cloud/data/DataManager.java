package com.dordalor.cloud.data;

import com.dordalor.cloud.SeafException;
import com.dordalor.cloud.account.Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app knows of one account's server: each call goes to the server through
 * SeafConnection; the last answers for libraries and folder listings are kept as JSON files in
 * the account's cache folder (&lt;cache root&gt;/&lt;account&gt;/json), and downloaded files beside them.
 */
public class DataManager {
    /** Library passwords the user gave, by account signature and library id. */
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();

    /**
     * The server answers with this status when a library needs its password sent again. unlocked()
     * retries on it, and getEncKey throws it.
     */
    private static final int PASSWORD_NEEDED = 440;

    private final Account account;
    private final SeafConnection connection;

    public DataManager(Account account) {
        this.account = account;
        this.connection = new SeafConnection(account);
    }

    public Account getAccount() {
        return account;
    }

    /** Asks the server for a token; returns the signed-in account. */
    public static Account signIn(String server, String email, String password) throws SeafException {
        return new Account(server, email, SeafConnection.getToken(server, email, password));
    }

    // ---- libraries ----

    public List<SeafRepo> getReposFromServer() throws SeafException {
        String json = connection.getRepos();
        // The answer is parsed before it is written, so an unreadable answer never replaces the
        // cached one.
        List<SeafRepo> repos = parseRepos(json);
        if (repos == null) {
            throw new SeafException(0, "The server's answer could not be read");
        }
        writeCache("repos.json", json);
        return repos;
    }

    /** The libraries of the last server answer, or null. */
    public List<SeafRepo> getCachedRepos() {
        String json = readCache("repos.json");
        return json == null ? null : parseRepos(json);
    }

    public SeafRepo getCachedRepoByID(String repoID) {
        List<SeafRepo> repos = getCachedRepos();
        if (repos != null) {
            for (SeafRepo repo : repos) {
                if (repo.id.equals(repoID)) {
                    return repo;
                }
            }
        }
        return null;
    }

    public void renameRepo(String repoID, String newName) throws SeafException {
        connection.renameRepo(repoID, newName);
        // The cached list is brought up to date after the change, or dropped, so an outdated list
        // is never shown.
        refreshRepos();
    }

    public void deleteRepo(String repoID) throws SeafException {
        connection.deleteRepo(repoID);
        refreshRepos();
    }

    // ---- library passwords ----

    /** Unlocks a protected library; on success the password is kept for later calls. */
    public void setPassword(String repoID, String password) throws SeafException {
        connection.setPassword(repoID, password);
        // connection.setPassword throws on a wrong password, so only a password the server
        // accepted is kept.
        passwords.put(passwordKey(repoID), password);
        DatabaseHelper.getDatabaseHelper().saveRepoPassword(account.getSignature(), repoID, password);
    }

    /** The kept password of the library, or null. */
    public String getRepoPassword(String repoID) {
        String password = passwords.get(passwordKey(repoID));
        if (password == null) {
            password = DatabaseHelper.getDatabaseHelper().getRepoPassword(account.getSignature(), repoID);
            if (password != null) {
                // Kept in memory so later calls skip the database.
                passwords.put(passwordKey(repoID), password);
            }
        }
        return password;
    }

    /** Forgets all kept library passwords, of every account. */
    public static void clearPassword() {
        // The map is static and shared by every DataManager, so this clears every account at once.
        passwords.clear();
        DatabaseHelper.getDatabaseHelper().clearEnckeys();
    }

    /**
     * Checks the password against the library's magic on the device (a wrong one fails with 400
     * before any server call) and keeps the library's file key.
     */
    public void setEncKey(SeafRepo repo, String password) throws SeafException {
        // fileKey throws on a wrong password before saveEncKey runs, so no key is kept for it.
        DatabaseHelper.getDatabaseHelper().saveEncKey(account.getSignature(), repo.id, Crypto.hex(Crypto.fileKey(repo, password)));
    }

    /**
     * The kept file key of the library, made from its kept password when only that is kept; without
     * either, fails as a library whose password is needed.
     */
    public byte[] getEncKey(String repoID) throws SeafException {
        String key = DatabaseHelper.getDatabaseHelper().getEncKey(account.getSignature(), repoID);
        if (key == null && getRepoPassword(repoID) != null) {
            // The key is made from the cached library's id and magic, then read back from the
            // database.
            setEncKey(getCachedRepoByID(repoID), getRepoPassword(repoID));
            key = DatabaseHelper.getDatabaseHelper().getEncKey(account.getSignature(), repoID);
        }
        if (key == null) {
            throw new SeafException(PASSWORD_NEEDED, "Library password is needed");
        }
        return Crypto.unhex(key);
    }

    // ---- folders and files ----

    public List<SeafDirent> getDirentsFromServer(String repoID, String path) throws SeafException {
        String json = unlocked(repoID, () -> connection.getDirents(repoID, path));
        List<SeafDirent> dirents = parseDirents(json);
        if (dirents == null) {
            throw new SeafException(0, "The server's answer could not be read");
        }
        writeCache(direntsCacheName(repoID, path), json);
        return dirents;
    }

    /** The folder's entries of the last server answer, or null. */
    public List<SeafDirent> getCachedDirents(String repoID, String path) {
        String json = readCache(direntsCacheName(repoID, path));
        return json == null ? null : parseDirents(json);
    }

    public void createNewDir(String repoID, String parentDir, String name) throws SeafException {
        unlocked(repoID, () -> {
            connection.createDir(repoID, parentDir, name);
            return null;
        });
        refreshDirents(repoID, parentDir);
    }

    public void createNewFile(String repoID, String parentDir, String name) throws SeafException {
        unlocked(repoID, () -> {
            connection.createFile(repoID, parentDir, name);
            return null;
        });
        refreshDirents(repoID, parentDir);
    }

    public void rename(String repoID, String path, String newName, boolean isDir) throws SeafException {
        unlocked(repoID, () -> {
            connection.rename(repoID, path, newName, isDir);
            return null;
        });
        refreshDirents(repoID, parentOf(path));
    }

    public void delete(String repoID, String path, boolean isDir) throws SeafException {
        unlocked(repoID, () -> {
            connection.delete(repoID, path, isDir);
            return null;
        });
        refreshDirents(repoID, parentOf(path));
    }

    public void copy(String srcRepoId, String srcDir, List<String> names, String dstRepoId, String dstDir)
            throws SeafException {
        copyOrMove(false, srcRepoId, srcDir, names, dstRepoId, dstDir);
    }

    public void move(String srcRepoId, String srcDir, List<String> names, String dstRepoId, String dstDir)
            throws SeafException {
        copyOrMove(true, srcRepoId, srcDir, names, dstRepoId, dstDir);
    }

    private void copyOrMove(boolean move, String srcRepoId, String srcDir, List<String> names, String dstRepoId,
                            String dstDir) throws SeafException {
        // Nested so that both libraries get a retry. If the inner call still fails with 440 after
        // the source password is sent, the outer one sends the destination password and runs the
        // inner call again.
        unlocked(dstRepoId, () -> unlocked(srcRepoId, () -> {
            connection.copyOrMove(move, srcRepoId, srcDir, names, dstRepoId, dstDir);
            return null;
        }));
        // Both listings change: a move takes entries from the source, and either call adds them to
        // the destination.
        refreshDirents(srcRepoId, srcDir);
        refreshDirents(dstRepoId, dstDir);
    }

    /** Where the file has its copy in the account's cache folder (it may not exist yet). */
    public File getLocalRepoFile(String repoName, String repoID, String path) {
        // The library name is made safe and followed by the first 8 characters of the id, so
        // libraries with the same name get different folders. For example, "My Docs" with id
        // "abcdef123456" gives "My Docs_abcdef12".
        File repoDir = new File(getAccountDir(), safeName(repoName) + "_" + repoID.substring(0, Math.min(8, repoID.length())));
        String relative = path.startsWith("/") ? path.substring(1) : path;
        // A path of "" or "/" gives the library's folder itself.
        return relative.isEmpty() ? repoDir : new File(repoDir, relative);
    }

    /** Downloads the file into its local place, reporting progress to monitor (may be null). */
    public File getFile(String repoName, String repoID, String path, ProgressMonitor monitor) throws SeafException {
        File local = getLocalRepoFile(repoName, repoID, path);
        File dir = local.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SeafException(0, "Cannot create " + dir);
        }
        unlocked(repoID, () -> {
            connection.download(repoID, path, local, monitor);
            return null;
        });
        return local;
    }

    /**
     * Sends the local file filePath into dir. isUpdate replaces the file of the same name,
     * otherwise a clashing name gets a free one; isCopyToLocal also puts a copy in the file's
     * local place. Returns the name the file got on the server.
     */
    public String uploadFile(String repoName, String repoID, String dir, String filePath, ProgressMonitor monitor,
                             boolean isUpdate, boolean isCopyToLocal) throws SeafException {
        File file = new File(filePath);
        // Checked before any server call, so a missing file costs no request.
        if (!file.isFile()) {
            throw new SeafException(0, "File not found: " + filePath);
        }
        String name = unlocked(repoID, () -> connection.upload(repoID, dir, file, file.getName(), isUpdate, monitor));
        copyToLocal(repoName, repoID, dir, file, name, isCopyToLocal);
        return name;
    }

    /**
     * Like uploadFile, for a library encrypted on the device: sends the file's encrypted blocks
     * and has the server join them into the file.
     */
    public String uploadBlocks(String repoName, String repoID, String dir, String filePath, List<Block> blocks,
                               ProgressMonitor monitor, boolean isUpdate, boolean isCopyToLocal) throws SeafException {
        File file = new File(filePath);
        String name = unlocked(repoID, () -> connection.uploadBlocks(repoID, dir, file.getName(), isUpdate, blocks, monitor));
        copyToLocal(repoName, repoID, dir, file, name, isCopyToLocal);
        return name;
    }

    private void copyToLocal(String repoName, String repoID, String dir, File file, String name,
                             boolean isCopyToLocal) throws SeafException {
        if (isCopyToLocal) {
            // The name is the one the server gave, which may differ from the local file's name
            // when it clashed.
            File local = getLocalRepoFile(repoName, repoID, dir.endsWith("/") ? dir + name : dir + "/" + name);
            // Copying a file onto itself would truncate it when the output opens, so that case is
            // skipped.
            if (!local.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                copyFile(file, local);
            }
        }
    }

    // ---- stars, search, thumbnails ----

    public List<SeafStarredFile> getStarredFiles() throws SeafException {
        String json = connection.getStarredFiles();
        List<SeafStarredFile> files = parseStarredFiles(json);
        if (files == null) {
            throw new SeafException(0, "The server's answer could not be read");
        }
        writeCache("starred.json", json);
        return files;
    }

    /** The starred files of the last server answer, or null. */
    public List<SeafStarredFile> getCachedStarredFiles() {
        String json = readCache("starred.json");
        return json == null ? null : parseStarredFiles(json);
    }

    private static List<SeafStarredFile> parseStarredFiles(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<SeafStarredFile> files = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                files.add(SeafStarredFile.fromJson(array.getJSONObject(i)));
            }
            return files;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Files and folders whose name contains query, in the user's plain libraries. */
    public List<SearchedFile> search(String query) throws SeafException {
        try {
            JSONArray array = new JSONObject(connection.search(query)).getJSONArray("results");
            List<SearchedFile> files = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                files.add(SearchedFile.fromJson(array.getJSONObject(i)));
            }
            return files;
        } catch (JSONException e) {
            throw new SeafException(0, "The server's answer could not be read");
        }
    }

    /**
     * A URL of the image's thumbnail (PNG, at most size pixels a side) that needs no header: it
     * carries the token, so universal-image-loader can fetch it as it is.
     */
    public String getThumbnailLink(String repoID, String path, int size) {
        return connection.getThumbnailLink(repoID, path, size);
    }

    // ---- helpers ----

    /** A server call that may need the library unlocked. */
    private interface Call<T> {
        T run() throws SeafException;
    }

    /**
     * Runs the call; when the server says the library's password is needed and the user gave
     * one before, sends it again (a new session) and runs the call once more.
     */
    private <T> T unlocked(String repoID, Call<T> call) throws SeafException {
        try {
            return call.run();
        } catch (SeafException e) {
            // A retry happens only on 440 with a kept password; any other failure is rethrown as
            // it came. If the call fails again after the retry, that failure goes to the caller.
            String password = e.getCode() == PASSWORD_NEEDED ? getRepoPassword(repoID) : null;
            if (password == null) {
                throw e;
            }
            // If the password is now refused, this call's exception replaces the original 440.
            connection.setPassword(repoID, password);
            return call.run();
        }
    }

    /** Brings a cached listing up to date after a change; drops it when that fails. */
    private void refreshDirents(String repoID, String path) {
        try {
            getDirentsFromServer(repoID, path);
        } catch (SeafException e) {
            // With the file dropped, getCachedDirents returns null rather than an outdated
            // listing.
            new File(getJsonDir(), direntsCacheName(repoID, path)).delete();
        }
    }

    private void refreshRepos() {
        try {
            getReposFromServer();
        } catch (SeafException e) {
            new File(getJsonDir(), "repos.json").delete();
        }
    }

    private String passwordKey(String repoID) {
        // The key is the account signature and the library id joined by '|'.
        return account.getSignature() + "|" + repoID;
    }

    private static List<SeafRepo> parseRepos(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<SeafRepo> repos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                repos.add(SeafRepo.fromJson(array.getJSONObject(i)));
            }
            return repos;
        } catch (JSONException e) {
            return null;
        }
    }

    private static List<SeafDirent> parseDirents(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<SeafDirent> dirents = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                dirents.add(SeafDirent.fromJson(array.getJSONObject(i)));
            }
            return dirents;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String parentOf(String path) {
        // Examples: "/a/b/" gives "/a", "/a" gives "/", and "/" gives "/".
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int i = p.lastIndexOf('/');
        return i <= 0 ? "/" : p.substring(0, i);
    }

    /** The account's cache folder: &lt;cache root&gt;/&lt;email&gt;-&lt;server&gt;, the root kept by StorageManager. */
    private File getAccountDir() {
        String server = account.server.replaceFirst("^[a-zA-Z]+://", "");
        File cache = StorageManager.instance().getCacheRoot();
        return new File(cache, safeName(account.email + "-" + server));
    }

    private File getJsonDir() {
        return new File(getAccountDir(), "json");
    }

    private static String direntsCacheName(String repoID, String path) {
        // A trailing slash is dropped, except on "/", so "/a/" and "/a" share one cache file.
        // Hashing gives every path a fixed-length file name.
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return "dirents-" + sha1(repoID + "|" + p) + ".json";
    }

    private void writeCache(String name, String json) {
        File dir = getJsonDir();
        dir.mkdirs();
        // The JSON is written to a temporary file and then renamed, so a reader never sees half a
        // file; a failed write leaves the old cache as it was.
        File temp = new File(dir, name + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            temp.delete();
            return;
        }
        temp.renameTo(new File(dir, name));
    }

    private String readCache(String name) {
        File file = new File(getJsonDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // The read stops at the file's length or at end of stream, and off keeps what was
            // actually read.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void copyFile(File from, File to) throws SeafException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new SeafException(0, "Cannot copy to " + to + ": " + e.getMessage());
        }
    }

    private static String safeName(String name) {
        // Every character other than letters, digits, '.', '_', '@', '(', ')', space and '-'
        // becomes '_'. For example, "a/b:c" gives "a_b_c".
        return name.replaceAll("[^A-Za-z0-9._@() -]", "_");
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
