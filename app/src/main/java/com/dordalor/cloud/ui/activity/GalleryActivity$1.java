package com.dordalor.cloud.ui.activity;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.util.Utils;

/**
 * Button listener for GalleryActivity that routes each click by the clicked view's id.
 */
public class GalleryActivity$1 implements View.OnClickListener {
    public static transient volatile IncrementalChange $change;
    final public static long serialVersionUID = 0;
    public final GalleryActivity this$0;

    public GalleryActivity$1(GalleryActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Ids other than detail, download and upload fall to the default branch and do
            // nothing.
            switch (view.getId()) {
                case R.id.detail:
                    // detail and upload receive one path joined by Utils.pathJoin from the
                    // access$100 and access$200 values. download receives those two values
                    // separately.
                    GalleryActivity.access$300(this.this$0, GalleryActivity.access$000(this.this$0), Utils.pathJoin(GalleryActivity.access$100(this.this$0), new String[]{GalleryActivity.access$200(this.this$0)}));
                    break;
                case R.id.download:
                    GalleryActivity.access$400(this.this$0, GalleryActivity.access$000(this.this$0), GalleryActivity.access$100(this.this$0), GalleryActivity.access$200(this.this$0));
                    break;
                case R.id.upload:
                    GalleryActivity.access$500(this.this$0, GalleryActivity.access$000(this.this$0), Utils.pathJoin(GalleryActivity.access$100(this.this$0), new String[]{GalleryActivity.access$200(this.this$0)}));
                    break;
                default:
                    break;
            }
        }
    }

    // Lets reloaded code call the superclass implementations by signature.
    public static Object access$super(GalleryActivity$1 instance, String methodSignature, Object... args) {
        try {
            Object result;
            // The match is on the signature's hashCode. An unknown signature throws
            // InstantReloadException naming the signature, its hash and this class.
            switch (methodSignature.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    // args[0] must be a Number. Its long value is passed to wait as the timeout in
                    // milliseconds.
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
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/dordalor/cloud/ui/activity/GalleryActivity$1"));
            }
            return result;
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked exceptions from finalize, wait or clone escape without a
            // throws clause.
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
