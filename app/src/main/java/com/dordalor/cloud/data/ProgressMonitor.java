package com.dordalor.cloud.data;

/**
 * Told about the progress of a download or an upload, and asked whether it should stop.
 */
public interface ProgressMonitor {
    /** total: the bytes transferred so far, or the full size when updateTotal is true. */
    void onProgressNotify(long total, boolean updateTotal);

    /**
     * Checked between chunks; true stops the transfer with a "Cancelled" SeafException.
     */
    boolean isCancelled();
}
