package com.dordalor.cloud.gesturelock;

import android.content.Context;

/** Stores and checks the app lock's pattern. */
public class LockPatternUtils {
    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    public void clearLock() {
        throw new UnsupportedOperationException("not yet written");
    }
}
