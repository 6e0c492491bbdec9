package com.dordalor.cloud.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;

import com.dordalor.cloud.SeadroidApplication;

public class Utils {

    /** A time as the lists show it: relative to now, such as "5 minutes ago". */
    public static String translateCommitTime(long timeInMillis) {
        // Times are counted in whole minutes, never seconds.
        return DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Joins path parts with single slashes: pathJoin("/a/", "b", "/c") is "/a/b/c". */
    public static String pathJoin(String first, String... rest) {
        // first must not be null. An empty first with "b" gives "/b".
        StringBuilder result = new StringBuilder(first);
        for (String part : rest) {
            boolean slashEnd = result.length() > 0 && result.charAt(result.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                // Only one slash is dropped where both sides have one.
                result.append(part.substring(1));
            } else if (slashEnd || slashStart) {
                result.append(part);
            } else {
                result.append('/').append(part);
            }
        }
        return result.toString();
    }

    /** The folder that holds a path: "/a/b" gives "/a", "/a" gives "/". */
    public static String getParentPath(String path) {
        // null and the root come back unchanged.
        if (path == null || path.equals("/")) {
            return path;
        }
        // A trailing slash is dropped first: "/a/b/" gives "/a". A name with no slash, such as
        // "a", gives "/".
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = trimmed.lastIndexOf('/');
        return slash <= 0 ? "/" : trimmed.substring(0, slash);
    }

    public static boolean isNetworkOn() {
        ConnectivityManager manager = (ConnectivityManager) SeadroidApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null info, and so false.
        return info != null && info.isConnected();
    }

    /** Asks another app for any openable content. */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // OPENABLE limits the choice to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
