/*
 * Runs when the user confirms keeping both copies of a file, and queues an upload of the local
 * file into the directory currently shown in the activity. If the repository exists and reports
 * canLocalDecrypt, the upload goes through addUploadBlocksTask with the repository's own id, name
 * and encVersion. Otherwise addUploadTask is used with the repo id and name from the navigation
 * context. In both cases the target directory is read from the navigation context at click time,
 * not at construction. Calls go to an Instant Run patch in $change when one is installed.
 */
package com.dordalor.cloud.ui.activity;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.data.SeafRepo;

import java.io.File;

public class KeepBothFilesClickListener implements DialogInterface.OnClickListener {
    transient public static volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity supplies the navigation context, which is read on each click.
     */
    public final BrowserActivity activity;
    /**
     * May be null; the plain upload path is then taken.
     */
    public final SeafRepo repo;
    /**
     * Only its absolute path is passed on to the upload task.
     */
    public final File file;

    public KeepBothFilesClickListener(BrowserActivity activity, SeafRepo repo, File file) {
        // A single read of the volatile field keeps the check and the dispatch consistent.
        IncrementalChange change = $change;
        this.activity = activity;
        this.repo = repo;
        this.file = file;
        if (change != null) {
            // Slot 0 is null until init$args returns, and this is then written into the returned
            // array for init$body.
            Object[] args = {null, activity, repo, file, new Object[0]};
            Object[] array = (Object[])change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/KeepBothFilesClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafRepo;Ljava/io/File;[Ljava/lang/Object;)Ljava/lang/Object;", args);
            args = (Object[])array[0];
            args[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/KeepBothFilesClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafRepo;Ljava/io/File;[Ljava/lang/Object;)V", args);
        }
    }

    /**
     * The which argument is not read, so the same upload is queued whichever button this listener
     * is attached to.
     */
    public void onClick(DialogInterface dialog, int which) {
        IncrementalChange change = $change;
        if (change != null) {
            // which is boxed as an Integer so it can travel in the Object array.
            Object[] args = {this, dialog, new Integer(which)};
            change._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", args);
            // The return stops the local body from also running after the patch has handled the
            // click.
            return;
        }

        // The null check comes first, so a missing repo never reaches canLocalDecrypt. For
        // example, if repo is null, addUploadTask runs with the navigation context's repo id and
        // name. If repo is present and canLocalDecrypt is true, addUploadBlocksTask runs with
        // repo.id, repo.name and repo.encVersion.
        if (this.repo != null && this.repo.canLocalDecrypt()) {
            BrowserActivity.addUploadBlocksTask(this.activity, this.repo.id, this.repo.name, this.activity.getNavContext().getDirPath(), this.file.getAbsolutePath(), this.repo.encVersion);
        } else {
            // Here the repo id and name come from the navigation context rather than from repo, so
            // they describe the repository currently being browsed.
            BrowserActivity.addUploadTask(this.activity, this.activity.getNavContext().getRepoID(), this.activity.getNavContext().getRepoName(), this.activity.getNavContext().getDirPath(), this.file.getAbsolutePath());
        }
    }

    // Instant Run constructor dispatch, selected by constructor signature
    KeepBothFilesClickListener(Object[] args, InstantReloadException exception) {
        // The hash of the signature in args[1] picks the case. One case nulls all three fields,
        // the other reads them from args[2] to args[4], and an unknown signature throws
        // InstantReloadException.
        String signature = (String)args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.activity = null;
                this.repo = null;
                this.file = null;
                break;
            case 63255177:
                this.activity = (BrowserActivity)args[2];
                this.repo = (SeafRepo)args[3];
                this.file = (File)args[4];
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/dordalor/cloud/ui/activity/KeepBothFilesClickListener"));
        }
    }

    // Lets Instant Run patches call superclass methods
    public static Object access$super(KeepBothFilesClickListener instance, String name, Object... args) {
        try {
            Object result;
            // Same name-hash dispatch to Object's methods as the other listeners, with int and
            // boolean results boxed.
            switch (name.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number)args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = instance.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = instance.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/dordalor/cloud/ui/activity/KeepBothFilesClickListener"));
            }
            return result;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions escape without being declared here.
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is unchecked, so the original Throwable is thrown as is. The return type only
     * lets the call sit after throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
