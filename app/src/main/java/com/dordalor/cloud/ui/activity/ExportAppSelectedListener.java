/*
 * Handles the user's choice in an app-chooser dialog while exporting a file: it points the
 * prepared send intent at the chosen app's activity, then either starts it at once or hands off to
 * BrowserActivity.fetchFileAndExport. The constructor captures everything the fetch path needs, so
 * the listener can be built before the choice is made and used when the dialog reports it. Every
 * method first reads the static $change field. When an Instant Run patch is installed there, each
 * method forwards the call to it; the constructor forwards only after its own field assignments
 * have run.
 */
package com.dordalor.cloud.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.ui.dialog.AppChoiceDialog;
import com.dordalor.cloud.util.Utils;

import java.io.File;

public class ExportAppSelectedListener implements AppChoiceDialog.OnItemSelectedListener {
    /**
     * Holds the installed Instant Run patch, or null; volatile so each call sees the latest patch
     * written by any thread.
     */
    transient public static volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    /**
     * The activity is used both to start the chosen app directly and as the first argument to
     * fetchFileAndExport.
     */
    public final BrowserActivity activity;
    public final Intent sendIntent;
    /**
     * Consulted only through exists(), and only when the network is off.
     */
    public final File file;
    /**
     * repoName, repoID, path and fileSize are not read here except to pass them unchanged to
     * fetchFileAndExport.
     */
    public final String repoName;
    public final String repoID;
    public final String path;
    public final long fileSize;

    public ExportAppSelectedListener(BrowserActivity activity, Intent sendIntent, File file, String repoName, String repoID, String path, long fileSize) {
        // Read once into a local so the null check and the dispatch use the same patch, even if
        // $change is reassigned in between.
        IncrementalChange change = $change;
        // The fields are set before the patch check, so an installed patch's init$body sees a
        // fully populated instance.
        this.activity = activity;
        this.sendIntent = sendIntent;
        this.file = file;
        this.repoName = repoName;
        this.repoID = repoID;
        this.path = path;
        this.fileSize = fileSize;
        if (change != null) {
            // Slot 0 starts as null and is replaced by this once init$args returns its argument
            // array; fileSize is boxed as a Long so it fits the Object array.
            Object[] args = {null, activity, sendIntent, file, repoName, repoID, path, new Long(fileSize), new Object[0]};
            Object[] array = (Object[])change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/ExportAppSelectedListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Landroid/content/Intent;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/Object;)Ljava/lang/Object;", args);
            args = (Object[])array[0];
            args[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/ExportAppSelectedListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;Landroid/content/Intent;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J[Ljava/lang/Object;)V", args);
        }
    }

    /**
     * With no patch installed this method does nothing, so a custom action picked in the dialog
     * has no effect through this listener.
     */
    public void onCustomActionSelected(AppChoiceDialog.CustomAction action) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this, action};
            change._access$dispatch("onCustomActionSelected.(Lcom/dordalor/cloud/ui/dialog/AppChoiceDialog$CustomAction;)V", args);
        }
    }

    public void onAppSelected(ResolveInfo appInfo) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = {this, appInfo};
            change._access$dispatch("onAppSelected.(Landroid/content/pm/ResolveInfo;)V", args);
        } else {
            // For a chosen app whose activityInfo has packageName p and name c, the intent gets
            // the explicit component (p, c), so it goes to that one activity instead of letting
            // the system choose.
            String className = appInfo.activityInfo.name;
            String packageName = appInfo.activityInfo.packageName;
            this.sendIntent.setClassName(packageName, className);
            // The local copy is used directly only when the network is off and the file exists.
            // With the network on, the fetch path runs even if a local copy exists. Offline with
            // no local copy, the fetch path also runs.
            if (!Utils.isNetworkOn() && this.file.exists()) {
                this.activity.startActivity(this.sendIntent);
            } else {
                // The intent passed here already carries the chosen component set above.
                BrowserActivity.fetchFileAndExport(this.activity, appInfo, this.sendIntent, this.repoName, this.repoID, this.path, this.fileSize);
            }
        }
    }

    // Instant Run constructor dispatch, selected by constructor signature
    ExportAppSelectedListener(Object[] args, InstantReloadException exception) {
        // args[1] carries a constructor signature, and its String.hashCode picks the case; an
        // unknown signature throws InstantReloadException. One case leaves every field null or
        // zero, and the other copies the seven constructor arguments from args[2] through args[8].
        String signature = (String)args[1];
        switch (signature.hashCode()) {
            case -1968665286:
                this.activity = null;
                this.sendIntent = null;
                this.file = null;
                this.repoName = null;
                this.repoID = null;
                this.path = null;
                this.fileSize = 0L;
                break;
            case -1305197855:
                this.activity = (BrowserActivity)args[2];
                this.sendIntent = (Intent)args[3];
                this.file = (File)args[4];
                this.repoName = (String)args[5];
                this.repoID = (String)args[6];
                this.path = (String)args[7];
                // The size arrives boxed, so it is read through Number and turned back into a
                // primitive long.
                this.fileSize = ((Number)args[8]).longValue();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, signature.hashCode(), "com/dordalor/cloud/ui/activity/ExportAppSelectedListener"));
        }
    }

    // Lets Instant Run patches call superclass methods
    public static Object access$super(ExportAppSelectedListener instance, String name, Object... args) {
        try {
            Object result;
            // Dispatches on the hash of the requested method name to the private super$ helpers
            // below, boxing int and boolean results. Any other name throws InstantReloadException.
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
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, name.hashCode(), "com/dordalor/cloud/ui/activity/ExportAppSelectedListener"));
            }
            return result;
        } catch (Throwable undeclared) {
            // Passing the Throwable through rethrow lets checked exceptions from finalize, wait or
            // clone leave this method without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast lets the original
     * Throwable be thrown unchanged. The RuntimeException return type only lets callers write
     * throw rethrow(...) so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    /**
     * Each super$ helper calls Object's implementation on this instance, which code in another
     * class cannot do through super.
     */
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
