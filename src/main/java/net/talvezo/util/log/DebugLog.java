package net.talvezo.util.log;

import android.util.Log;

/**
 * Debug output under the caller's tag.
 */
public final class DebugLog {

    /**
     * Debug priority; the tag goes through unchanged.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
