/*
 * A folder-listing entry parsed from JSON that supplies a list row's title, subtitle and icon. The
 * subtitle pairs a readable size with the modification time, while folders show the time alone.
 * readableSize is shared with the other row types.
 */
package com.dordalor.cloud.data;

import com.dordalor.cloud.R;
import com.dordalor.cloud.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of a folder listing: a file or a folder.
 */
public class SeafDirent implements SeafItem {
    public String id;
    /** "file" or "dir". */
    public String type;
    public String name;
    public long size;
    /** Seconds. */
    public long mtime;

    public boolean isDir() {
        return "dir".equals(type);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        // mtime is in seconds, so it is scaled to milliseconds first.
        String time = Utils.translateCommitTime(mtime * 1000L);
        return isDir() ? time : readableSize(size) + ", " + time;
    }

    @Override
    public int getIcon() {
        return isDir() ? R.drawable.folder : R.drawable.file;
    }

    public static SeafDirent fromJson(JSONObject obj) throws JSONException {
        SeafDirent dirent = new SeafDirent();
        dirent.id = obj.getString("id");
        dirent.type = obj.getString("type");
        dirent.name = obj.getString("name");
        // optLong gives 0 when "size" is absent, while a missing id, type, name or mtime throws
        // JSONException.
        dirent.size = obj.optLong("size");
        dirent.mtime = obj.getLong("mtime");
        return dirent;
    }

    /** 532 B, 1.5 KB, 20.3 MB... */
    static String readableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // For 1536 bytes, 1536 ≥ 1024 becomes 1.5 with unit 0, giving "1.5 KB". The unit cap keeps
        // anything beyond TB in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }
}
