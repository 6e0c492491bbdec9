package com.dordalor.cloud.data;

/**
 * An image file shown by the gallery: where it lives and its name.
 */
public class SeafPhoto {
    public final String repoID;
    public final String repoName;
    /** Full path of the file in its library, starting with "/". */
    public final String path;

    public SeafPhoto(String repoID, String repoName, String path) {
        this.repoID = repoID;
        this.repoName = repoName;
        this.path = path;
    }

    /**
     * Returns the text after the last "/", e.g. "/a/b.jpg" gives "b.jpg". A path without "/" is
     * returned whole.
     */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
