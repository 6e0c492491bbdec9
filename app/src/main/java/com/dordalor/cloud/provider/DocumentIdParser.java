package com.dordalor.cloud.provider;

/**
 * Reads and makes the provider's document ids: "&lt;account signature&gt;" for an account's root,
 * "&lt;signature&gt;::::starred" for its starred files and "&lt;signature&gt;::::&lt;repoId&gt;::::&lt;path&gt;"
 * for a library's folder or file.
 */
public class DocumentIdParser {
    private static final String SEPARATOR = "::::";

    public static final String STARRED = "starred";

    public static String buildId(String signature, String repoId, String path) {
        String id = repoId == null ? signature : signature + SEPARATOR + repoId;
        return path == null ? id : id + SEPARATOR + path;
    }

    public static String getAccountSignatureFromId(String documentId) {
        return part(documentId, 0);
    }

    public static String getRepoIdFromId(String documentId) {
        return part(documentId, 1);
    }

    public static String getPathFromId(String documentId) {
        return part(documentId, 2);
    }

    /** The index-th part of the id, or null when the id has fewer parts. */
    private static String part(String documentId, int index) {
        String[] parts = documentId.split(SEPARATOR, 3);
        return index < parts.length ? parts[index] : null;
    }
}
