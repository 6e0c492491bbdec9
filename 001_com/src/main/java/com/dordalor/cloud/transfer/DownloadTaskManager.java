package com.dordalor.cloud.transfer;

/** The download queue. */
public class DownloadTaskManager extends TransferManager {
}
