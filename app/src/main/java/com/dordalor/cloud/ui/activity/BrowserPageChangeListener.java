/*
 * Reacts to page changes in the browser activity's ViewPager. When $change holds no Instant Run
 * patch, only a page selection does work: it stores the position on the activity, rebuilds the
 * options menu, moves the pager, sets the up button and then reports the tab change, while the two
 * scroll callbacks do nothing. When $change is set, the constructor and every callback forward to
 * the patch instead. access$super and the private super$ methods let patched code reach Object's
 * own implementations, and rethrow$ lets their throwables out unchanged.
 */
package com.dordalor.cloud.ui.activity;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class BrowserPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Each method reads this volatile slot once into a local, so its null check and its dispatch
     * use the same patch even if the field is replaced in between.
     */
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Activity whose position, menu, pager and up button each selection updates; either
     * constructor sets it exactly once.
     */
    public final BrowserActivity activity;

    public BrowserPageChangeListener(BrowserActivity activity) {
        IncrementalChange change = $change;
        // Assigned before any dispatch, so the instance already holds its activity when a patched
        // body runs.
        this.activity = activity;
        // Instant Run: a hot-swapped patch supplies the constructor body
        if (change != null) {
            // init$args gets a null where the instance belongs, plus the argument; index 0 of its
            // result is the argument array that the body step takes.
            Object[] os = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/activity/BrowserPageChangeListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, activity, new Object[0]});
            Object[] os1 = (Object[]) os[0];
            // Puts the real instance into the slot left null above, so init$body runs against this
            // object.
            os1[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/activity/BrowserPageChangeListener;Lcom/dordalor/cloud/ui/activity/BrowserActivity;[Ljava/lang/Object;)V",
                    os1);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IncrementalChange change = $change;
        // Without a patch, the scroll progress is ignored.
        if (change != null) change._access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
    }

    public void onPageSelected(int position) {
        IncrementalChange change = $change;
        if (change != null) change._access$dispatch("onPageSelected.(I)V", new Object[]{this, Integer.valueOf(position)});
        else {
            // Stored before the menu is invalidated, so a menu rebuild that reads the position
            // sees the new page.
            BrowserActivity.setCurrentPosition(activity, position);
            activity.supportInvalidateOptionsMenu();
            // true requests a smooth scroll to the page that was just reported as selected.
            BrowserActivity.getPager(activity).setCurrentItem(position, true);
            // A nonzero getCurrentPosition always disables the up button. At zero, the button is
            // enabled only while getNavContext() reports inRepo(); otherwise it keeps whatever
            // state it had.
            if (BrowserActivity.getCurrentPosition(activity) != 0)
                activity.disableUpButton();
            else
                if (activity.getNavContext().inRepo())
                    activity.enableUpButton();
            // onTabChanged receives the position only after the menu, the pager and the up button
            // have been updated.
            BrowserActivity.onTabChanged(activity, position);
        } 
    }

    public void onPageScrollStateChanged(int state) {
        IncrementalChange change = $change;
        // The scroll state is ignored unless a patch handles it.
        if (change != null) change._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
    }

    /**
     * Reload constructor. The hash of the name in initArgs[1] picks one of two bodies. One leaves
     * activity null, the other takes the activity from initArgs[2]. Unknown names throw.
     */
    BrowserPageChangeListener(Object[] initArgs, InstantReloadException instantReloadException) {
        // Cast without a check: a non-String at index 1 throws ClassCastException before the
        // switch is reached.
        String s = (String) initArgs[1];
        switch(s.hashCode()) {
        // activity is final, so each case assigns it once; this branch throws instead, so no
        // object with an unassigned field survives.
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[] {
                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/BrowserPageChangeListener"
            }));

        case -1968665286: 
            this.activity = null;
            break;

        case 1095121868: 
            this.activity = (BrowserActivity) initArgs[2];
            break;
        }
    }

    // Instant Run: lets patched code reach the superclass implementations
    public static Object access$super(BrowserPageChangeListener o, String s, Object... os) {
        try {
            Object result;
            // Matches on hashCode alone, so any name that shares one of these hashes takes that
            // branch.
            switch (s.hashCode()) {
                case -2128160755:
                    result = o.super$toString();
                    break;
                case -1554832987:
                    o.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // Delegates to Object.wait(long), which throws IllegalMonitorStateException
                    // unless the caller holds this object's monitor.
                    o.super$wait(((Number) os[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = o.super$getClass();
                    break;
                case 1403628309:
                    result = Integer.valueOf(o.super$hashCode());
                    break;
                case 1814730534:
                    result = Boolean.valueOf(o.super$equals(os[0]));
                    break;
                case 2025021518:
                    result = o.super$clone();
                    break;
                default:
                    // This exception is caught just below and passes through rethrow$ as the same
                    // object.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/ui/activity/BrowserPageChangeListener"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // rethrow$ never returns; the throw keyword only tells the compiler that this branch
            // ends.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable is erased, so nothing is checked at run time and a checked
        // exception leaves without being declared.
        throw (T) thrown;
    }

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
