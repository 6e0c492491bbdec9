// Stand-in for the Instant Run runtime's InstantReloadException, thrown when a swapped-in body asks
// for a method that the class cannot dispatch.
package com.android.tools.fd.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
