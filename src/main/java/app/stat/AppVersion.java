/*
 * Keeps the app's version name and code as strings for analytics reports, read from the package
 * manager on demand, along with a handler on a background thread and two debug-log helpers gated
 * by the config's logEnabled flag. Both version fields start empty, and
 * StatReporter.buildLogParams calls loadVersion whenever it finds one of them empty.
 */
package app.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import app.factory.AppHost;
import threads.HandlerThreads;

public final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();
    /**
     * Bound to the looper of the thread made in the static block, so runnables posted here run on
     * that thread one after another, in posting order.
     */
    public static Handler dbHandler;
    public static String versionName;
    public static String versionCode;

    static {
        HandlerThread backgroundThread = HandlerThreads.create("statistics_background_run");
        Looper looper = backgroundThread.getLooper();
        dbHandler = new Handler(looper);
        versionName = "";
        versionCode = "";
    }

    /**
     * Unlike logDebug, this reads the config flag at once, without waiting on the ready latch.
     */
    public final void logAdd(String message) {
        boolean logEnable = AppHost.getConfig().logEnabled;
        if (logEnable) {
            Log.d("Stat-add", message);
        }
    }

    public static void logDebug(String message) {
        // The analytics queue's first read of the config: a request that ends while the app's
        // start is still running waits here until initLogReporter has set it, as
        // StatisticsInsertTask does.
        AppHost.Companion.getReadyLatch().block();
        boolean logEnable = AppHost.getConfig().logEnabled;
        if (logEnable) {
            Log.d("Stat-debug", message);
        }
    }

    /**
     * If the package is not found, the stack trace is printed and both fields keep their old
     * values, so fields that are still empty make the next report try again.
     */
    public static void loadVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);

            String version = info.versionName;
            versionName = version;

            int sdkInt = Build.VERSION.SDK_INT;
            // getLongVersionCode exists only from API 28; older releases read the int field
            // instead.
            boolean hasLongVersionCode = sdkInt >= Build.VERSION_CODES.P;

            if (hasLongVersionCode) {
                long longVersionCode = info.getLongVersionCode();
                String codeText = String.valueOf(longVersionCode);
                versionCode = codeText;
            } else {
                int intVersionCode = info.versionCode;
                String codeText = String.valueOf(intVersionCode);
                versionCode = codeText;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
