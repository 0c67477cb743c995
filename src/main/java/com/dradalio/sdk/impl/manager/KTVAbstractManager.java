/*
 * Builds and runs a transcoding media pipeline on one shared isolation thread and relays the
 * engine's state, progress and error events to registered ManagerListener objects. The constructor
 * creates the engine, registers this manager as its state listener and tag, attaches an
 * EngineCallback for position and end-of-transcode events, and starts the isolation thread. A
 * ManagerTask run on that thread validates the config, wires source, decoder, frame buffer,
 * on-screen window, encoder, optional synchronizer and muxer into a graph, then prepares the
 * engine and derives the media duration. Subclasses supply onStopping and onProgress and receive
 * the prepared graph and output path.
 */
package com.dradalio.sdk.impl.manager;

import android.media.MediaFormat;
import android.text.TextUtils;

import transcode.TranscodeCallback;
import chain.AudioChainBuilder;
import chain.VideoChainBuilder;
import com.apm.common.annotation.Log;
import com.apm.common.annotation.MethodLogReporter;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.ImageScaleType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.controllers.KTVEngine;
import com.dradalio.core.engine.pipeline.processor.AsyncOnScreenWindowProcessor;
import com.dradalio.core.engine.pipeline.processor.FrameBufferObjectCacheProcessor;
import com.dradalio.core.engine.pipeline.processor.FrameRateLimitedProcessor;
import com.dradalio.core.engine.pipeline.processor.SurfaceVideoEncoder;
import com.dradalio.core.engine.pipeline.processor.TimestampSynchronizer;
import com.dradalio.core.engine.pipeline.renderer.ListenerMuxRenderer;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import com.dradalio.core.engine.pipeline.util.PinHelper;
import com.dradalio.sdk.impl.utils.FileUtils$FileType;
import encoder.EncoderConfig;
import listener.ManagerListener;
import app.util.log.Logger;
import app.transcode.options.TranscodeConfig;
import app.session.TrackEntry;
import media.pipeline.api.PipelineState;
import status.PipelineResult;
import app.pipeline.KtvThread;
import media.timing.TimeValue;
import app.util.StringFormat;
import worker.WorkerPools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class KTVAbstractManager implements State.StateListener, PipelineState.StateTag {
    /**
     * Engine built in the constructor; its state changes come back through onStateChanged and its
     * position updates through EngineCallback.
     */
    public final KTVEngine engine;
    public final Object lock = new Object();
    public final String tag;
    /**
     * A LinkedBlockingDeque iterator does not throw ConcurrentModificationException, so listeners
     * can be added from other threads while a dispatch loop is iterating.
     */
    public final LinkedBlockingDeque<ManagerListener> listeners = new LinkedBlockingDeque<>();
    /**
     * Set to true only after a ManagerTask has built the graph and the engine prepared; until then
     * every ManagerTask takes the validation and graph-building path.
     */
    public boolean prepared = false;
    /**
     * Together with endTime this is the time window that progress is measured in; it starts at 0
     * and an open end, and endTime is clamped to the media duration once the source is prepared.
     */
    public final TimeValue startTime = new TimeValue(0L);
    public final TimeValue endTime = new TimeValue(Long.MAX_VALUE);
    /**
     * Holds Long.MAX_VALUE until preparation reads a track duration, then holds the media duration
     * in nanoseconds.
     */
    public final TimeValue.Delta duration = new TimeValue.Delta(Long.MAX_VALUE);
    public TimeValue.Delta progress = new TimeValue.Delta(0L);

    /**
     * Static, so every manager instance posts its tasks to the same thread and their work is
     * serialized there.
     */
    public static final KtvThread isolationThread = new KtvThread("Isolation_Thread");

    /**
     * Engine-side callback that turns engine positions into window-relative progress and fans
     * end-of-transcode out to the owner's transcode listeners.
     */
    public static class EngineCallback implements TranscodeCallback {
        public final TimeValue position = new TimeValue(0L);
        public final KTVAbstractManager owner;

        /**
         * Private, so only the enclosing manager creates it, in its constructor.
         */
        private EngineCallback(KTVAbstractManager manager) {
            this.owner = manager;

            KTVOnProgressNotifyAction.KTVOnProgressNotifyActionCreator creator =
                    new KTVOnProgressNotifyAction.KTVOnProgressNotifyActionCreator(owner);
            new ArrayList<>();
            new ArrayList<>();
        }

        @Override
        public void onPositionUpdate(TimeValue time) {
            // Position is made relative to the window start; for example an engine time of
            // 5,000,000,000 ns with startTime 2,000,000,000 ns reports 3,000,000,000 ns.
            position.nanos = time.nanos;
            position.nanos -= owner.startTime.nanos;
            // The value written to progress here is the span from startTime to endTime, not the
            // current position, and both are handed to the subclass's onProgress.
            owner.progress.nanos = owner.endTime.nanos - owner.startTime.nanos;
            owner.onProgress(position, owner.progress);
        }

        @Override
        public void onTranscodeEnd() {
            // The cast means an owner that is not a TranscodeManager throws ClassCastException
            // here.
            TranscodeManager manager = (TranscodeManager) this.owner;
            Logger.info(manager.tag, "onTranscodeEnd(): listeners = " + manager.transcodeListeners.size());
            // Iterates under the list's own monitor so a listener added or removed through the
            // same lock cannot change the size while indexing.
            synchronized (manager.transcodeListeners) {
                for (int i = 0; i < manager.transcodeListeners.size(); i++) {
                    manager.transcodeListeners.get(i).onTranscodeEnd();
                }
            }
        }
    }


    /**
     * Pooled action that, when executed, reports progress for its manager using the same
     * onProgress hook as EngineCallback.
     */
    public static class KTVOnProgressNotifyAction extends CancellableActionPool.CancellableAction<Void> {
        public final TimeValue position = new TimeValue(0L);
        public final KTVAbstractManager manager;

        private KTVOnProgressNotifyAction(KTVAbstractManager manager) {
            this.manager = manager;
        }

        @Override
        public void execute() {
            // differenceInto is given endTime, startTime and the manager's shared progress delta,
            // so progress is filled from the window bounds before being reported along with this
            // action's own position.
            manager.endTime.differenceInto(manager.startTime, manager.progress);
            manager.onProgress(position, manager.progress);
        }

        @Override
        public Void getResult() {
            return null;
        }

        @Override
        public void cancel() {

        }

        /**
         * Factory handed to CancellableActionPool so the pool can create new notify actions bound
         * to one manager.
         */
        public static final class KTVOnProgressNotifyActionCreator
                implements CancellableActionPool.CancellableActionCreator<Void> {
            private final KTVAbstractManager mOwner;

            private KTVOnProgressNotifyActionCreator(KTVAbstractManager owner) {
                this.mOwner = owner;
            }

            @Override
            public CancellableActionPool.CancellableAction<Void> create() {
                return new KTVOnProgressNotifyAction(this.mOwner);
            }
        }
    }

    /**
     * Order matters here: the directories must exist before the engine is given its dump path, and
     * the engine must exist before listeners and callbacks are attached to it.
     */
    public KTVAbstractManager(String tag, String rootPath) {
        this.tag = tag;

        File engineDirectory = new File(rootPath);
        if (!engineDirectory.exists()) {
            // mkdirs creates missing parents too; its return value is ignored because the check
            // below decides whether the directory is usable.
            engineDirectory.mkdirs();
        }
        // Throws when the path could not be created or names an existing file rather than a
        // directory.
        if (!engineDirectory.isDirectory() || !engineDirectory.exists()) {
            throw new IllegalArgumentException("illegal directory");
        }

        String dumpPath = StringFormat.concat(rootPath, "/dump");
        File dumpDirectory = new File(dumpPath);
        if (!dumpDirectory.exists()) {
            // A plain mkdir is enough because the root directory was just ensured to exist;
            // failure is not checked and the same path is still passed to the engine.
            dumpDirectory.mkdir();
        }
        engine = new KTVEngine(this.tag, isolationThread, StringFormat.concat(rootPath, "/dump"));
        // Registration locks the engine's listeners, so additions from several managers do not interleave.
        synchronized (engine.listeners) {
            engine.listeners.add(this);
        }

        // The engine also keeps this manager as its state tag, alongside the listener registration
        // above.
        engine.stateTag = this;

        // Registered with the engine's callback dispatcher so position updates and transcode end
        // reach this manager.
        EngineCallback engineListener = new EngineCallback(this);
        engine.callbackDispatcher.callbacks.add(engineListener);

        // Started on every construction even though the thread is shared by all managers.
        isolationThread.start();
    }

    /**
     * The annotation logs the error code before the method body runs.
     */
    @MethodLogReporter(@Log(code = "engine_error_code", params = "{result: $errorCode}", pointcut = Log.Pointcut.BEFORE))
    public void onError(long errorCode, String message, Object object) {
        Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_ERROR + " errorCode:" + errorCode + " msg:" + message);
        for (ManagerListener listener : listeners) {
            listener.onError(errorCode, message, object);
        }
    }

    /**
     * Final so subclasses cannot change how preparation is announced; ManagerTask calls it
     * directly with its userData, and onStateChanged calls it with null.
     */
    public final void onPrepared(Object userData) {
        Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_PREPARED);
        for (ManagerListener listener : listeners) {
            listener.onPrepared(userData);
        }
    }

    public final void onRelease(Object userData) {
        Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_RELEASE);
        for (ManagerListener listener : listeners) {
            listener.onRelease(userData);
        }
    }

    /**
     * Maps each engine state to listener callbacks; states without a case are ignored.
     */
    @Override
    public void onStateChanged(State.StateValue state) {
        switch (state) {
            case STATE_PREPARED:
                onPrepared(null);
                break;
            case STATE_PREVIEW:
                Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_PREVIEW);
                for (ManagerListener listener : listeners) {
                    listener.onPreview(null);
                }
                break;
            case STATE_STOP_PREVIEW:
                Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_STOP_PREVIEW);
                for (ManagerListener listener : listeners) {
                    listener.onStopPreview(null);
                }
                break;
            case STATE_ERROR:
                // The code comes from the engine's last recorded error, since the state change
                // itself carries no details.
                onError(engine.lastError.getCodeValue(), "Engine state error", null);
                break;
            case STATE_STOP:
                // The subclass's onStopping always runs before listeners get onStop, so it can
                // finish its own work first.
                onStopping(null);
                onStop(null);
                break;
            case STATE_RELEASE:
                onRelease(null);
                break;
            case STATE_RUNNING:
                onRunning(null);
                break;
            case STATE_PAUSE:
                Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_PAUSE);
                for (ManagerListener listener : listeners) {
                    listener.onPause(null);
                }
                break;
        }
    }

    public final void onRunning(Object userData) {
        Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_RUNNING);
        for (ManagerListener listener : listeners) {
            listener.onRunning(userData);
        }
    }

    /**
     * Hook for subclasses, called on STATE_STOP before listeners are notified.
     */
    public abstract void onStopping(Object userData);

    public final void onStop(Object userData) {
        Logger.info(tag, hashCode() + " onStateChange：" + State.StateValue.STATE_STOP);
        for (ManagerListener listener : listeners) {
            listener.onStop(userData);
        }
    }

    /**
     * Receives the window-relative position and a delta computed from the window bounds, from both
     * EngineCallback and KTVOnProgressNotifyAction.
     */
    public abstract void onProgress(TimeValue time, TimeValue.Delta delta);

    /**
     * Runnable meant for the isolation thread; the first successful run builds the pipeline graph
     * and later runs only prepare the engine again.
     */
    public abstract static class ManagerTask implements Runnable {
        public final KTVAbstractManager owner;
        public final Object userData;

        public ManagerTask(KTVAbstractManager owner, Object userData) {
            this.owner = owner;
            this.userData = userData;
        }

        /**
         * Final so every task performs the same prepare sequence; it ends in exactly one of
         * onPrepared or onError unless validation throws first.
         */
        @Override
        public final void run() {
            boolean graphReady = false;
            if (!owner.prepared) {
                // The unprepared path needs the config and manager, so it casts itself to
                // PrepareTask and fails with ClassCastException for any other subclass.
                TranscodeManager.PrepareTask task = (TranscodeManager.PrepareTask) this;
                TranscodeConfig config = task.config;
                Objects.requireNonNull(config.getContext(), "param can not be null");
                Objects.requireNonNull(config.getOutputDir(), "param can not be null");
                String outputDir = config.getOutputDir();
                File outputDirFile = new File(outputDir);
                // Validation throws IllegalArgumentException instead of reporting through onError,
                // so a bad config surfaces as an exception on the isolation thread.
                if (!outputDirFile.exists()) {
                    throw new IllegalArgumentException(StringFormat.concat(outputDir, " not exists"));
                }
                if (!outputDirFile.isDirectory()) {
                    throw new IllegalArgumentException(StringFormat.concat(outputDir, " not dir"));
                }
                String inputPath = config.getInputPath();
                File inputFile = new File(inputPath);
                if (!inputFile.exists()) {
                    throw new IllegalArgumentException(StringFormat.concat(inputPath, " not exists"));
                }
                if (!inputFile.isFile()) {
                    throw new IllegalArgumentException(StringFormat.concat(inputPath, " not file"));
                }
                // Quality must be in 1..100 because it becomes the bitrate ratio below; 100 keeps
                // the source bitrate and 50 halves it.
                if (config.getQuality() <= 0 || config.getQuality() > 100) {
                    throw new IllegalArgumentException("invalid quality: " + config.getQuality());
                }

                // Output file is named after the current time.
                FileUtils$FileType fileType = FileUtils$FileType.FILE_MP4;
                File targetDirectory = new File(task.config.getOutputDir());
                // Already known to exist from the check above, so this mkdirs only acts if the
                // directory vanished in between.
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdirs();
                }
                // Millisecond precision in the name, such as 20240101_120000_123 followed by the
                // MP4 suffix, keeps outputs started in different milliseconds from colliding.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
                task.manager.outputPath = new File(targetDirectory, timestamp + fileType.getSuffix()).getAbsolutePath();

                KTVEngine transcodeEngine = task.manager.engine;
                String sourcePath = task.config.getInputPath();
                String targetPath = task.manager.outputPath;
                // For example quality 80 gives a ratio of 0.8.
                float bitrateRatio = task.config.getQuality() / 100.0F;
                task.config.getOptions();
                int maxFrameRate = task.config.getMaxFrameRate();
                TrackEntry graph = new TrackEntry();
                graph.engine = transcodeEngine;
                graph.inputPath = sourcePath;
                graph.outputPath = targetPath;
                graph.bitrateRatio = bitrateRatio;
                graph.maxFrameRate = maxFrameRate;
                // Extracts both audio and video from the input file.
                graph.source = new PrimaryExtractSource("TranscodeSource", true,
                        AbstractMediaExtractSource.ExtractMode.BOTH);
                graph.source.sourcePath = graph.inputPath;
                if (TextUtils.isEmpty(graph.source.sourcePath)) {
                    throw new NullPointerException("filePath is null");
                }

                // Each step below that fails stores a PipelineResult naming the builder class and
                // the node, pin pair or connection result that failed, and breaks out of its
                // labeled block, so only the first failure is reported.
                PipelineResult result;
                TimestampSynchronizer synchronizer = null;
                boolean hasAudio = false;
                build:
                {
                    // The source must be prepared before its mediaFormats list holds the tracks
                    // read below.
                    if (!graph.source.prepare()) {
                        result = new PipelineResult(TrackEntry.class, graph.source, (short) -16);
                        break build;
                    }

                    // The encoder is configured from the first video track.
                    ArrayList<MediaFormat> formats = new ArrayList<>(graph.source.mediaFormats);
                    boolean encoderConfigured = false;
                    if (!formats.isEmpty()) {
                        EncoderConfig.Builder builder = new EncoderConfig.Builder();
                        MediaFormat videoFormat = null;
                        for (int index = 0; index < formats.size(); index++) {
                            MediaFormat format = formats.get(index);
                            // Only the first track whose MIME type starts with video is used;
                            // audio tracks are skipped.
                            if (format.containsKey("mime") && format.getString("mime").startsWith("video")) {
                                videoFormat = format;
                                break;
                            }
                        }
                        // All four keys are required; a video track missing any one leaves the
                        // encoder unconfigured and the build fails.
                        if (videoFormat != null && videoFormat.containsKey("width") && videoFormat.containsKey("height")
                                && videoFormat.containsKey("frame-rate") && videoFormat.containsKey("bitrate")) {
                            int width = videoFormat.getInteger("width");
                            int height = videoFormat.getInteger("height");
                            int bitrate = videoFormat.getInteger("bitrate");
                            int frameRate = videoFormat.getInteger("frame-rate");
                            int rotation = videoFormat.containsKey("rotation-degrees")
                                    ? videoFormat.getInteger("rotation-degrees") : 0;
                            int scaledHeight = (int) (height * 1.0F);
                            // Scaled by the quality ratio; a 4,000,000 bit/s source at ratio 0.8
                            // gives 3,200,000 bit/s.
                            int scaledBitrate = (int) (bitrate * graph.bitrateRatio);
                            int limitedFrameRate = Math.min(frameRate, graph.maxFrameRate);
                            // A positive maxFrameRate caps the rate, so 30 fps with a cap of 24
                            // gives 24; a cap of 0 makes the minimum 0, which falls back to the
                            // source's 30.
                            int targetFrameRate = limitedFrameRate > 0 ? limitedFrameRate : frameRate;
                            builder.width = (int) (width * 1.0F);
                            builder.height = scaledHeight;
                            builder.frameRate = targetFrameRate;
                            builder.bitrate = scaledBitrate;
                            // Width and height are kept at the source size, and rotation is
                            // carried over so the muxer can apply it below.
                            builder.keyFrameInterval = 1;
                            builder.rotation = rotation;
                            builder.bitrateMode = 2;
                            graph.encoderConfig = new EncoderConfig(builder);
                            encoderConfigured = true;
                        }
                    }
                    if (!encoderConfigured) {
                        result = new PipelineResult(TrackEntry.class, graph.source, (short) -16);
                        break build;
                    }

                    KTVEngine pipeline = (KTVEngine) graph.engine;
                    // The source is added to the engine before any pins are inspected or
                    // connected.
                    pipeline.addNode(graph.source);
                    Vector<Pin.OutputPin> sourcePins = PinHelper.getOutputPins(graph.source,
                            PinHelper.PinConnectedType.PIN_NOT_CONNECTED);
                    for (int index = 0; index < sourcePins.size(); index++) {
                        Vector<KTVMediaFormat> pinFormats = sourcePins.get(index).getSupportedFormats();
                        // A source output pin counts as audio when the first of its supported
                        // formats has the AUDIO major format; the first such pin ends the scan.
                        if (!pinFormats.isEmpty() && pinFormats.get(0).majorFormat == KTVMediaFormat.MajorFormat.AUDIO) {
                            hasAudio = true;
                            break;
                        }
                    }

                    // Audio and video are only synchronized when the source has an audio track.
                    if (hasAudio) {
                        // The synchronizer is shared by the video and audio chains, each taking
                        // one of its free input pins.
                        synchronizer = new TimestampSynchronizer("TranscodeTimestampSynchronizer");
                        if (!synchronizer.prepare()) {
                            result = new PipelineResult(TrackEntry.class, synchronizer, (short) -16);
                            break build;
                        }
                        pipeline.addNode(synchronizer);
                    }

                    // The muxer writes to the timestamped output path and receives the encoder's
                    // rotation.
                    ListenerMuxRenderer muxer = new ListenerMuxRenderer("TranscodeMuxer", graph.outputPath,
                            graph.encoderConfig.rotation);
                    // Each node is prepared before it is added; a failed prepare leaves it out of
                    // the engine.
                    if (!muxer.prepare()) {
                        result = new PipelineResult(TrackEntry.class, muxer, (short) -16);
                        break build;
                    }
                    pipeline.addNode(muxer);

                    // Video: source -> decoder -> frame buffer -> on-screen window -> encoder -> (synchronizer) -> muxer
                    EncoderConfig encoderConfig = graph.encoderConfig;
                    videoChain:
                    {
                        FrameRateLimitedProcessor decoder = new FrameRateLimitedProcessor("VideoTranscodeDecoder",
                                WorkerPools.getDefault());
                        if (!decoder.prepare()) {
                            result = new PipelineResult(VideoChainBuilder.class, decoder, (short) -16);
                            break videoChain;
                        }
                        int frameRate = encoderConfig.frameRate;
                        // The frame interval is only set when the decoder cannot move to
                        // STATE_NONE or cannot move to STATE_PREPARED.
                        if (!decoder.canTransitionTo(State.StateValue.STATE_NONE)
                                || !decoder.canTransitionTo(State.StateValue.STATE_PREPARED)) {
                            // Interval in nanoseconds between frames, for example 1,000,000,000 /
                            // 24 = 41,666,666 ns.
                            decoder.frameInterval = 1000000000 / frameRate;
                        }
                        pipeline.addNode(decoder);
                        NodeConnectedResult decoderResult = pipeline.connectNodes(graph.source, decoder);
                        if (!NodeConnectedResult.isConnectSuccess(decoderResult)) {
                            result = new PipelineResult(VideoChainBuilder.class, graph.source, decoder, decoderResult);
                            break videoChain;
                        }

                        // Sized to the encoder dimensions so frames reach the encoder at its
                        // configured size.
                        FrameBufferObjectCacheProcessor frameBuffer = new FrameBufferObjectCacheProcessor(
                                "VideoTranscodeFrameBufferObject", encoderConfig.width, encoderConfig.height, 25, 24,
                                WorkerPools.getDefault());
                        if (!frameBuffer.prepare()) {
                            result = new PipelineResult(VideoChainBuilder.class, frameBuffer, (short) -16);
                            break videoChain;
                        }
                        pipeline.addNode(frameBuffer);
                        NodeConnectedResult frameBufferResult = pipeline.connectNodes(decoder, frameBuffer);
                        if (!NodeConnectedResult.isConnectSuccess(frameBufferResult)) {
                            result = new PipelineResult(VideoChainBuilder.class, decoder, frameBuffer, frameBufferResult);
                            break videoChain;
                        }
                        ImageScaleType scaleType = ImageScaleType.KEEP_ASPECT;
                        // The scale type needs the input pin's negotiated format, which only
                        // exists once the decoder connection above succeeded.
                        if (frameBuffer.inputPin.isConnected()) {
                            frameBuffer.setScaleType(scaleType, frameBuffer.inputPin.format);
                        }

                        AsyncOnScreenWindowProcessor onScreenWindow = new AsyncOnScreenWindowProcessor(
                                "VideoTranscodeOnScreenWindow", WorkerPools.getDefault());
                        if (!onScreenWindow.prepare()) {
                            result = new PipelineResult(VideoChainBuilder.class, onScreenWindow, (short) -16);
                            break videoChain;
                        }
                        pipeline.addNode(onScreenWindow);
                        NodeConnectedResult windowResult = pipeline.connectNodes(frameBuffer, onScreenWindow);
                        if (!NodeConnectedResult.isConnectSuccess(windowResult)) {
                            result = new PipelineResult(VideoChainBuilder.class, frameBuffer, onScreenWindow, windowResult);
                            break videoChain;
                        }

                        SurfaceVideoEncoder encoder = new SurfaceVideoEncoder("VideoTranscodeEncoder", encoderConfig);
                        if (!encoder.prepare()) {
                            result = new PipelineResult(VideoChainBuilder.class, encoder, (short) -16);
                            break videoChain;
                        }
                        pipeline.addNode(encoder);
                        NodeConnectedResult encoderResult = pipeline.connectNodes(onScreenWindow, encoder);
                        if (!NodeConnectedResult.isConnectSuccess(encoderResult)) {
                            result = new PipelineResult(VideoChainBuilder.class, onScreenWindow, encoder, encoderResult);
                            break videoChain;
                        }

                        // From here on the code wires explicit pins instead of whole nodes, always
                        // taking the first pin that is still unconnected.
                        PinHelper.PinConnectedType notConnected = PinHelper.PinConnectedType.PIN_NOT_CONNECTED;
                        Vector<Pin.OutputPin> encoderPins = PinHelper.getOutputPins(encoder, notConnected);
                        if (encoderPins.isEmpty()) {
                            result = new PipelineResult(VideoChainBuilder.class, encoder, (short) -2);
                            break videoChain;
                        }
                        // Without a synchronizer the encoder output goes straight to the muxer.
                        Pin.OutputPin videoOutput = encoderPins.get(0);
                        if (synchronizer != null) {
                            Vector<Pin.InputPin> syncInputs = PinHelper.getInputPins(synchronizer, notConnected);
                            if (syncInputs.isEmpty()) {
                                result = new PipelineResult(VideoChainBuilder.class, synchronizer, (short) -1);
                                break videoChain;
                            }
                            NodeConnectedResult syncResult = pipeline.connectPins(videoOutput, syncInputs.get(0));
                            if (!NodeConnectedResult.isConnectSuccess(syncResult)) {
                                result = new PipelineResult(VideoChainBuilder.class, videoOutput, syncInputs.get(0),
                                        syncResult);
                                break videoChain;
                            }
                            // After the synchronizer, the muxer is fed from the output pin paired
                            // with the input the encoder was just connected to.
                            videoOutput = synchronizer.getOutputPin(syncInputs.get(0));
                        }
                        Vector<Pin.InputPin> muxerInputs = PinHelper.getInputPins(muxer, notConnected);
                        if (muxerInputs.isEmpty()) {
                            result = new PipelineResult(VideoChainBuilder.class, muxer, (short) -1);
                            break videoChain;
                        }
                        NodeConnectedResult muxerResult = pipeline.connectPins(videoOutput, muxerInputs.get(0));
                        if (!NodeConnectedResult.isConnectSuccess(muxerResult)) {
                            result = new PipelineResult(VideoChainBuilder.class, videoOutput, muxerInputs.get(0),
                                    muxerResult);
                        } else {
                            // Success of the video chain is what allows the audio chain below to
                            // run.
                            result = PipelineResult.SUCCESS;
                        }
                    }

                    // Audio: source -> synchronizer -> muxer
                    if (result.success && hasAudio) {
                        audioChain:
                        {
                            PinHelper.PinConnectedType notConnected = PinHelper.PinConnectedType.PIN_NOT_CONNECTED;
                            // Taken after the video chain has connected the source, so the first
                            // free source output pin is the one the video chain did not use.
                            Vector<Pin.OutputPin> audioPins = PinHelper.getOutputPins(graph.source, notConnected);
                            if (audioPins.isEmpty()) {
                                result = new PipelineResult(AudioChainBuilder.class, graph.source, (short) -2);
                                break audioChain;
                            }
                            Pin.OutputPin audioOutput = audioPins.get(0);
                            // hasAudio guarantees the synchronizer was created, so it is not null
                            // here; the video chain already took one of its inputs.
                            Vector<Pin.InputPin> syncInputs = PinHelper.getInputPins(synchronizer, notConnected);
                            if (syncInputs.isEmpty()) {
                                result = new PipelineResult(AudioChainBuilder.class, synchronizer, (short) -1);
                                break audioChain;
                            }
                            NodeConnectedResult syncResult = pipeline.connectPins(audioOutput, syncInputs.get(0));
                            if (!NodeConnectedResult.isConnectSuccess(syncResult)) {
                                result = new PipelineResult(AudioChainBuilder.class, audioOutput, syncInputs.get(0),
                                        syncResult);
                                break audioChain;
                            }
                            Pin.OutputPin syncOutput = synchronizer.getOutputPin(syncInputs.get(0));
                            // The muxer's first free input is now a different pin from the one the
                            // video chain connected.
                            Vector<Pin.InputPin> muxerInputs = PinHelper.getInputPins(muxer, notConnected);
                            if (muxerInputs.isEmpty()) {
                                result = new PipelineResult(AudioChainBuilder.class, muxer, (short) -1);
                                break audioChain;
                            }
                            NodeConnectedResult muxerResult = pipeline.connectPins(syncOutput, muxerInputs.get(0));
                            if (!NodeConnectedResult.isConnectSuccess(muxerResult)) {
                                result = new PipelineResult(AudioChainBuilder.class, syncOutput, muxerInputs.get(0),
                                        muxerResult);
                            } else {
                                result = PipelineResult.SUCCESS;
                            }
                        }
                    }
                }

                // The graph is stored on the manager only on success; on failure nothing is stored
                // and graphReady stays false, which leads to onError below.
                if (result.success) {
                    task.manager.graph = graph;
                    task.config.getContext().getApplicationContext();
                    graphReady = true;
                }
            } else {
                // Already prepared: the graph from the earlier run is reused and only the engine
                // prepare is repeated.
                graphReady = true;
            }

            // engine.prepare is attempted only when the graph is ready; either failure is reported
            // as one error with code -1.
            if (graphReady && owner.engine.prepare()) {
                KTVAbstractManager manager = owner;
                // Reads the graph stored on the manager rather than the task's local graph, so
                // this works on both the first and later runs.
                AbstractMediaExtractSource source = ((TranscodeManager) manager).graph.source;
                // The media duration is the longest track duration.
                ArrayList<MediaFormat> formats = new ArrayList<>(source.mediaFormats);
                long durationUs = 0L;
                for (int index = 0; index < formats.size(); index++) {
                    MediaFormat format = formats.get(index);
                    if (format.containsKey("durationUs")) {
                        // Tracks without a duration key are ignored; tracks of 10,000,000 us and
                        // 9,980,000 us give 10,000,000 us.
                        durationUs = Math.max(durationUs, format.getLong("durationUs"));
                    }
                }
                // With no track duration, duration stays Long.MAX_VALUE and endTime stays open.
                if (durationUs > 0L) {
                    // Microseconds to nanoseconds, so 10,000,000 us becomes 10,000,000,000 ns.
                    manager.duration.nanos = 1000L * durationUs;
                    // endTime is only lowered, never raised, so a shorter end set earlier is kept;
                    // the initial open end is always clamped.
                    if (durationUs < manager.endTime.toMicros()) {
                        manager.endTime.nanos = TimeValue.fromMicros(durationUs).nanos;
                    }
                }
                // Listeners learn of preparation before prepared is set to true.
                manager.onPrepared(userData);
                owner.prepared = true;
            } else {
                owner.onError(-1L, "engine prepare error", userData);
            }
        }
    }


    /**
     * Posts work to the shared isolation thread; with allowOnManagerThread false, calling from
     * that thread throws instead of queuing.
     */
    public void runOnIsolationThread(Runnable task, boolean allowOnManagerThread) {
        if (!allowOnManagerThread) {
            if (Thread.currentThread() == isolationThread) {
                throw new RuntimeException("can not call manager method, on manager thread");
            }
        }
        // Every task goes through the thread's own task timing, so callers cannot choose when it
        // runs.
        isolationThread.postTask(task, isolationThread.taskTiming);
    }
}
