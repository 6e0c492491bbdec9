package com.dordalor.cloud.data;

import com.dordalor.cloud.R;
import com.dordalor.cloud.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hit of a search by name: a file or folder, with the library it is in and its full path.
 */
public class SearchedFile implements SeafItem {
    public String repoID;
    public String repoName;
    /** Full path in the library, starting with "/". */
    public String path;
    public String name;
    public long size;
    /** Seconds. */
    public long mtime;
    public boolean isDir;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        // The library name plus the parent folder with its trailing '/', e.g. "/a/b.txt" in "Docs"
        // gives "Docs/a/".
        String where = repoName + path.substring(0, path.lastIndexOf('/') + 1);
        // Folders show only where they are. Files add their size and time, with mtime turned from
        // seconds into milliseconds.
        return isDir ? where : where + ", " + SeafDirent.readableSize(size) + ", " + Utils.translateCommitTime(mtime * 1000L);
    }

    @Override
    public int getIcon() {
        return isDir ? R.drawable.folder : R.drawable.file;
    }

    public static SearchedFile fromJson(JSONObject obj) throws JSONException {
        SearchedFile file = new SearchedFile();
        file.repoID = obj.getString("repo_id");
        file.repoName = obj.getString("repo_name");
        file.path = obj.getString("fullpath");
        file.name = obj.getString("name");
        // size and is_dir fall back to 0 and false when absent. The other keys throw JSONException
        // if missing.
        file.size = obj.optLong("size");
        file.mtime = obj.getLong("mtime");
        file.isDir = obj.optBoolean("is_dir");
        return file;
    }
}
