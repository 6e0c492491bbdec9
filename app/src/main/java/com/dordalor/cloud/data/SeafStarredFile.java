/*
 * A starred file parsed from JSON and shown as a list row. It is titled by the last part of its
 * path, with its size and time below, and always uses the file icon.
 */
package com.dordalor.cloud.data;

import com.dordalor.cloud.R;
import com.dordalor.cloud.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file the user starred, in any of their libraries.
 */
public class SeafStarredFile implements SeafItem {
    public String repoID;
    public String repoName;
    public String path;
    public long size;
    /** Seconds. */
    public long mtime;

    public String getFileName() {
        // "/docs/a.txt" gives "a.txt"; a path with no slash is returned whole, since lastIndexOf
        // gives -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String getTitle() {
        return getFileName();
    }

    @Override
    public String getSubtitle() {
        return SeafDirent.readableSize(size) + ", " + Utils.translateCommitTime(mtime * 1000L);
    }

    @Override
    public int getIcon() {
        return R.drawable.file;
    }

    public static SeafStarredFile fromJson(JSONObject obj) throws JSONException {
        SeafStarredFile file = new SeafStarredFile();
        file.repoID = obj.getString("repo");
        file.repoName = obj.getString("repo_name");
        file.path = obj.getString("path");
        // A missing "size" reads as 0; the other keys throw JSONException when missing.
        file.size = obj.optLong("size");
        file.mtime = obj.getLong("mtime");
        return file;
    }
}
