// Stand-in for the Instant Run runtime's IncrementalChange: the hook that a hot-swapped class body
// would be reached through. Nothing sets it here, so every $change field stays null at run time.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object _access$dispatch(String methodSignature, Object... args);

    Object access$dispatch(String methodSignature, Object... args);
}
