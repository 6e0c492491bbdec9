package com.galdarex.logcatgrabber;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public final class R {
    public static transient volatile IncrementalChange $change;
    public static final long serialVersionUID = 0L;

    public static final class string {
        public static transient volatile IncrementalChange $change;
        public static final int app_name = 2131100038;
        public static final long serialVersionUID = 0L;

        public string() {
            initInstance();
        }

        string(Object[] objArr, InstantReloadException instantReloadException) {
            initWithArgs(objArr, instantReloadException);
        }

        // Routes super calls made by swapped-in code to the superclass implementation.
        public static Object access$super(string instance, String str, Object... objArr) {
            try {
                Object result;
                switch (str.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1554832987:
                        instance.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.super$wait(((Number) objArr[0]).longValue());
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
                            boolean equals = instance.super$equals(objArr[0]);
                            result = new Boolean(equals);
                            break;
                        }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                str, Integer.valueOf(str.hashCode()), "com/galdarex/logcatgrabber/R$string"));
                }
                return result;
            } catch (Throwable th) {
                throw throwOnInaccessibleReachable(th);
            }
        }

        private void initInstance() {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange != null) {
                Object[] objArr = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/galdarex/logcatgrabber/R$string;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                incrementalChange._access$dispatch("init$body.(Lcom/galdarex/logcatgrabber/R$string;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
            String str = (String) objArr[1];
            switch (str.hashCode()) {
                case -1968665286:
                    break;
                case 726204527:
                    initInstance();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/galdarex/logcatgrabber/R$string"));
            }
        }

        private static <T extends Throwable> RuntimeException throwOnInaccessibleReachable(Throwable th) throws T {
            throw (T) th;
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

    R(Object[] objArr, InstantReloadException instantReloadException) {
        initWithArgs(objArr, instantReloadException);
    }

    public R() {
        initInstance();
    }

    // Routes super calls made by swapped-in code to the superclass implementation.
    public static Object access$super(R instance, String str, Object... objArr) {
        try {
            Object result;
            switch (str.hashCode()) {
                case -2128160755:
                    result = instance.super$toString();
                    break;
                case -1554832987:
                    instance.super$finalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.super$wait(((Number) objArr[0]).longValue());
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
                        boolean equals = instance.super$equals(objArr[0]);
                        result = new Boolean(equals);
                        break;
                    }
                case 2025021518:
                    result = instance.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()), "com/galdarex/logcatgrabber/R"));
            }
            return result;
        } catch (Throwable th) {
            throw throwOnInaccessibleReachable(th);
        }
    }

    private void initInstance() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] objArr = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/galdarex/logcatgrabber/R;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] objArr2 = (Object[]) objArr[0];
            initWithArgs(objArr, null);
            objArr2[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/galdarex/logcatgrabber/R;[Ljava/lang/Object;)V", objArr2);
        }
    }

    private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
        String str = (String) objArr[1];
        switch (str.hashCode()) {
            case -1968665286:
                break;
            case 513785524:
                initInstance();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/galdarex/logcatgrabber/R"));
        }
    }

    private static <T extends Throwable> RuntimeException throwOnInaccessibleReachable(Throwable th) throws T {
        throw (T) th;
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
