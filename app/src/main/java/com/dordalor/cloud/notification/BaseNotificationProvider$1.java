package com.dordalor.cloud.notification;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.transfer.TransferService;

import java.util.TimerTask;

public final class BaseNotificationProvider$1 extends TimerTask {

    public static final long serialVersionUID = 0L;

    public static transient volatile IncrementalChange $change;

    public final TransferService transferService;

    public BaseNotificationProvider$1(final TransferService transferService) {
        this.transferService = transferService;
        final IncrementalChange localIncrementalChange = $change;

        if (localIncrementalChange != null) {
            final Object[] arrayOfObject = (Object[])
                    localIncrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/notification/BaseNotificationProvider$1;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[] { null, transferService, new Object[0] });
            final Object[] bodyArgs = (Object[]) arrayOfObject[0];
            bodyArgs[0] = this;
            localIncrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/notification/BaseNotificationProvider$1;Lcom/dordalor/cloud/transfer/TransferService;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    @Override
    public void run() {
        final IncrementalChange localIncrementalChange = $change;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("run.()V", new Object[] { this });
            return;
        }
        if (!this.transferService.isTransferring()) {
            this.transferService.stopForeground(true);
        }
    }

    // Dispatches a superclass call selected by the hash of its signature
    public static Object access$super(final BaseNotificationProvider$1 task, final String signature, final Object... args) {
        try {
            Object result;
            switch (signature.hashCode()) {
                case -2128160755:
                    result = task.super$toString();
                    break;
                case -1929064749:
                    result = new Long(task.super$scheduledExecutionTime());
                    break;
                case -1554832987:
                    task.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    task.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 201261558:
                    result = task.super$getClass();
                    break;
                case 1403628309:
                    result = new Integer(task.super$hashCode());
                    break;
                case 1814730534:
                    result = new Boolean(task.super$equals(args[0]));
                    break;
                case 1887430149:
                    result = new Boolean(task.super$cancel());
                    break;
                case 2025021518:
                    result = task.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()),
                            "com/dordalor/cloud/notification/BaseNotificationProvider$1"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private long super$scheduledExecutionTime() {
        return super.scheduledExecutionTime();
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

    private boolean super$cancel() {
        return super.cancel();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
