package com.dordalor.cloud.provider;

/** Reads and makes the provider's document ids. */
public class DocumentIdParser {

    public static String getRepoIdFromId(String documentId) {
        throw new UnsupportedOperationException("not yet written");
    }

    public static String getPathFromId(String documentId) {
        throw new UnsupportedOperationException("not yet written");
    }
}
