package com.dordalor.cloud.ui;

/** Where the browser stands: a library and a folder in it, or the list of libraries. */
public class NavContext {
    private String repoID;
    private String repoName;
    private String dirPath;

    public void setRepoID(String repoID) {
        this.repoID = repoID;
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public boolean inRepo() {
        return repoID != null;
    }

    public String getRepoID() {
        return repoID;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getDirPath() {
        return dirPath;
    }
}
