package com.dordalor.cloud.transfer;

/** Runs transfer tasks of one kind and keeps them by id. */
public abstract class TransferManager {
}
