/*
 * Measures the current process memory and either logs it or returns it as text. Heap limits come
 * from Runtime in bytes and are first divided down to kilobytes; Debug.MemoryInfo totals are
 * already in kilobytes. Every figure is then divided by 1024.0 and printed as megabytes with two
 * decimals. The constructor logs a warning that names the activity, and the two static methods
 * return strings, for example for use as a crash report key.
 */
package com.tortenix.polishRack2.util;

import android.app.Activity;
import android.os.Debug;

import timber.log.Timber;

/**
 * Helper that reports the process memory usage
 */
public class MemoryDebug {

    public MemoryDebug(Activity context) {
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);

        // Converts bytes to kilobytes as an int. For a 48 MB limit, 50331648 / 1024 = 49152, which
        // is later printed as 49152 / 1024.0 = 48.00 MB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int freeMemory = (int) (Runtime.getRuntime().freeMemory() / 1024);

        Timber.w(
                "Activity: %s - Free=%.2f MB, MaxMem=%.2f MB, Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
                context.getClass().getSimpleName(),
                freeMemory / 1024.0,
                maxMemory / 1024.0,
                debugMemoryInfo.getTotalPss() / 1024.0,
                debugMemoryInfo.getTotalPrivateDirty() / 1024.0,
                debugMemoryInfo.getTotalSharedDirty() / 1024.0
        );
    }

    /**
     * Expanded memory info.  Ex.
     * Free=6.20 MB, MaxMem=48.00 MB, Memory: Pss=46.73 MB, Private=20.93 MB, Shared=1.73 MB
     */
    public static String memoryDebugString() {
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);

        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int freeMemory = (int) (Runtime.getRuntime().freeMemory() / 1024);

        return String.format(
                "Free=%.2f MB, MaxMem=%.2f MB, Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
                freeMemory / 1024.0,
                maxMemory / 1024.0,
                debugMemoryInfo.getTotalPss() / 1024.0,
                debugMemoryInfo.getTotalPrivateDirty() / 1024.0,
                debugMemoryInfo.getTotalSharedDirty() / 1024.0
        );
    }

    /**
     * Short memory info.  Ex.
     * Max=48.00 MB, Priv=20.93 MB, Shared=1.73 MB
     */
    public static String memoryDebugStringShort() {
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);

        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        long freeMemory = Runtime.getRuntime().freeMemory() / 1024;

        // The short form reports only the heap limit and the private and shared dirty totals,
        // without free heap or PSS.
        return String.format(
                "Max=%.2f MB, Priv=%.2f MB, Shared=%.2f MB",
                maxMemory / 1024.0,
                debugMemoryInfo.getTotalPrivateDirty() / 1024.0,
                debugMemoryInfo.getTotalSharedDirty() / 1024.0
        );
    }
}
