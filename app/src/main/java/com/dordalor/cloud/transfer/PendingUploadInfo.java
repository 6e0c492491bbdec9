package com.dordalor.cloud.transfer;

/** An upload asked for before the transfer service was bound; it is sent once the service binds. */
public class PendingUploadInfo {
    public String repoID;
    public String repoName;
    public String targetDir;
    public String localFilePath;
    public boolean isUpdate;
    public boolean isCopyToLocal;
    /** The library's encryption version for a block upload, -1 for none. */
    public int enckVersion = -1;

    /**
     * enckVersion -1 marks a plain upload. The other fields mirror the arguments of
     * addTaskToUploadQue.
     */
    public PendingUploadInfo(String repoID, String repoName, String targetDir, String localFilePath,
            boolean isUpdate, boolean isCopyToLocal, int enckVersion) {
        this.repoID = repoID;
        this.repoName = repoName;
        this.targetDir = targetDir;
        this.localFilePath = localFilePath;
        this.isUpdate = isUpdate;
        this.isCopyToLocal = isCopyToLocal;
        this.enckVersion = enckVersion;
    }
}
