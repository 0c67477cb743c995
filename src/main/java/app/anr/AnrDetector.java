/*
 * Detects when this app's own process is listed as not responding and saves the main thread's
 * stack as an instrument report. reportRunnable looks up the ActivityManager from the SDK
 * application context and calls checkForAnr, and scheduler is a single-threaded scheduled executor
 * held alongside it. checkForAnr turns the stack into a JSON array string and compares it with
 * lastReport, its only mutable state, so a stack identical to the last saved one is not saved
 * twice. Any Throwable is passed to FensaTix.reportCrash.
 */
package app.anr;

import android.app.ActivityManager;
import android.os.Looper;
import android.os.Process;

import com.facebook.internal.instrument.InstrumentData;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

import app.fensatix.FensaTix;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.InstrumentUtility;

import kotlin.jvm.internal.Intrinsics;

public final class AnrDetector {

    public static final AnrDetector INSTANCE = null;

    public static final Runnable reportRunnable = () -> checkForAnr((ActivityManager) FacebookSdk.getApplicationContext().getSystemService("activity"));

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static final int myUid = Process.myUid();

    /**
     * Holds only the latest saved stack, so an earlier stack can be saved again once a different
     * one has replaced it.
     */
    public static String lastReport = "";

    public static final void checkForAnr(ActivityManager activityManager) {
        if (FensaTix.isIgnored(AnrDetector.class)) {
            return;
        }
        try {
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
            if (processesInErrorState != null) {
                for (ActivityManager.ProcessErrorStateInfo it : processesInErrorState) {
                    // condition 2: the process is not responding
                    if (it.condition == 2 && it.uid == myUid) {
                        Thread thread = Looper.getMainLooper().getThread();
                        StackTraceElement[] stackTrace = thread.getStackTrace();
                        JSONArray jSONArray = new JSONArray();
                        for (StackTraceElement stackTraceElement : stackTrace) {
                            jSONArray.put(stackTraceElement.toString());
                        }
                        String jSONArray2 = jSONArray.toString();
                        // lastReport changes only when a report is saved, and saving also needs
                        // isSDKRelatedThread to accept the main thread.
                        if (!Intrinsics.areEqual(jSONArray2, lastReport) && InstrumentUtility.isSDKRelatedThread(thread)) {
                            lastReport = jSONArray2;
                            InstrumentData.Builder.build(it.shortMsg, jSONArray2).save();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            FensaTix.reportCrash(th, AnrDetector.class);
        }
    }
}
