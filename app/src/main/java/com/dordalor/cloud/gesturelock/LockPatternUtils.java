package com.dordalor.cloud.gesturelock;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stores and checks the app lock's pattern, kept as a SHA-256 hash in shared preferences. */
public class LockPatternUtils {
    private static final String PATTERN_KEY = "lock_pattern";

    /** Whether the lock was opened (or set) since the process started. */
    public static boolean unlocked;

    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("gesture_lock", Context.MODE_PRIVATE);
    }

    public boolean savedPatternExists() {
        // Checks only that a hash is stored, not what it is.
        return prefs().contains(PATTERN_KEY);
    }

    /** Keeps the pattern, a string of the touched cells (0-8) in order. */
    public void saveLockPattern(String pattern) {
        prefs().edit().putString(PATTERN_KEY, hash(pattern)).apply();
    }

    public boolean checkPattern(String pattern) {
        // With nothing saved the stored value is null, and every pattern fails.
        return hash(pattern).equals(prefs().getString(PATTERN_KEY, null));
    }

    public void clearLock() {
        prefs().edit().remove(PATTERN_KEY).apply();
    }

    private static String hash(String pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pattern.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 32 bytes give 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
