package com.dradalio.core.engine.pipeline.renderer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.media.muxer.Muxer$MuxerState;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import engine.pipeline.allocator.AbstractMediaAllocator;
import engine.pipeline.allocator.DefaultMediaAllocator;
import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import media.pipeline.api.SamplePool;
import context.MediaContext;
import app.util.log.Logger;
import muxer.AbstractMuxer;
import muxer.SampleMuxer;
import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.task3.ActionTask;
import app.task3.BlockingTask;
import app.task3.ParallelTask;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;
import app.pipeline.KtvThread;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renderer that muxes the incoming media packages into a file
 *
 */
public class MediaMuxRendererWithoutProgressNotify extends BaseRenderer implements Checker {
    /**
     * MP4 generated file path
     */
    public final String outputPath;

    /**
     * MP4 rotation parameter
     */
    public final int rotation;

    /**
     * Muxer instance
     */
    public AbstractMuxer muxer;

    /**
     * Muxer task thread
     */
    public final KtvThread muxerThread = new KtvThread("Muxer");

    /**
     * Media input pin vector
     */
    public final Vector<InputPin> pins = new Vector<>();

    /**
     * Maximum timestamp
     */
    public final TimeValue maxTimestamp = TimeValue.fromMicros(0L);

    /**
     * Prepare muxer blocking action
     */
    public final BlockingTask<Boolean, PrepareMuxerAction> prepareAction = new BlockingTask<>("PrepareAction", muxerThread, new PrepareMuxerAction(this));

    /**
     * Start muxer blocking action
     */
    public final BlockingTask<Boolean, StartMuxerAction> startAction = new BlockingTask<>("StartAction", muxerThread, new StartMuxerAction(this));

    /**
     * Stop muxer blocking action
     */
    public final BlockingTask<Boolean, StopMuxerAction> stopAction = new BlockingTask<>("StopAction", muxerThread, new StopMuxerAction(this));

    /**
     * Writing task object pool
     */
    public final CancellableActionPool<ResultCode> writingActionPool = new CancellableActionPool<>(new WritingAction.WritingActionCreator(this));

    /**
     * Lock guarding track format negotiation and the muxer restart
     */
    public final Object stateLock = new Object();

    /**
     * Lock for ensuring atomicity of muxer stop & task post
     */
    public final Object stopLock = new Object();

    /**
     * Current timestamp
     */
    public final TimeValue currentTimestamp = new TimeValue(0L);

    /**
     * Action that drops pending packages and restarts the muxer
     */
    public final ReleaseAction releaseAction = new ReleaseAction(this);

    /**
     * Offset subtracted from package timestamps before writing
     */
    public final TimeValue timestampOffset = new TimeValue(0L);

    /**
     * Whether the muxer has been started
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Muxer error code
     */
    public enum MuxErrorCode implements ResultCode {
        /**
         * Media content does not exist
         */
        MEDIA_PACKAGE_EXTERNAL_OBJECT_NOT_EXIST(PipeLineErrorCode.INPUT_DATA_ERROR, (short) 1),
        /**
         * Media format not allowed
         */
        MEDIA_FORMAT_NOT_APPROPRIATE(PipeLineErrorCode.INPUT_DATA_ERROR, (short) 2),
        /**
         * Setting format to Muxer failed
         */
        ADD_TRACK_ERROR(PipeLineErrorCode.PARAMETER_ERROR, (short) 3),
        /**
         * Write data failed
         */
        WRITE_DATA_ERROR(PipeLineErrorCode.CODEC_ERROR, (short) 4);

        MuxErrorCode(PipeLineErrorCode pipeLineErrorCode, short subCode) {
            // Building any constant requires this class to have an entry in classCodes. The code
            // packs the pipeline code, this renderer's class code and the sub-code into one value.
            short renderCode = ComponentRegistry.instance.classCodes.get(MediaMuxRendererWithoutProgressNotify.class.getName()).shortValue();
            this.value = PayUtilsKt.packErrorCode(pipeLineErrorCode, renderCode, subCode);
        }

        public final long value;
        @Override
        public long getCodeValue() {
            return value;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(value);
        }

        @Override
        public boolean isSuccess() {
            // Success is decided by the high word alone, which holds the pipeline error code.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    /**
     * Defines pin used for muxing. Each track corresponds to a pin.
     *
     * <p>Packages are queued until the formats of all tracks are known and the muxer is started,
     * afterwards each package is handed to the muxer thread as a {@link WritingAction}.</p>
     */
    public static class InputPin extends ProcessingInputPin {
        /**
         * Track format taken from the first media package
         */
        public volatile MediaFormat trackFormat;

        /**
         * Whether this pin has received a newSegment event
         */
        public final AtomicBoolean received = new AtomicBoolean(false);

        /**
         * Whether this pin has been notified of completion
         */
        public final AtomicBoolean completed = new AtomicBoolean(false);

        /**
         * Lock guarding the package queue
         */
        public final Object queueLock = new Object();

        /**
         * Packages held back until the muxer is started
         */
        public final List<MediaSample> queue = new ArrayList<>();

        /**
         * Set when completion is reset and cleared on a newSegment event; packages are dropped while set
         */
        public final AtomicBoolean accepting = new AtomicBoolean(false);

        /**
         * Track index configured by {@link MediaMuxer#addTrack(MediaFormat)}
         */
        public int trackIndex;

        /**
         * Indicate whether the pin currently can connect
         */
        public boolean connectable;

        /**
         * Owner class reference
         */
        public final MediaMuxRendererWithoutProgressNotify owner;

        public InputPin(MediaMuxRendererWithoutProgressNotify owner, int trackIndex) {
            super(owner);
            this.owner = owner;
            this.trackIndex = trackIndex;
            this.connectable = true;
        }

        /**
         * Clears completion and drops packages until the next segment
         */
        @Override
        public boolean flush() {
            // Setting accepting makes doProcess drop every package until the next onNewSegment
            // clears it.
            completed.set(false);
            accepting.set(true);
            return true;
        }

        /**
         * Stops the muxer once all connected pins are completed
         */
        @Override
        public boolean endOfStream() {
            // The muxer is stopped only once every connected pin has completed. Completion on the
            // free pin is not counted.
            completed.set(true);
            Logger.info("MediaMuxRendererWithoutProgressNotify", "notifyComplete pins: " + owner.pins.size());
            if (owner.allPinsCompleted()) {
                owner.stopAction.run();
                owner.onInnerComplete();
            }
            return true;
        }

        /**
         * Whether current pin can receive connect request
         */
        @Override
        public boolean canConnect() {
            return connectable;
        }

        @Override
        public boolean newSegment(TimeValue start) {
            received.set(true);
            accepting.set(false);
            int pinIndex = 0;
            while (pinIndex < owner.getLastPinIndex() && owner.pins.get(pinIndex).received.get()) {
                pinIndex++;
            }
            owner.currentTimestamp.nanos = start.nanos;
            return true;
        }

        @Override
        public boolean isDynamicFormat() {
            final boolean dynamic = super.isDynamicFormat();
            if (dynamic) {
                connectable = true;
            }
            return dynamic;
        }

        /**
         * On a successful connection the pin is taken and a new free pin is added
         */
        @Override
        public boolean tryConnect(boolean result, Pin.OutputPin outputPin) {
            // A successful connection takes the output pin, closes this pin to further connections
            // and appends a new free pin, which keeps the free pin always last. A failed attempt
            // reopens the pin only if the format is dynamic.
            if (result) {
                connectedPin = outputPin;
            } else {
                isDynamicFormat();
            }

            if (result) {
                connectable = false;
                owner.addPin();
            }

            return result;
        }

        /**
         * Actual negotiation for muxing
         * <p>if no format, connecting failure.</p>
         */
        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat mediaFormat) {
            if (mediaFormat == null) {
                return NodeConnectedResult.CONNECTED_FAILED;
            }
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }

        /**
         * Get supported format values enable when connecting to other pins
         */
        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return null;
        }

        /**
         * Creates allocators based on input formats
         */
        @Override
        public SamplePool createAllocator(KTVMediaFormat mediaFormat) {
            final AbstractMediaAllocator packageFactory = new PinFormatFactory();
            packageFactory.configure(mediaFormat);
            return packageFactory;
        }

        @Override
        public int getMinBuffers() {
            return 4;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        /**
         * Handles one media package of this pin
         *
         * <p>packages are dropped while completion is reset or when all pin tracks are complete</p>
         * <p>before the track is set up, the format of the package is recorded (video pins get the rotation
         * parameter) and the package is queued; once every pin has a format the muxer is started</p>
         * <p>afterwards each package is submitted for muxing</p>
         *
         * @param mediaPackage audio/video samples which demuxed from DataSource
         *
         * @return doProcess result
         */
        @Override
        public ResultCode doProcess(MediaSample mediaPackage) {
            // Packages arriving between resetCompletion and the next segment are released and
            // reported as success.
            if (accepting.get()) {
                mediaPackage.release();
                return PipeLineErrorCode.SUCCESS;
            }

            ResultCode result;
            process:
            {
                // Once every connected pin is complete, late packages are released without being
                // written.
                if (owner.allPinsCompleted()) {
                    /** no need to write packets */
                    mediaPackage.release();
                    result = PipeLineErrorCode.SUCCESS;
                } else {
                    /** write packets */
                    boolean negotiationDone = trackIndex >= 0;
                    if (!negotiationDone) {
                        synchronized (owner.stateLock) {
                            negotiationDone = trackIndex >= 0;
                            if (!negotiationDone) {
                                // The format can only be read from a MediaContext attached to the
                                // package, which PinFormatFactory supplies; packages from any
                                // other allocator are rejected.
                                if (mediaPackage.getCompatibility() == null || !(mediaPackage.getCompatibility() instanceof MediaContext)) {
                                    mediaPackage.release();
                                    result = MuxErrorCode.MEDIA_PACKAGE_EXTERNAL_OBJECT_NOT_EXIST;
                                    break process;
                                }

                                if (!acceptFormat(((MediaContext) mediaPackage.getCompatibility()).mediaFormat)) {
                                    mediaPackage.release();
                                    result = MuxErrorCode.MEDIA_FORMAT_NOT_APPROPRIATE;
                                    break process;
                                }

                                // Until the muxer starts, packages are held in the queue.
                                // StartMuxerAction later hands them to submitWriting in arrival
                                // order.
                                synchronized (queueLock) {
                                    queue.add(mediaPackage);
                                }

                                /**
                                 * 1: muxer started, 2: starting failed, 3: a pin still lacks its format
                                 */
                                int pinState = 1;
                                // Only connected pins are checked, because the last pin is the
                                // free one and never gets a format. The first package to arrive
                                // after every connected pin has a format triggers the start,
                                // whichever pin it came from.
                                for (int i = 0; i < owner.getLastPinIndex(); i++) {
                                    if (owner.pins.get(i).trackFormat == null) {
                                        pinState = 3;
                                        break;
                                    }
                                }
                                // startAction blocks until the muxer thread has run
                                // StartMuxerAction. This thread still holds stateLock while it
                                // waits, so no other pin can start the muxer at the same time.
                                if (pinState == 1) {
                                    owner.startAction.run();
                                    pinState = owner.startAction.getResult() ? 1 : 2;
                                }

                                if (pinState == 1) {
                                    result = PipeLineErrorCode.SUCCESS;
                                    break process;
                                } else if (pinState == 3) {
                                    result = PipeLineErrorCode.SUCCESS;
                                    break process;
                                } else if (pinState == 2) {
                                    result = MuxErrorCode.ADD_TRACK_ERROR;
                                    break process;
                                }
                            }
                        }
                    }
                    result = submitWriting(mediaPackage);
                }
            }

            // Only a successfully handled package reaches the timestamp bookkeeping below; every
            // error result returns here without touching maxTimestamp.
            if (!result.isSuccess()) {
                return result;
            }

            /** writing action submitted successfully, then update timestamp */
            final TimeValue timestamp = mediaPackage.getInfo();
            if (timestamp.toMicros() > owner.maxTimestamp.toMicros()) {
                owner.maxTimestamp.nanos = timestamp.nanos;
            }
            owner.onTimestampUpdated(timestamp);

            return PipeLineErrorCode.SUCCESS;
        }

        /**
         * verify and record MediaFormat of current pin
         */
        public final boolean acceptFormat(MediaFormat format) {
            if (format == null) {
                return false;
            }

            // Formats without codec specific data in csd-0 are rejected. The pin then keeps no
            // format and does not count toward starting the muxer.
            if (!format.containsKey("csd-0")) {
                return false;
            }

            boolean isVideo = format.getString(MediaFormat.KEY_MIME).startsWith("video");
            /** hack rotation parameter into MP4 */
            if (isVideo) {
                // The given MediaFormat is changed in place. StartMuxerAction reads this key back
                // to set the orientation hint.
                format.setInteger(MediaFormat.KEY_ROTATION, owner.rotation);
            }

            trackFormat = format;
            return true;
        }

        /**
         * Hands the package to the muxer thread; a failed previous write of the pooled action is returned instead
         */
        public final ResultCode submitWriting(MediaSample mediaPackage) {
            final WritingAction writingAction = (WritingAction) owner.writingActionPool.obtain();
            final ResultCode result = writingAction.result;

            if (!result.isSuccess()) {
                writingAction.result = PipeLineErrorCode.SUCCESS;
                mediaPackage.release();
                owner.writingActionPool.recycle(writingAction);
                return result;
            }

            // Holding stopLock makes checking running and posting the task atomic with canStop. A
            // write is either posted before the stop is queued, or it sees running as false and is
            // dropped.
            synchronized (owner.stopLock) {
                if (!owner.running.get()) {
                    mediaPackage.release();
                    owner.writingActionPool.recycle(writingAction);
                } else {
                    writingAction.sample = mediaPackage;
                    writingAction.trackIndex = trackIndex;
                    owner.muxerThread.postTask(writingAction, owner.muxerThread.taskTiming);
                }
            }
            return PipeLineErrorCode.SUCCESS;
        }

        /**
         * Allocator whose packages carry a {@link MediaContext}
         */
        public static class PinFormatFactory extends DefaultMediaAllocator {
            private PinFormatFactory() {
            }

            @Override
            public PooledMediaPackage createPackage(KTVMediaFormat format, int index) {
                MediaContext mediaContext = new MediaContext();
                return new DefaultMediaPackage(this, format, index, mediaContext);
            }
        }
    }

    /**
     * Muxing completion callback
     */
    public void onInnerComplete() {
        Logger.info("MediaMuxRendererWithoutProgressNotify", "innerComplete");
    }

    /**
     * Check if all connected pins are completed
     */
    public final boolean allPinsCompleted() {
        // With no connected pins the loop does not run and true is returned.
        for (int i = 0; i < getLastPinIndex(); ++i) {
            if (!pins.get(i).completed.get()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getPinCount() {
        return pins.size();
    }

    /**
     * Returns the pin at the index, or null
     */
    @Override
    public Pin getPin(int index) {
        return index >= 0 && index < pins.size()
            ? pins.get(index)
            : null;
    }

    /**
     * Number of connected pins; the last pin is always the free one
     */
    public int getLastPinIndex() {
        return pins.size() - 1;
    }

    /**
     * Called with the timestamp of every accepted media package
     */
    public void onTimestampUpdated(TimeValue timestamp) {
    }

    /**
     * Adds a free InputPin
     */
    public final void addPin() {
        // Exactly one free pin is appended per call.
        for (int index = 0; index < 1; ++index) {
            pins.add(new InputPin(this, -1));
        }
    }

    /**
     * Mux constructor, add pin upon instance creation
     */
    public MediaMuxRendererWithoutProgressNotify(String nodeName, String outputPath, int rotation) {
        super(nodeName, 0);
        this.outputPath = outputPath;
        this.rotation = rotation;
        addPin();
    }

    /**
     * Returns the task that drops pending packages and restarts the muxer
     *
     * @see Checker
     */
    @Override
    public ParallelTask.TaskBase<Boolean> check(TimeValue timestamp) {
        return releaseAction;
    }

    /**
     * Create MediaMuxer instance when prepare
     *
     * @return MediaMuxer instance creation succeed or failed
     */
    @Override
    public boolean canPrepare() {
        // Without an output path no MediaMuxer can be created.
        if (TextUtils.isEmpty(outputPath)) {
            return false;
        }

        this.currentTimestamp.nanos = 0L;
        this.timestampOffset.nanos = 0L;
        this.writingActionPool.clear();
        // The thread is started before prepareAction runs, because the action blocks until the
        // muxer thread executes it.
        this.muxerThread.start();
        this.prepareAction.run();
        return this.prepareAction.getResult();
    }

    /**
     * Stops the muxer thread when release
     *
     * @return always return true
     */
    @Override
    public boolean canRelease() {
        this.muxerThread.stopThread();
        return true;
    }

    /**
     * Stops the muxer
     *
     * @param callback handed to the stop action
     *
     * @return result of the stop action
     */
    @Override
    public boolean canStop(TraceLatch callback) {
        synchronized (stopLock) {
            ((StopMuxerAction) stopAction.innerTask.task).callback = callback;
            stopAction.run();
        }
        return stopAction.getResult();
    }

    /**
     * Creates the MediaMuxer for the output file
     */
    public static final class PrepareMuxerAction implements ResultTask<Boolean> {
        public Boolean result = false;
        public final MediaMuxRendererWithoutProgressNotify owner;

        private PrepareMuxerAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        /**
         * Every pin, including the free one, is reset to -1 so that all tracks are negotiated
         * anew. On failure the muxer is in ERROR with no MediaMuxer, and a later start returns
         * false.
         */
        @Override
        public void run() {
            for (int i = 0; i < owner.pins.size(); ++i) {
                InputPin pin = owner.pins.get(i);
                pin.trackIndex = -1;
            }
            owner.muxer = new SampleMuxer();
            SampleMuxer sampleMuxer = (SampleMuxer) owner.muxer;
            boolean prepared = true;
            try {
                sampleMuxer.mediaMuxer = new MediaMuxer(owner.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                sampleMuxer.mMuxerState = Muxer$MuxerState.PREPARED;
            } catch (Exception e) {
                prepared = false;
                e.printStackTrace();
                sampleMuxer.mediaMuxer = null;
                sampleMuxer.mMuxerState = Muxer$MuxerState.ERROR;
            }
            result = prepared;
            owner.running.set(false);
        }
    }

    /**
     * Adds the tracks of all connected pins, starts the muxer and submits the queued packages
     */
    public static final class StartMuxerAction implements ResultTask<Boolean> {
        public Boolean result = false;
        public final MediaMuxRendererWithoutProgressNotify owner;

        private StartMuxerAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        /**
         * Returns at once if the muxer is already running, so the earlier result stays in place.
         */
        @Override
        public void run() {
            if (owner.running.get()) {
                return;
            }

            for (int i = 0; i < owner.getLastPinIndex(); ++i) {
                InputPin pin = owner.pins.get(i);
                MediaFormat format = pin.trackFormat;
                SampleMuxer sampleMuxer = (SampleMuxer) owner.muxer;
                int trackIndex;
                if (sampleMuxer.mediaMuxer == null) {
                    trackIndex = -1;
                } else {
                    if (sampleMuxer.isNotInState(Muxer$MuxerState.PREPARED)) {
                        throw new RuntimeException("must be prepared " + sampleMuxer.toString());
                    }
                    // The orientation hint is set before addTrack, because MediaMuxer accepts it
                    // only before start.
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        sampleMuxer.mediaMuxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                    trackIndex = sampleMuxer.mediaMuxer.addTrack(format);
                }
                // When the first addTrack fails, result is false and running stays false. Any pins
                // processed before it keep their assigned trackIndex.
                if (trackIndex < 0) {
                    result = false;
                    return;
                }
                pin.trackIndex = trackIndex;
            }

            // running is set before start, so the queued packages submitted below pass the running
            // check in submitWriting.
            owner.running.set(true);
            SampleMuxer sampleMuxer = (SampleMuxer) owner.muxer;
            boolean started = true;
            MediaMuxer mediaMuxer = sampleMuxer.mediaMuxer;
            if (mediaMuxer == null) {
                started = false;
            } else {
                mediaMuxer.start();
                sampleMuxer.mMuxerState = Muxer$MuxerState.RUNNING;
            }
            result = started;

            if (!started) {
                return;
            }

            for (int i = 0; i < owner.getLastPinIndex(); ++i) {
                InputPin pin = owner.pins.get(i);
                // The queue is copied and cleared under queueLock, and submitted outside it. This
                // way submitWriting, which takes stopLock and may release packages, never runs
                // while queueLock is held.
                ArrayList<MediaSample> aux = new ArrayList<>();
                synchronized (pin.queueLock) {
                    aux.addAll(pin.queue);
                    pin.queue.clear();
                }

                for (int j = 0; j < aux.size(); ++j) {
                    pin.submitWriting(aux.get(j));
                }
            }
        }
    }

    /**
     * Stops and releases the MediaMuxer
     */
    public static final class StopMuxerAction extends ActionTask<Boolean> {
        public Boolean result = false;
        public final MediaMuxRendererWithoutProgressNotify owner;

        private StopMuxerAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        /**
         * The whole stop happens in cancel. The muxer is stopped only from RUNNING. NONE and
         * PREPARED skip the stop, and any other state with a MediaMuxer present throws.
         */
        @Override
        public void cancel() {
            AbstractMuxer currentMuxer = owner.muxer;
            if (currentMuxer.mMuxerState == Muxer$MuxerState.STOPPED) {
                result = true;
                return;
            }

            SampleMuxer sampleMuxer = (SampleMuxer) currentMuxer;
            if (sampleMuxer.mediaMuxer != null && !sampleMuxer.isInState(Muxer$MuxerState.NONE) && !sampleMuxer.isInState(Muxer$MuxerState.PREPARED)) {
                if (sampleMuxer.isNotInState(Muxer$MuxerState.RUNNING)) {
                    throw new RuntimeException("must be running " + sampleMuxer.toString());
                }
                sampleMuxer.mediaMuxer.stop();
                sampleMuxer.mMuxerState = Muxer$MuxerState.STOPPED;
            }
            result = true;

            // Release happens after a successful stop, or directly from PREPARED. mediaMuxer is
            // cleared in finally, so a failed release still leaves no MediaMuxer behind.
            SampleMuxer releasedMuxer = (SampleMuxer) owner.muxer;
            try {
                if (!releasedMuxer.isInState(Muxer$MuxerState.NONE)) {
                    if (releasedMuxer.isNotInState(Muxer$MuxerState.STOPPED) && releasedMuxer.isNotInState(Muxer$MuxerState.PREPARED)) {
                        throw new RuntimeException("must be stopped " + releasedMuxer.toString());
                    }
                    MediaMuxer mediaMuxer = releasedMuxer.mediaMuxer;
                    if (mediaMuxer != null) {
                        mediaMuxer.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                releasedMuxer.mediaMuxer = null;
            }

            // Resetting the connected pins to -1 makes their next packages go through format
            // negotiation again.
            for (int i = 0; i < owner.getLastPinIndex(); ++i) {
                owner.pins.get(i).trackIndex = -1;
            }

            owner.running.set(false);
        }
    }

    /**
     * Truncates the output file
     */
    public static final class TruncateFileAction implements ResultTask<Boolean> {
        public Boolean result = false;
        public final MediaMuxRendererWithoutProgressNotify owner;

        private TruncateFileAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            // Opening the stream and truncating to zero leaves an empty file for the new
            // MediaMuxer to write.
            try (FileChannel channel = new FileOutputStream(owner.outputPath).getChannel()) {
                channel.truncate(0L);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
    }

    public static final class WritingAction extends CancellableActionPool.CancellableAction {
        public MediaSample sample;
        public int trackIndex;
        public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        public final TimeValue timestamp = new TimeValue(0L);
        public ResultCode result = PipeLineErrorCode.SUCCESS;
        public final MediaMuxRendererWithoutProgressNotify owner;

        private WritingAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public void cancel() {
            sample.release();
            sample = null;
        }

        /**
         * A null sample means the action was cancelled after being posted. Otherwise the sample is
         * released in finally, even when nothing is written.
         */
        @Override
        public void execute() {
            if (sample == null) {
                return;
            }

            try {
                if (owner.running.get() && !owner.allPinsCompleted()) {
                    bufferInfo.flags = MediaPackageType.mediaFrameTypeConvertToAndroidFlag(sample.getPackageType());
                    bufferInfo.offset = 0;
                    // The number of bytes to write comes from getFlags.
                    bufferInfo.size = sample.getFlags();
                    timestamp.nanos = sample.getInfo().nanos;
                    // timestampOffset is subtracted before writing. With an offset of 2 s, a
                    // sample at 1.5 s gives -0.5 s and is dropped, while a sample at 3 s is
                    // written at 1000000 µs. writeSample still receives the sample's original
                    // nanos.
                    timestamp.nanos -= owner.timestampOffset.nanos;
                    if (timestamp.isNegative()) {
                        /** drop data */
                        Logger.info(owner.nodeName, "Deprecated media package, timestamp:" + timestamp.toMillis());
                    } else {
                        bufferInfo.presentationTimeUs = timestamp.toMicros();

                        final ByteBuffer buffer = sample.getBuffer();
                        // The buffer limit is narrowed to the payload size for the write and
                        // restored afterwards. The pooled buffer therefore keeps its original
                        // limit.
                        final int limit = buffer.limit();
                        ((Buffer) buffer).rewind();
                        ((Buffer) buffer).limit(bufferInfo.size);
                        result = ((SampleMuxer) owner.muxer).writeSample(trackIndex, sample.getInfo().nanos, buffer, bufferInfo) ? PipeLineErrorCode.SUCCESS : MuxErrorCode.WRITE_DATA_ERROR;
                        ((Buffer) buffer).rewind();
                        ((Buffer) buffer).limit(limit);
                    }
                }
            } finally {
                sample.release();
            }
        }

        @Override
        public Object getResult() {
            return result;
        }

        public static final class WritingActionCreator implements CancellableActionPool.CancellableActionCreator<ResultCode> {

            private final MediaMuxRendererWithoutProgressNotify mOwner;

            public WritingActionCreator(MediaMuxRendererWithoutProgressNotify owner) {
                this.mOwner = owner;
            }

            @Override
            public CancellableActionPool.CancellableAction<ResultCode> create() {
                return new WritingAction(mOwner);
            }
        }
    }

    /**
     * Drops all pending packages and, if the muxer was running, stops it, truncates the output file and prepares a new muxer
     */
    public static class ReleaseAction extends ParallelTask.TaskBase {
        public final MediaMuxRendererWithoutProgressNotify owner;

        private ReleaseAction(MediaMuxRendererWithoutProgressNotify owner) {
            this.owner = owner;
        }

        @Override
        public Object getResult() {
            return Boolean.TRUE;
        }

        /**
         * The order matters. Queued packages are released first, then pending writes are
         * cancelled, and only after that is the muxer stopped. This keeps any old package from
         * being written into the restarted file.
         */
        @Override
        public void run() {
            for (int i = 0; i < owner.pins.size(); i++) {
                InputPin inputPin = owner.pins.get(i);
                synchronized (inputPin.queueLock) {
                    while (!inputPin.queue.isEmpty()) {
                        MediaSample sample = inputPin.queue.remove(0);
                        sample.release();
                    }
                }
            }
            owner.writingActionPool.cancelAll();

            for (int i = 0; i < owner.pins.size(); i++) {
                InputPin inputPin = owner.pins.get(i);
                inputPin.trackFormat = null;
            }

            // stateLock keeps pins from starting the muxer while it is being stopped and replaced.
            synchronized (owner.stateLock) {
                if (owner.running.get()) {
                    /** reinitialize muxer status */
                    owner.stopAction.run();
                    if (owner.stopAction.getResult()) {
                        KtvThread muxerThread = owner.muxerThread;
                        TruncateFileAction truncateFileAction = new TruncateFileAction(owner);
                        Object lock = new Object();
                        BlockingTask.NotifyingRunnable<Boolean, TruncateFileAction> notifyingRunnable =
                            new BlockingTask.NotifyingRunnable<>(truncateFileAction, lock);
                        /** wait until the file is truncated on the muxer thread */
                        synchronized (lock) {
                            // The truncate task is posted to the muxer thread, and this thread
                            // then waits for it. Waiting on the muxer thread itself could never
                            // end, so that case throws.
                            if (Thread.currentThread().getId() == muxerThread.getId()) {
                                throw new RuntimeException("the same thread in block action");
                            }
                            muxerThread.postTask(notifyingRunnable, muxerThread.taskTiming);
                            notifyingRunnable.await();
                        }

                        // A new muxer is prepared only if the file was truncated. Preparing resets
                        // every pin's trackIndex to -1 and leaves running false.
                        if ((Boolean) notifyingRunnable.task.getResult()) {
                            /** reassign muxer instance MediaMuxer */
                            owner.prepareAction.run();
                            owner.prepareAction.getResult();
                        }
                    }
                }
            }
            // Completion is reported whether or not the muxer was restarted.
            latch.arrive(this);
        }
    }
}
