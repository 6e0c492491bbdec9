package com.dordalor.cloud.ui.activity;

import android.support.v4.view.ViewPager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.data.SeafPhoto;

/**
 * Page listener that keeps GalleryActivity's counter and name labels in step with the pager.
 */
public class GalleryActivity$2 implements ViewPager.OnPageChangeListener {
    public static transient volatile IncrementalChange $change;
    final public static long serialVersionUID = 0;
    public final GalleryActivity this$0;

    public GalleryActivity$2(GalleryActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * All the work happens here. This callback fires repeatedly while a page is dragged, not once
     * per page, so the labels are reset many times during a swipe.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        } else {
            // position is zero-based, and adding one gives the shown number. For example, position
            // 0 shows "1" and position 4 shows "5".
            GalleryActivity.access$600(this.this$0).setText(String.valueOf(position + 1));
            // The position is stored first, and the check below reads it back through access$700.
            GalleryActivity.access$702(this.this$0, position);
            // When the stored position equals the size of the list from access$800, the lookup is
            // skipped, because get at index size throws IndexOutOfBoundsException.
            if (GalleryActivity.access$700(this.this$0) != GalleryActivity.access$800(this.this$0).size()) {
                // Each list element is cast to SeafPhoto. An element of another type throws
                // ClassCastException.
                GalleryActivity.access$202(this.this$0, ((SeafPhoto) GalleryActivity.access$800(this.this$0).get(GalleryActivity.access$700(this.this$0))).getName());
                GalleryActivity.access$900(this.this$0).setText(GalleryActivity.access$200(this.this$0));
            }
        }
    }

    /**
     * This does nothing unless a replacement is installed in $change. Label updates rely on
     * onPageScrolled instead.
     */
    public void onPageSelected(int position) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
        }
    }

    /**
     * This is also a no-op without a replacement in $change.
     */
    public void onPageScrollStateChanged(int state) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    // Lets reloaded code call the superclass implementations by signature.
    public static Object access$super(GalleryActivity$2 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // The switch is keyed by the signature's hashCode. An unmatched signature throws
            // InstantReloadException with the signature, its hash and this class.
            switch (methodSignature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = instance.super$getClass();
                    break;
                case 1403628309:
                    {
                        int hashCode = instance.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                case 1814730534:
                    {
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$2"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // Checked throwables from finalize, wait or clone pass through rethrow$ undeclared.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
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
