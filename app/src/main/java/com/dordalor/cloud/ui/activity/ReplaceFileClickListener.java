/*
 * Starts an update of a file in the current directory from a local file when a dialog button is
 * clicked. It makes one of two calls on the browser activity, chosen by whether the given repo
 * exists and reports that it can decrypt locally. The repo, the local file and the activity are
 * fixed at construction. As elsewhere, the static $change can redirect the constructor and onClick
 * through _access$dispatch, and access$super exposes Object's methods to a replacement body.
 */
package com.dordalor.cloud.ui.activity;

import android.content.DialogInterface;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.data.SeafRepo;

import java.io.File;

public class ReplaceFileClickListener
implements DialogInterface.OnClickListener {
    // Set by the Instant Run runtime when a hot-swapped version of this class is loaded
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Receives the update call and supplies the nav context with the directory path and the
     * fallback repo id and name.
     */
    public final BrowserActivity activity;
    /**
     * May be null; onClick then takes the repo id and name from the nav context.
     */
    public final SeafRepo repo;
    /**
     * Only its absolute path is passed on, as the local source for the update.
     */
    public final File file;

    /**
     * All three fields are set before the $change check, so they hold the given values even when
     * construction is forwarded.
     */
    public ReplaceFileClickListener(BrowserActivity activity, SeafRepo repo, File file) {
        IncrementalChange incrementalChange = $change;
        this.activity = activity;
        this.repo = repo;
        this.file = file;
        if (incrementalChange != null) {
            Object[] args = (Object[])incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/ReplaceFileClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafRepo;Ljava/io/File;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, repo, file, new Object[0]});
            Object[] bodyArgs = (Object[])args[0];
            bodyArgs[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/ReplaceFileClickListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Lcom/dordalor/cloud/data/SeafRepo;Ljava/io/File;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // which is boxed for dispatch. The body below ignores which, so any button that
            // reaches this listener starts the update.
            incrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
            return;
        }
        // The block-update path needs a non-null repo whose canLocalDecrypt is true, and it passes
        // that repo's own id, name and encVersion. A null repo, or one that cannot decrypt
        // locally, falls through to addUpdateTask.
        if (this.repo != null && this.repo.canLocalDecrypt()) {
            this.activity.addUpdateBlocksTask(this.repo.id, this.repo.name, this.activity.getNavContext().getDirPath(), this.file.getAbsolutePath(), this.repo.encVersion);
            // Returning here keeps the fallback from also running, so each click adds only one
            // task.
            return;
        }
        // The fallback takes repo id and name from the activity's nav context, not from this.repo,
        // because this.repo may be null on this path.
        // Both paths use the file's absolute path and the directory path from the nav context.
        this.activity.addUpdateTask(this.activity.getNavContext().getRepoID(), this.activity.getNavContext().getRepoName(), this.activity.getNavContext().getDirPath(), this.file.getAbsolutePath());
    }

    // Lets a hot-swapped class body call this class's superclass methods by signature
    public static Object access$super(ReplaceFileClickListener o, String s, Object... os) {
        try {
            Object o1;
            // Each case matches a signature hash to one super$ helper. Primitive results are boxed
            // and void calls give null. An unmatched hash raises InstantReloadException that names
            // s, its hash and this class.
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/ReplaceFileClickListener"));
            }
            return o1;
        } catch (Throwable undeclared$) {
            // Checked exceptions from finalize, wait or clone are rethrown as they are through
            // rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T lets a checked throwable go out undeclared; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs Object.toString on this instance, skipping any override in this class.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
