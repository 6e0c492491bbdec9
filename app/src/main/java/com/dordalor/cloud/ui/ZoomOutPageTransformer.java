/*
 * Scales and fades ViewPager pages as they scroll, so neighbouring pages shrink and dim while the
 * centred page stays full size and opaque. transformPage maps each page's position (0 centred, -1
 * one page to the left, 1 one page to the right) to a horizontal shift, a scale and an alpha.
 * transformPage and construction first read the static $change field; when it is set, the call
 * goes to that IncrementalChange object by signature string and the local body is skipped.
 * access$super lets that object reach Object's own methods by name hash.
 */
package com.dordalor.cloud.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;
    /**
     * Lower bound for the scale: because scaleFactor is max(0.85, 1 - |position|), any page with
     * |position| of 0.15 or more is drawn at 85%.
     */
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    public void transformPage(View view, float position)
    {
        IncrementalChange change = $change;
        if (change != null) {
            // The float is boxed into the argument array, and the return keeps the local transform
            // from also running.
            change._access$dispatch("transformPage.(Landroid/view/View;F)V", new Object[] { this, view, new Float(position) });
            return;
        }
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages beyond one page away are only hidden, with alpha 0; their scale and translation
        // keep whatever values they were last given.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // Example: a 600x1000 page at position 0.5 gets scale 0.85, vertMargin 75 and
            // horzMargin 45, so the branch below sets translationX to -45 + 37.5 = -7.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The two branches are mirror images, so pages at -p and +p get shifts of equal size
            // and opposite sign.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);

        }
    }
    private void initSelf()
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            // The first element of the returned array is reused as the body arguments, and this is
            // stored in its slot 0 before the init$body dispatch.
            Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/ZoomOutPageTransformer;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, new Object[0] });
            Object[] bodyArgs = (Object[]) args[0];
            initWithArgs(args, null);
            bodyArgs[0] = this;
            change._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/ZoomOutPageTransformer;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    private void initWithArgs(Object[] args, InstantReloadException warning)
    {
        String target = (String) args[1];
        // Instant Run dispatches on the hash of the target signature
        switch (target.hashCode()) {
            // Any target whose hash matches neither case throws an InstantReloadException that
            // names the target and its hash.
            case -2023142657:
                initSelf();
                break;
            case -1968665286:
                break;
            default:
                throw new InstantReloadException((new StringBuilder("String switch could not find '")).append(target).append("' with hashcode ").append(target.hashCode()).append(" in com/dordalor/cloud/ui/ZoomOutPageTransformer").toString());
        }
        return;
    }

    /**
     * Picks one of the super$ helpers by the hash of name; primitive results are boxed and void
     * calls yield null.
     */
    public static Object access$super(ZoomOutPageTransformer transformer, String name, Object... args)
    {
        try {
            Object result;
            switch (name.hashCode()) {
                case -2128160755:
                    result = transformer.super$toString();
                    break;
                case -1554832987:
                    transformer.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    transformer.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = transformer.super$getClass();
                    break;
                case 1403628309:
                    result = new Integer(transformer.super$hashCode());
                    break;
                case 1814730534:
                    result = new Boolean(transformer.super$equals(args[0]));
                    break;
                case 2025021518:
                    result = transformer.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/ZoomOutPageTransformer"));
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause on the
     * caller; the method never returns, and the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e)
            throws T
    {
        throw (T) e;
    }

    /**
     * The super$ helpers call Object's implementations directly, skipping any override in this
     * class.
     */
    private String super$toString()
    {
        return super.toString();
    }

    private void super$finalize() throws Throwable
    {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException
    {
        super.wait(timeout);
    }

    private Class super$getClass()
    {
        return super.getClass();
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }

    private boolean super$equals(Object other)
    {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * The public constructor only runs initSelf, which does nothing while $change is null.
     */
    public ZoomOutPageTransformer()
    {
        initSelf();
    }

    /**
     * Builds an instance from dispatched arguments by routing args through initWithArgs.
     */
    ZoomOutPageTransformer(Object[] args, InstantReloadException warning)
    {
        initWithArgs(args, warning);
    }

}
