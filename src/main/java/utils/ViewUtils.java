package utils;

import android.os.SystemClock;

/**
 * Guards the pay screens' buttons and rows against a second tap right after the first: a tap
 * within 500 ms of the last one that got through is a fast click, and its caller drops it.
 */
public final class ViewUtils {
    private static long lastClickTime;

    private ViewUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
