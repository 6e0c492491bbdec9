package com.dordalor.cloud.ui;

/** What a copy or move takes, and where from: one entry, or several selected ones (batch). */
public class CopyMoveContext {
    public enum OP { COPY, MOVE }

    public final String srcRepoId;
    public final String srcDir;
    public final java.util.List<String> names;
    public final boolean batch;
    public final OP op;

    /**
     * The list is kept as passed, not copied, so later changes to the caller's list show up here.
     */
    public CopyMoveContext(String srcRepoId, String srcDir, java.util.List<String> names, boolean batch, OP op) {
        this.srcRepoId = srcRepoId;
        this.srcDir = srcDir;
        this.names = names;
        this.batch = batch;
        this.op = op;
    }

    /**
     * isCopy and isMove are both false when op is null.
     */
    public boolean isCopy() {
        return op == OP.COPY;
    }

    public boolean isMove() {
        return op == OP.MOVE;
    }
}
