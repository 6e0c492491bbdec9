/*
 * Copies or moves entries between folders, starting as soon as the dialog shows. init stores the
 * source repo, folder, entry names, mode and destination in the arguments bundle. prepareTask
 * reads them back and wraps either DataManager.move or DataManager.copy in a task.
 */
package com.dordalor.cloud.ui.dialog;

import android.os.Bundle;

import com.dordalor.cloud.R;
import com.dordalor.cloud.account.Account;
import com.dordalor.cloud.ui.CopyMoveContext;

import java.util.ArrayList;
import java.util.List;

/** Copies or moves the entries of a CopyMoveContext into the chosen folder, as soon as it shows. */
public class CopyMoveDialog extends AccountTaskDialog {

    public void init(Account account, CopyMoveContext context, String dstRepoID, String dstRepoName, String dstDir) {
        // The shown text joins the repo name and folder directly, e.g. "Docs" and "/work" give
        // "Docs/work".
        Bundle args = setup(account, context.isCopy() ? R.string.ops_copy_title : R.string.ops_move_title,
                dstRepoName + dstDir);
        args.putString("srcRepoID", context.srcRepoId);
        args.putString("srcDir", context.srcDir);
        // Copied into an ArrayList because the bundle stores only ArrayList<String>.
        args.putStringArrayList("names", new ArrayList<>(context.names));
        args.putBoolean("move", context.isMove());
        args.putString("dstRepoID", dstRepoID);
        args.putString("dstDir", dstDir);
    }

    @Override
    public boolean executeTaskImmediately() {
        return true;
    }

    @Override
    public Task prepareTask() {
        String srcRepoID = arg("srcRepoID");
        String srcDir = arg("srcDir");
        List<String> names = getArguments().getStringArrayList("names");
        String dstRepoID = arg("dstRepoID");
        String dstDir = arg("dstDir");
        // Only the stored boolean picks move; any other case copies.
        if (getArguments().getBoolean("move")) {
            return task(dataManager -> dataManager.move(srcRepoID, srcDir, names, dstRepoID, dstDir));
        }
        return task(dataManager -> dataManager.copy(srcRepoID, srcDir, names, dstRepoID, dstDir));
    }
}
