package com.dordalor.cloud.data;

/**
 * Something shown as a row of a list: a library, a folder entry, a starred file.
 */
public interface SeafItem {
    String getTitle();

    String getSubtitle();

    /**
     * Implementations return a drawable resource id from R.drawable.
     */
    int getIcon();
}
