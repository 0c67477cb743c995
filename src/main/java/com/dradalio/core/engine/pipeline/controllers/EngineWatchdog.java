/*
 * Detects a stalled engine and writes a diagnostic dump. The engine reports progress through
 * setLatestValue. After onStart2, a timer task runs every second and compares the latest value
 * with the one seen at the previous check. If nothing has moved, the task writes the EngineDumper
 * output as dump.json inside a zip file named with a random UUID under dumpDir. After a successful
 * dump, it waits for the manager's lock and swaps in an unscheduled timer, so checking stops until
 * onStart2 runs again. resetTimer and onStopped also stop checking. The latest value, the previous
 * value and the timer are shared with the timer thread under lock.
 */
package com.dradalio.core.engine.pipeline.controllers;

import com.apm.common.annotation.Log;
import com.apm.common.annotation.MethodLogReporter;
import com.dradalio.sdk.impl.manager.KTVAbstractManager;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import transcode.TranscodeCallback;

import media.pipeline.api.PipelineState;

import media.timing.TimeValue;

public class EngineWatchdog implements PipelineState.StateListener, TranscodeCallback {

    public interface DumpHost {
    }

    /**
     * Delay before the first check.
     */
    public static final TimeValue checkInterval = TimeValue.fromMillis(1000L);
    /**
     * Interval between checks; onStart2 converts it to milliseconds.
     */
    public static final TimeValue.Delta dumpPeriod = TimeValue.Delta.fromMillis(1000L);
    /**
     * A cancelled Timer cannot accept new tasks, so each cancel in this class is followed by a new
     * Timer. Its "KTV_" name keeps it out of the thread-stack dump.
     */
    public Timer timer = new Timer("KTV_Detector");
    public final EngineWatchdog.DumpHost host;
    public final String dumpDir;
    public final KTVEngine engine;

    public EngineWatchdog(String dumpDir, DumpHost host, KTVEngine engine) {
        this.dumpDir = dumpDir;
        this.host = host;
        this.engine = engine;
    }

    public static class WatchdogTask extends TimerTask {

        public final EngineWatchdog watchdog;

        public WatchdogTask(EngineWatchdog watchdog) {
            this.watchdog = watchdog;
        }

        @Override
        public void run() {
            boolean blocked;

            // the engine counts as blocked when its value has not changed since the last check
            synchronized (watchdog.lock) {
                blocked = watchdog.latestValue.equals(watchdog.previousValue);
                // Copies the latest time so the next tick compares against this tick's value; if
                // setLatestValue is not called between two ticks, the second tick finds the two
                // times equal.
                watchdog.previousValue.time = watchdog.latestValue.time;
            }

            if (blocked) {
                PipelineState.StateTag state = ((KTVEngine) watchdog.host).stateTag;

                String uuid = UUID.randomUUID().toString();
                // The random UUID gives each dump its own file, so repeated dumps do not overwrite
                // each other.
                String crashZipPath = watchdog.dumpDir + "/" + uuid + ".zip";
                EngineDumper engineDumper = new EngineDumper(watchdog.engine, crashZipPath);

                JSONObject jsonData = new JSONObject();
                ZipOutputStream crashZipOutputStream = null;
                boolean dumped = false;
                try {
                    // Any exception here skips the remaining sections and leaves dumped false, so
                    // the timer keeps running and the next tick tries again if the engine is still
                    // stalled.
                    jsonData.put("Engine", engineDumper.dumpEngine());
                    jsonData.put("Link", engineDumper.dumpLinks());
                    jsonData.put("Nodes", engineDumper.dumpNodes());
                    jsonData.put("ThreadStack", engineDumper.dumpThreadStacks());
                    String internalStrings = jsonData.toString();
                    crashZipOutputStream = new ZipOutputStream(new FileOutputStream(crashZipPath));
                    // The archive holds a single entry with the whole JSON text encoded as UTF-8.
                    crashZipOutputStream.putNextEntry(new ZipEntry("/dump.json"));
                    crashZipOutputStream.write(internalStrings.getBytes(StandardCharsets.UTF_8));
                    crashZipOutputStream.flush();
                    dumped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing finishes the zip entry and file even when writing failed partway.
                    if (crashZipOutputStream != null) {
                        try {
                            crashZipOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (dumped) {
                    PipelineState.StateTag stateAfterDump = ((KTVEngine) watchdog.host).stateTag;
                    if (stateAfterDump != null) {
                        // waits until the manager releases its lock
                        synchronized (((KTVAbstractManager) stateAfterDump).lock) {
                        }
                    }
                    synchronized (watchdog.lock) {
                        // Cancelling from inside its own task stops this timer's further runs; the
                        // replacement has no task, so at most one dump is written per start.
                        watchdog.timer.cancel();
                        watchdog.timer = new Timer("KTV_Detector");
                    }
                }
            }
        }
    }

    /**
     * Guards latestValue, previousValue and every replacement of timer.
     */
    public final Object lock = new Object();
    public final TimeValue latestValue = new TimeValue(0L);
    public final TimeValue previousValue = new TimeValue(0L);

    @Override
    public void setLatestValue(TimeValue value) {
        synchronized (lock) {
            // Only the time field is copied into the watchdog's own TimeValue; the caller's object
            // is not kept.
            latestValue.time = value.time;
        }
    }

    @Override
    public void resetTimer() {
        synchronized (lock) {
            timer.cancel();
            timer = new Timer("KTV_Detector");
        }
    }

    @Override
    @MethodLogReporter(@Log(code = "engine_start_succeeded", pointcut = Log.Pointcut.BEFORE))
    public void onStart2() {
        long delay = checkInterval.toMillis();
        // Converts the delta's nanos field to milliseconds by dividing by one million.
        long period = dumpPeriod.nanos / 1000L / 1000L;
        synchronized (lock) {
            // Calling onStart2 twice without a stop schedules a second task on the same timer.
            timer.schedule(new WatchdogTask(this), delay, period);
        }
    }

    @Override
    public void onStopped() {
        synchronized (lock) {
            timer.cancel();
            timer = new Timer("KTV_Detector");
        }
    }
}
