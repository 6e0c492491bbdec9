/*
 * Holds one block's record: an id, a path, a total size and a finished count, with value equality
 * and serialization support. When the static $change hook is set, the accessors, equals, hashCode
 * and construction forward to it instead of running their own bodies. access$super and the super$
 * helpers let that swapped-in code reach the Object implementations, and initInstance and
 * initWithArgs split construction into an argument step and a body step.
 */
package com.dordalor.cloud.data;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.Serializable;

public class Block implements Serializable {
    /**
     * Volatile, so a hook installed on one thread is seen by calls on others; null means every
     * method runs its own body.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Fixed so a Block serialized by one build still deserializes in another; a mismatch makes
     * Java serialization reject the stream.
     */
    public static final long serialVersionUID = -2624495216461566648L;

    public String blockId;
    public String path;
    public long size;
    public long finished;

    public String getPath() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getPath.()Ljava/lang/String;", new Object[]{this});
        }
        return path;
    }

    public void setPath(String path) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
        } else {
            this.path = path;
        }
    }

    /**
     * Returns the stored long widened to float, so a size of 1024 comes back as 1024.0f.
     */
    public float getSize() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The hook returns a boxed value, so it is read through Number to accept any numeric
            // box.
            return ((Number) incrementalChange._access$dispatch("getSize.()F", new Object[]{this})).floatValue();
        }
        return size;
    }

    public void setSize(long size) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The long is boxed because the hook takes its arguments as an Object array.
            incrementalChange._access$dispatch("setSize.(J)V", new Object[]{this, new Long(size)});
        } else {
            this.size = size;
        }
    }

    public float getFinished() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch("getFinished.()F", new Object[]{this})).floatValue();
        }
        // Same widening as getSize: a finished count of 512 is returned as 512.0f.
        return finished;
    }

    public void setFinished(long finished) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("setFinished.(J)V", new Object[]{this, new Long(finished)});
        } else {
            this.finished = finished;
        }
    }

    public String getBlockId() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getBlockId.()Ljava/lang/String;", new Object[]{this});
        }
        return blockId;
    }

    public void setBlockId(String blockId) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange._access$dispatch("setBlockId.(Ljava/lang/String;)V", new Object[]{this, blockId});
        } else {
            this.blockId = blockId;
        }
    }

    public Block(String blockId, String path, long size, long finished) {
        initInstance(blockId, path, size, finished);
    }

    /**
     * Lets swapped-in code build a Block from a packed argument array instead of the four typed
     * parameters.
     */
    Block(Object[] objArr, InstantReloadException instantReloadException) {
        initWithArgs(objArr, instantReloadException);
    }

    @Override
    public boolean equals(Object object) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, object})).booleanValue();
        }
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Block block = (Block) object;
        // The cheap primitive checks run before the string comparison; any mismatch short-circuits
        // to false.
        if (this.size != block.size || this.finished != block.finished || !this.blockId.equals(block.blockId)) {
            return false;
        }
        String str = this.path;
        String str2 = block.path;
        // path is compared null-safely, so two Blocks whose paths are both null, with the same
        // other fields, are equal.
        if (str != null) {
            return str.equals(str2);
        }
        return str2 == null;
    }

    @Override
    public int hashCode() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Combines the fields with multiplier 31 in the same set equals compares, keeping equal
        // Blocks at equal hashes; for example, with path null and size and finished 0, the result
        // is blockId.hashCode() times 29791.
        int hashCode = this.blockId.hashCode() * 31;
        String str = this.path;
        // Each long is folded to an int by XOR of its high and low halves, so size 5 contributes
        // 5.
        return ((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + ((int) (this.size ^ (this.size >>> 32)))) * 31) + ((int) (this.finished ^ (this.finished >>> 32)));
    }

    // Routes super calls made by swapped-in code to the superclass implementation.
    public static Object access$super(Block instance, String str, Object... objArr) {
        try {
            Object result;
            // The method is chosen by the hash of its name string, and the matching super$ helper
            // runs it on the given instance.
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
                    // A name with no matching case cannot be routed and ends the call with an
                    // InstantReloadException naming the string and its hash.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/data/Block"));
            }
            return result;
        } catch (Throwable th) {
            // Rethrows the original Throwable unchanged, whether or not it is checked.
            throw throwOnInaccessibleReachable(th);
        }
    }

    private void initInstance(String blockId, String path, long size, long finished) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The hook first returns an array whose element 0 is the argument array for the body
            // step and whose element 1 is a string that initWithArgs switches on.
            Object[] objArr = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/data/Block;Ljava/lang/String;Ljava/lang/String;JJ[Ljava/lang/Object;)Ljava/lang/Object;",
                    new Object[]{null, blockId, path, new Long(size), new Long(finished), new Object[0]});
            Object[] objArr2 = (Object[]) objArr[0];
            initWithArgs(objArr, null);
            // Slot 0 of the argument array is filled with this instance only after the argument
            // step, so the body step runs against the object being built.
            objArr2[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/data/Block;Ljava/lang/String;Ljava/lang/String;JJ[Ljava/lang/Object;)V",
                    objArr2);
        } else {
            this.blockId = blockId;
            this.path = path;
            this.size = size;
            this.finished = finished;
        }
    }

    private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
        String str = (String) objArr[1];
        // One case accepts the arguments as they are; the other reads the four fields from slots 2
        // to 5 and runs initInstance with them.
        switch (str.hashCode()) {
            case -1968665286:
                break;
            case -653233803:
                initInstance((String) objArr[2], (String) objArr[3], ((Number) objArr[4]).longValue(), ((Number) objArr[5]).longValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/data/Block"));
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only lets callers write throw; the method never returns.
     */
    private static <T extends Throwable> RuntimeException throwOnInaccessibleReachable(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Each super$ helper exposes one Object method to access$super, which cannot call super on
     * another instance directly.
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
