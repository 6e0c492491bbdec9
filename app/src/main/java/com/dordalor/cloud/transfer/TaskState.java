package com.dordalor.cloud.transfer;

/** Where a transfer task stands. */
public enum TaskState {
    /**
     * INIT and TRANSFERRING are live; FINISHED, CANCELLED and FAILED never change again.
     */
    INIT, TRANSFERRING, FINISHED, CANCELLED, FAILED
}
