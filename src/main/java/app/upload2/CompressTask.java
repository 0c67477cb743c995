/*
 * Drives one video compression through a TranscodeManager. The constructor picks the output path
 * and callback from defaultsMask, creates the manager, and registers a VideoCompressListener and a
 * VideoTranscodeListener built on this task. prepare then queues a PrepareTask with a config made
 * from the input path and quality, and stopAndRelease sets stopped and queues a stop followed by a
 * release. Both calls reach the manager only through runOnIsolationThread and do nothing when
 * manager is null.
 */
package app.upload2;

import android.content.Context;

import app.log2.AppLogger;
import app.transcode.options.TranscodeConfig;
import app.util.AppUtils;

import com.dradalio.sdk.impl.manager.KTVAbstractManager;
import com.dradalio.sdk.impl.manager.ManagerConstants;
import com.dradalio.sdk.impl.manager.ReleaseRunnable;
import com.dradalio.sdk.impl.manager.StopRunnable;
import com.dradalio.sdk.impl.manager.TranscodeManager;

import app.util.log.Logger;

import holders.TaskHolder;

import java.util.Objects;

public final class CompressTask {
    public final String outputPath;
    public final CompressCallback listener;
    public TaskHolder manager;

    public boolean stopped;
    
    /**
    Compress Entry
    */
    public CompressTask(String outputPath, CompressCallback listener, int defaultsMask) {
        TranscodeManager transcodeManager;
        String resolvedPath;

        // bit 1 selects the default output path, otherwise no path is set
        if ((defaultsMask & 1) != 0) {
            Objects.requireNonNull(ParamEncoder.Companion);
            resolvedPath = ParamEncoder.defaultOutputPath;
        } else {
            resolvedPath = null;
        }

        // Bit value 2 drops the callback: defaultsMask 3 gives the default path and a null
        // listener, while 0 gives a null path and the passed listener.
        CompressCallback resolvedListener = (defaultsMask & 2) != 0 ? null : listener;
        this.outputPath = resolvedPath;
        this.listener = resolvedListener;

        int initialValue = ManagerConstants.INITIAL_VALUE;
        transcodeManager = new TranscodeManager(this.outputPath);

        // Listeners are attached before the manager is stored in this.manager, so prepare never
        // starts a manager without them.
        VideoCompressListener compressListener = new VideoCompressListener(this);
        transcodeManager.listeners.offer(compressListener);

        VideoTranscodeListener transcodeListener = new VideoTranscodeListener(this);
        // Added under transcodeListenerLock, the lock guarding transcodeListeners.
        synchronized (transcodeManager.transcodeListenerLock) {
            transcodeManager.transcodeListeners.add(transcodeListener);
        }

        this.manager = transcodeManager;
    }

    
    /**
     * @param inputFilePath 原视频文件地址
     * @param quality       1..100
     */
    public final void prepare(String inputFilePath, int quality) {
        // A null outputPath reaches the manager as an empty string. The config reports null options
        // and a maximum frame rate of -1 (no cap).
        TranscodeConfig config = new TranscodeConfig() {

            @Override
            public Context getContext() {
                // Read on each call, so whatever appContext holds at that moment is returned.
                return AppUtils.appContext;
            }

            @Override
            public String getInputPath() {
                return inputFilePath;
            }

            @Override
            public String getOutputDir() {
                return outputPath != null ? outputPath : "";
            }

            @Override
            public int getQuality() {
                return quality;
            }

            @Override
            public TranscodeExtras getOptions() {
                return null;
            }

            @Override
            public int getMaxFrameRate() {
                return -1;
            }
        };
        
        // The holder is cast to TranscodeManager, so it must be one; a null holder skips preparing
        // without notice.
        TaskHolder holder = this.manager;
        if (holder != null) {
            TranscodeManager transcodeManager = (TranscodeManager) holder;
            Logger.info(transcodeManager.tag, "prepare() called");
            // Preparing runs on the manager's isolation thread; this call only queues it.
            transcodeManager.runOnIsolationThread(new TranscodeManager.PrepareTask(transcodeManager, config, null), false);
        }

    }



    
    /*停止并释放资源*/
    public final void stopAndRelease() {
        AppLogger.INSTANCE.backend.logger()
            .i("VideoCompressHelper", "TranscodeManager stopAndRelease");
        // Set before anything is queued, so it is true even if queuing throws.
        this.stopped = true;

        try {
            TaskHolder holder = this.manager;
            if (holder != null) {
                // Cast to KTVAbstractManager, so the holder must be one.
                KTVAbstractManager abstractManager = (KTVAbstractManager) holder;
                Logger.info(abstractManager.tag, "stop() called");
                // Stop is queued before release, and both use the same runOnIsolationThread call with false.
                abstractManager.runOnIsolationThread(new StopRunnable(abstractManager, null), false);
            }

            // manager is read again and never cleared, so a later prepare still reaches the same
            // manager.
            TaskHolder releaseHolder = this.manager;
            if (releaseHolder != null) {
                KTVAbstractManager abstractManager = (KTVAbstractManager) releaseHolder;
                Logger.info(abstractManager.tag, "release() called");
                abstractManager.runOnIsolationThread(new ReleaseRunnable(abstractManager, null), false);
            }
        } catch (Exception exception) {
            AppLogger logger = AppLogger.INSTANCE;
            String message = new StringBuilder("TranscodeManager stopAndRelease error:").append(exception).toString();
            logger.backend.logger()
                .e("VideoCompressHelper", message);
        }

    }

}
