package com.dordalor.cloud;

/**
 * A failure of a server call or of a task: code is the HTTP status where the server gave one,
 * 0 for a network or local failure.
 */
public class SeafException extends Exception {
    private final int code;

    public SeafException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Callers tell a server refusal from a network or local failure by whether this is 0.
     */
    public int getCode() {
        return code;
    }
}
