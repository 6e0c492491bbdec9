package com.dordalor.cloud.ui.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.transfer.TransferService;

/**
 * Service connection for SwitchStorageTask that keeps the outer task's TransferService reference
 * in step with the binding.
 */
public class SwitchStorageTask$1 implements ServiceConnection {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0;
    public final SwitchStorageTask this$0;

    public SwitchStorageTask$1(final SwitchStorageTask this$0) {
        super();
        // The volatile field is read once so the check and dispatch use one value.
        final IncrementalChange localIncrementalChange = $change;
        // The outer reference is set first so reloaded constructor code can use it.
        this.this$0 = this$0;
        if (localIncrementalChange != null) {
            final Object[] array = (Object[]) localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask$1;Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{
                    null,
                    this$0,
                    new Object[0]
            });
            // Slot 0 of the body arguments receives this instance before the body step.
            final Object[] bodyArgs = (Object[]) array[0];
            bodyArgs[0] = this;
            localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask$1;Lcom/dordalor/cloud/ui/dialog/SwitchStorageTask;[Ljava/lang/Object;)V", bodyArgs);
            return;
        }
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // With a reloaded version present, the connect handling below is skipped.
        final IncrementalChange localIncrementalChange = SwitchStorageTask$1.$change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{
                    this,
                    componentName,
                    binder
            });
            return;
        }
        // The binder is cast to TransferService.TransferBinder; binding to any other service would
        // throw ClassCastException here.
        SwitchStorageTask.access$002(this.this$0, ((TransferService.TransferBinder) binder).getService());
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        // With a reloaded version present, the disconnect handling below is skipped.
        final IncrementalChange localIncrementalChange = SwitchStorageTask$1.$change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{
                    this,
                    componentName
            });
            return;
        }
        // The stored service is cleared on disconnect, so the outer task must check for null
        // before using it.
        SwitchStorageTask.access$002(this.this$0, null);
    }

    // Lets reloaded code reach the superclass methods, picked by the hash of their signature.
    public static Object access$super(final SwitchStorageTask$1 self, final String name, final Object... args) {
        try {
            switch (name.hashCode()) {
                case -2128160755:
                    return self.super$toString();
                case -1554832987:
                    self.super$finalize();
                    return null;
                case -1021472056:
                    self.super$wait(((Number) args[0]).longValue());
                    return null;
                case 201261558:
                    return self.super$getClass();
                case 1403628309:
                    return new Integer(self.super$hashCode());
                case 1814730534:
                    return new Boolean(self.super$equals(args[0]));
                case 2025021518:
                    return self.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/ui/dialog/SwitchStorageTask$1"));
            }
        } catch (final Throwable throwable) {
            // Checked and unchecked exceptions alike are rethrown with their own type.
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The generic cast hides checked exceptions from the compiler; the return never happens.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(final long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(final Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
