/*
 * Builds notifications whose body is a custom RemoteViews layout holding an icon, a title, a text
 * line and a progress bar, for platforms below API 14. Callers obtain a builder through
 * getNotificationBuilder, which returns this subclass only on those old platforms and a plain
 * NotificationCompat.Builder otherwise. Each overridden setter updates both the inherited builder
 * state and the shared mContentView, and build then attaches that view to the finished
 * Notification on platforms below API 11. Every public method first checks the Instant Run $change
 * hook and forwards the call to it when set; access$super and the super$ wrappers let that hook
 * reach the superclass implementations.
 */
package com.dordalor.cloud.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;

/**
 * Subclass whose setters mirror their values into a custom layout; it is only created through
 * getNotificationBuilder, since the constructor is private.
 */
public class CustomNotificationBuilder extends NotificationCompat.Builder {

    /**
     * When non-null, every public method here hands its call to this object, passing a method
     * signature string and the receiver plus boxed arguments, instead of running its own body.
     */
    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0;

    /**
     * Layout shared by the setters, which write into it, and by build, which attaches it; it is
     * created once per builder in the constructor.
     */
    private RemoteViews mContentView = null;

    /**
     * Inflates R.layout.notification for the app's own package and registers it with setContent
     * right away, so the custom layout is the content even if no setter is called.
     */
    private CustomNotificationBuilder(Context context) {
        super(context);
        this.mContentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        setContent(this.mContentView);
    }

    /**
     * Chooses the builder by platform level: below API 14 it returns the custom subclass,
     * otherwise the stock support builder, so the overrides below run only on those older
     * platforms.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context) {
        IncrementalChange change = $change;
        if (change != null) {
            return (NotificationCompat.Builder) change._access$dispatch("getNotificationBuilder.(Landroid/content/Context;)Landroid/support/v4/app/NotificationCompat$Builder;", new Object[]{context});
        }

        // For example, on API 10 the SDK_INT check passes and the caller gets the custom layout;
        // on API 14 or later it gets standard notification rendering.
        if (Build.VERSION.SDK_INT < 14) {
            return new CustomNotificationBuilder(context);
        }

        return new NotificationCompat.Builder(context);
    }

    /**
     * Updates only the custom layout and does not call the superclass setProgress, so the progress
     * values live solely in mContentView.
     */
    @Override
    public NotificationCompat.Builder setProgress(int max, int progress, boolean indeterminate) {
        IncrementalChange change = $change;
        if (change != null) {
            return (NotificationCompat.Builder) change._access$dispatch("setProgress.(IIZ)Landroid/support/v4/app/NotificationCompat$Builder;", new Object[]{this, new Integer(max), new Integer(progress), new Boolean(indeterminate)});
        }

        this.mContentView.setProgressBar(R.id.progress, max, progress, indeterminate);
        // The container is shown only for a positive max; setProgress(100, 40, false) shows a bar
        // at 40 of 100, while setProgress(0, 0, false) hides the whole progress area.
        if (max > 0) {
            this.mContentView.setViewVisibility(R.id.progress_container, View.VISIBLE);
        } else {
            this.mContentView.setViewVisibility(R.id.progress_container, View.GONE);
        }
        return this;
    }

    /**
     * Calls the superclass first so the notification still carries the small icon, then shows the
     * same drawable resource in the layout's image view.
     */
    @Override
    public NotificationCompat.Builder setSmallIcon(int icon) {
        IncrementalChange change = $change;
        if (change != null) {
            return (NotificationCompat.Builder) change._access$dispatch("setSmallIcon.(I)Landroid/support/v4/app/NotificationCompat$Builder;", new Object[]{this, new Integer(icon)});
        }

        super.setSmallIcon(icon);
        this.mContentView.setImageViewResource(R.id.image, icon);
        return this;
    }

    /**
     * Sets the standard title and copies it into the layout's title view so both stay in step.
     */
    @Override
    public NotificationCompat.Builder setContentTitle(CharSequence title) {
        IncrementalChange change = $change;
        if (change != null) {
            return (NotificationCompat.Builder) change._access$dispatch("setContentTitle.(Ljava/lang/CharSequence;)Landroid/support/v4/app/NotificationCompat$Builder;", new Object[]{this, title});
        }

        super.setContentTitle(title);
        this.mContentView.setTextViewText(R.id.title, title);
        return this;
    }

    /**
     * Stores the text in the standard field and in the layout, then hides the text view when it
     * has nothing to show.
     */
    @Override
    public NotificationCompat.Builder setContentText(CharSequence text) {
        IncrementalChange change = $change;
        if (change != null) {
            return (NotificationCompat.Builder) change._access$dispatch("setContentText.(Ljava/lang/CharSequence;)Landroid/support/v4/app/NotificationCompat$Builder;", new Object[]{this, text});
        }

        super.setContentText(text);
        this.mContentView.setTextViewText(R.id.text, text);
        // Null or zero-length text gives GONE, so setContentText("") collapses the line instead of
        // leaving a blank row; any non-empty text makes it visible again.
        if ((text != null) && (text.length() > 0)) {
            this.mContentView.setViewVisibility(R.id.text, View.VISIBLE);
        } else {
            this.mContentView.setViewVisibility(R.id.text, View.GONE);
        }

        return this;
    }

    /**
     * Builds through the superclass, then on platforms below API 11 assigns mContentView to the
     * notification's contentView field directly, so the result carries the layout the setters have
     * been filling.
     */
    @Override
    public Notification build() {
        IncrementalChange change = $change;
        if (change != null) {
            return (Notification) change._access$dispatch("build.()Landroid/app/Notification;", new Object[]{this});
        }

        Notification notification = super.build();
        // From API 11 up to the API 14 cutoff in getNotificationBuilder, the content view
        // registered with setContent in the constructor is left to super.build().
        if (Build.VERSION.SDK_INT < 11) {
            notification.contentView = this.mContentView;
        }
        return notification;
    }

    // Instant Run hook: invokes a superclass method selected by the hash of its signature.
    public static Object access$super(CustomNotificationBuilder builder, String s, Object... os) {
        // Any exception thrown by a superclass call is caught and rethrown unchanged through
        // rethrow$, so checked exceptions pass out without being declared here.
        try {
            Object o;
            // The case is picked by the hash code of the signature string; an unmatched string
            // falls to the default branch, which throws.
            switch (s.hashCode()) {
                case -2128160755:
                    o = builder.super$toString();
                    break;
                case -2090612034:
                    o = builder.super$setSortKey((String) os[0]);
                    break;
                case -2059164287:
                    o = builder.super$setSound((Uri) os[0]);
                    break;
                case -2033904858:
                    o = builder.super$setLocalOnly((Boolean) os[0]);
                    break;
                case -1915546113:
                    // Primitive arguments arrive boxed in the Object array, so ints and longs are
                    // unpacked through Number and booleans are unboxed by the cast.
                    o = builder.super$setNumber(((Number) os[0]).intValue());
                    break;
                case -1848612701:
                    o = builder.super$setUsesChronometer((Boolean) os[0]);
                    break;
                case -1832851647:
                    o = builder.super$addAction(((Number) os[0]).intValue(), (CharSequence) os[1],
                            (PendingIntent) os[2]);
                    break;
                case -1786818218:
                    o = builder.super$setDefaults(((Number) os[0]).intValue());
                    break;
                case -1701428747:
                    o = builder.super$addPerson((String) os[0]);
                    break;
                case -1571316518:
                    o = builder.super$setContentTitle((CharSequence) os[0]);
                    break;
                // Methods with a void return yield null as the result.
                case -1554832987:
                    builder.super$finalize();
                    o = null;
                    break;
                case -1472149566:
                    o = builder.super$setShowWhen((Boolean) os[0]);
                    break;
                case -1327699430:
                    o = builder.super$setDeleteIntent((PendingIntent) os[0]);
                    break;
                case -1272817204:
                    // This path reaches the superclass setProgress, which the override in this
                    // class never calls.
                    o = builder.super$setProgress(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                            (Boolean) os[2]);
                    break;
                case -1161618108:
                    o = builder.super$setSubText((CharSequence) os[0]);
                    break;
                case -1021472056:
                    builder.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case -948566049:
                    o = builder.super$extend((NotificationCompat.Extender) os[0]);
                    break;
                case -885807380:
                    o = builder.super$setOnlyAlertOnce((Boolean) os[0]);
                    break;
                case -735136629:
                    o = builder.super$getExtender();
                    break;
                case -577166319:
                    o = builder.super$setVibrate((long[]) os[0]);
                    break;
                case -289821250:
                    o = builder.super$setSound((Uri) os[0], ((Number) os[1]).intValue());
                    break;
                case -189398979:
                    o = builder.super$setContentText((CharSequence) os[0]);
                    break;
                case -173260769:
                    o = builder.super$setCategory((String) os[0]);
                    break;
                case -133664796:
                    o = builder.super$getNotification();
                    break;
                case -57364283:
                    o = builder.super$setTicker((CharSequence) os[0]);
                    break;
                case 94240617:
                    o = builder.super$setColor(((Number) os[0]).intValue());
                    break;
                case 102047074:
                    o = builder.super$setOngoing((Boolean) os[0]);
                    break;
                case 189812163:
                    o = builder.super$setLargeIcon((Bitmap) os[0]);
                    break;
                case 201261558:
                    o = builder.super$getClass();
                    break;
                case 348074262:
                    o = builder.super$setVisibility(((Number) os[0]).intValue());
                    break;
                case 354859872:
                    o = builder.super$setStyle((NotificationCompat.Style) os[0]);
                    break;
                case 410051070:
                    o = builder.super$setContentInfo((CharSequence) os[0]);
                    break;
                case 553140951:
                    o = builder.super$setTicker((CharSequence) os[0], (RemoteViews) os[1]);
                    break;
                case 664254573:
                    o = builder.super$addAction((NotificationCompat.Action) os[0]);
                    break;
                case 706797971:
                    o = builder.super$setSmallIcon(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
                    break;
                case 962098628:
                    o = builder.super$setPriority(((Number) os[0]).intValue());
                    break;
                case 982776528:
                    o = builder.super$setAutoCancel((Boolean) os[0]);
                    break;
                case 1027519471:
                    o = builder.super$setWhen(((Number) os[0]).longValue());
                    break;
                case 1094788382:
                    o = builder.super$setContent((RemoteViews) os[0]);
                    break;
                case 1220559383:
                    o = builder.super$addExtras((Bundle) os[0]);
                    break;
                case 1230424523:
                    o = builder.super$setLights(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                            ((Number) os[2]).intValue());
                    break;
                case 1292000247:
                    o = builder.super$build();
                    break;
                case 1356809990:
                    o = builder.super$setFullScreenIntent((PendingIntent) os[0], (Boolean) os[1]);
                    break;
                case 1357474870:
                    o = builder.super$setExtras((Bundle) os[0]);
                    break;
                // Primitive results such as hashCode and equals are boxed so every case returns an
                // Object.
                case 1403628309: {
                    int hashCode = builder.super$hashCode();
                    o = new Integer(hashCode);
                    break;
                }
                case 1470499640:
                    o = builder.super$setPublicVersion((Notification) os[0]);
                    break;
                case 1594500828:
                    o = builder.super$setGroup((String) os[0]);
                    break;
                case 1711670820:
                    o = builder.super$getExtras();
                    break;
                case 1814730534: {
                    boolean equals = builder.super$equals(os[0]);
                    o = new Boolean(equals);
                    break;
                }
                case 2015512178:
                    o = builder.super$setGroupSummary((Boolean) os[0]);
                    break;
                case 2025021518:
                    o = builder.super$clone();
                    break;
                case 2080624080:
                    o = builder.super$setContentIntent((PendingIntent) os[0]);
                    break;
                case 2129404684:
                    o = builder.super$setSmallIcon(((Number) os[0]).intValue());
                    break;
                // The message includes the signature string, its hash code and the class path to
                // identify which lookup failed.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/CustomNotificationBuilder"));
            }
            return o;
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally; writing it as a throw statement lets this catch
            // block end without a return value.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is not checked at run
        // time and the original throwable, checked or not, propagates as is.
        throw (T) thrown;
    }

    /**
     * Each super$ wrapper calls the superclass method directly, bypassing any override in this
     * class, and returns its result unchanged; they exist so access$super can reach them by name.
     */
    private String super$toString() {
        return super.toString();
    }

    private NotificationCompat.Builder super$setSortKey(String p0) {
        return super.setSortKey(p0);
    }

    private NotificationCompat.Builder super$setSound(Uri p0) {
        return super.setSound(p0);
    }

    private NotificationCompat.Builder super$setLocalOnly(boolean p0) {
        return super.setLocalOnly(p0);
    }

    private NotificationCompat.Builder super$setNumber(int p0) {
        return super.setNumber(p0);
    }

    private NotificationCompat.Builder super$setUsesChronometer(boolean p0) {
        return super.setUsesChronometer(p0);
    }

    private NotificationCompat.Builder super$addAction(int p0, CharSequence p1, PendingIntent p2) {
        return super.addAction(p0, p1, p2);
    }

    private NotificationCompat.Builder super$setDefaults(int p0) {
        return super.setDefaults(p0);
    }

    private NotificationCompat.Builder super$addPerson(String p0) {
        return super.addPerson(p0);
    }

    /**
     * Unlike the public override, this sets only the inherited title and leaves the custom
     * layout's title view untouched.
     */
    private NotificationCompat.Builder super$setContentTitle(CharSequence p0) {
        return super.setContentTitle(p0);
    }

    /**
     * Declares Throwable because Object.finalize does; access$super's catch block handles it.
     */
    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private NotificationCompat.Builder super$setShowWhen(boolean p0) {
        return super.setShowWhen(p0);
    }

    private NotificationCompat.Builder super$setDeleteIntent(PendingIntent p0) {
        return super.setDeleteIntent(p0);
    }

    private NotificationCompat.Builder super$setProgress(int p0, int p1, boolean p2) {
        return super.setProgress(p0, p1, p2);
    }

    private NotificationCompat.Builder super$setSubText(CharSequence p0) {
        return super.setSubText(p0);
    }

    /**
     * Object.wait requires the caller to hold this builder's monitor, otherwise it throws
     * IllegalMonitorStateException.
     */
    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private NotificationCompat.Builder super$extend(NotificationCompat.Extender p0) {
        return super.extend(p0);
    }

    private NotificationCompat.Builder super$setOnlyAlertOnce(boolean p0) {
        return super.setOnlyAlertOnce(p0);
    }

    private Object super$getExtender() {
        return super.getExtender();
    }

    private NotificationCompat.Builder super$setVibrate(long[] p0) {
        return super.setVibrate(p0);
    }

    private NotificationCompat.Builder super$setSound(Uri p0, int p1) {
        return super.setSound(p0, p1);
    }

    /**
     * Sets only the inherited text field, so the layout's text view and its visibility stay as
     * they were.
     */
    private NotificationCompat.Builder super$setContentText(CharSequence p0) {
        return super.setContentText(p0);
    }

    private NotificationCompat.Builder super$setCategory(String p0) {
        return super.setCategory(p0);
    }

    private Notification super$getNotification() {
        return super.getNotification();
    }

    private NotificationCompat.Builder super$setTicker(CharSequence p0) {
        return super.setTicker(p0);
    }

    private NotificationCompat.Builder super$setColor(int p0) {
        return super.setColor(p0);
    }

    private NotificationCompat.Builder super$setOngoing(boolean p0) {
        return super.setOngoing(p0);
    }

    private NotificationCompat.Builder super$setLargeIcon(Bitmap p0) {
        return super.setLargeIcon(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private NotificationCompat.Builder super$setVisibility(int p0) {
        return super.setVisibility(p0);
    }

    private NotificationCompat.Builder super$setStyle(NotificationCompat.Style p0) {
        return super.setStyle(p0);
    }

    private NotificationCompat.Builder super$setContentInfo(CharSequence p0) {
        return super.setContentInfo(p0);
    }

    private NotificationCompat.Builder super$setTicker(CharSequence p0, RemoteViews p1) {
        return super.setTicker(p0, p1);
    }

    private NotificationCompat.Builder super$addAction(NotificationCompat.Action p0) {
        return super.addAction(p0);
    }

    private NotificationCompat.Builder super$setSmallIcon(int p0, int p1) {
        return super.setSmallIcon(p0, p1);
    }

    private NotificationCompat.Builder super$setPriority(int p0) {
        return super.setPriority(p0);
    }

    private NotificationCompat.Builder super$setAutoCancel(boolean p0) {
        return super.setAutoCancel(p0);
    }

    private NotificationCompat.Builder super$setWhen(long p0) {
        return super.setWhen(p0);
    }

    /**
     * Replaces the content view registered by the constructor, but mContentView still points to
     * the original layout and build still assigns that one below API 11.
     */
    private NotificationCompat.Builder super$setContent(RemoteViews p0) {
        return super.setContent(p0);
    }

    private NotificationCompat.Builder super$addExtras(Bundle p0) {
        return super.addExtras(p0);
    }

    private NotificationCompat.Builder super$setLights(int p0, int p1, int p2) {
        return super.setLights(p0, p1, p2);
    }

    /**
     * Returns the superclass result without the contentView assignment that the public build
     * performs on old platforms.
     */
    private Notification super$build() {
        return super.build();
    }

    private NotificationCompat.Builder super$setFullScreenIntent(PendingIntent p0, boolean p1) {
        return super.setFullScreenIntent(p0, p1);
    }

    private NotificationCompat.Builder super$setExtras(Bundle p0) {
        return super.setExtras(p0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private NotificationCompat.Builder super$setPublicVersion(Notification p0) {
        return super.setPublicVersion(p0);
    }

    private NotificationCompat.Builder super$setGroup(String p0) {
        return super.setGroup(p0);
    }

    private Bundle super$getExtras() {
        return super.getExtras();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private NotificationCompat.Builder super$setGroupSummary(boolean p0) {
        return super.setGroupSummary(p0);
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the class implements Cloneable; that
     * exception would leave access$super through rethrow$.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private NotificationCompat.Builder super$setContentIntent(PendingIntent p0) {
        return super.setContentIntent(p0);
    }

    /**
     * This single-argument form sets only the inherited icon, while the public override also
     * updates the layout's image view.
     */
    private NotificationCompat.Builder super$setSmallIcon(int p0) {
        return super.setSmallIcon(p0);
    }
}
