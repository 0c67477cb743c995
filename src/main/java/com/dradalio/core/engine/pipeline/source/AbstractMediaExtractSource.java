/*
 * Turns a media container into per-track sample streams for a processing pipeline. The first
 * extractor from createExtractors that accepts sourcePath is kept, and each usable audio or AVC
 * video track gets an output pin with two reusable direct buffers. On the source's worker thread,
 * ReadPacketAction fills a free pin buffer from the extractor and parks it in that track's
 * TrackBuffer. DeliverAction then hands each filled buffer to a pooled DeliverPacketAction, which
 * copies it downstream on the pin's own thread and returns the buffer to the pin. Starts and seeks
 * go through SegmentDispatchAction, which flushes pins, seeks the extractor, prefills buffers and
 * announces a segment aligned to the earliest buffered timestamp; onPrepare must run before
 * canStart, which posts that segment and then the repeating DispatchTask.
 */
package com.dradalio.core.engine.pipeline.source;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.text.TextUtils;

import media.pipeline.api.Checker;
import media.pipeline.api.Feeder;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import context.MediaContext;
import video.FrameSize;
import app.util.log.Logger;
import app.engine.pipeline.BaseOutputPin;
import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.task3.ActionTask;
import app.task3.ParallelTask;
import app.task3.ThrottledTask;
import app.pipeline.KtvThread;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.media.extractor.Extractor;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormatMatcher;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import com.dradalio.core.engine.pipeline.controllers.KTVEngine;
import com.dradalio.core.engine.pipeline.renderer.BaseRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses only supply the extractor list; as a Checker this node answers check() with the task
 * to run when the pipeline position changes.
 */
public abstract class AbstractMediaExtractSource extends BaseRenderer implements Checker {
    protected static final String TAG = "AbstractMediaExtractSource";

    /**
     * Fixed at construction; DispatchTask throttles at 0 ms when true and at 1 ms otherwise.
     */
    public final boolean highPriority;
    public final ExtractMode extractMode;

    /**
     * Single thread that runs reading, segment changes, dispatch and the stop sync; onPrepare
     * starts it once and onRelease stops it.
     */
    public final KtvThread worker;
    public String sourcePath;
    /**
     * Candidates are tried in list order in onPrepare, which releases each one that rejects the
     * path; onRelease releases the chosen one and any that follow it.
     */
    public final List<Extractor> extractors = new ArrayList<Extractor>();
    public Extractor activeExtractor = null;

    public StartAction startAction;
    public SyncAction syncAction;

    /**
     * Pins and track buffers are created in the same order, and some loops use one index for both,
     * relying on that pairing; each TrackBuffer's trackId equals its pin's trackInfo.trackIndex.
     */
    public final Vector<MediaExtractSourceOutputPin> outputPins = new Vector<MediaExtractSourceOutputPin>();
    public final Vector<TrackBuffer> tracks = new Vector<TrackBuffer>();
    public DispatchTask dispatchTask;

    /**
     * Offset added to every extractor timestamp before it goes downstream; check() subtracts it to
     * turn a pipeline position into media time.
     */
    public final TimeValue startTime = new TimeValue(0L);
    /**
     * Media time stored by SyncAction and used as the segment start by the next canStart;
     * onPrepare resets it to 0.
     */
    public final TimeValue seekPosition = new TimeValue(0L);

    public final List<MediaFormat> mediaFormats = new ArrayList<MediaFormat>();
    /**
     * Set after the first successful onPrepare; later calls skip extractor selection and pin
     * creation and only rebuild the track buffers.
     */
    public boolean prepared = false;

    public AbstractMediaExtractSource(String pipelineName, boolean isHighPriority, ExtractMode mode) {
        super(pipelineName, 1);
        // No output pins exist yet, so this task has no readers; canStart and flush-mode segment
        // dispatch replace it with one built after onPrepare.
        dispatchTask = new DispatchTask(this);

        worker = new KtvThread(pipelineName);
        highPriority = isHighPriority;
        extractMode = mode;

        // Called from the base constructor, so a subclass implementation runs before that
        // subclass's own field initialisers.
        List<Extractor> subOverloadExtractors = createExtractors();
        extractors.addAll(subOverloadExtractors);
    }

    @Override
    public int getPinCount() {
        return outputPins.size();
    }

    @Override
    public Pin getPin(int index) {
        return outputPins.get(index);
    }

    /**
     * Cancels pending dispatch and deliveries, then converts position to media time by subtracting
     * startTime, e.g. 5 s minus a 2 s start gives 3 s. If neither PREPARED nor PREVIEW is
     * reachable, it returns startAction, which flushes and reseeks, with flush mode on only when
     * RUNNING is reachable so dispatch restarts afterward. Otherwise it returns syncAction, which
     * only records the time for the next canStart.
     */
    @Override
    public ParallelTask.TaskBase<Boolean> check(TimeValue position) {
        if (dispatchTask != null) {
            dispatchTask.cancel();
        }

        for (int i = 0; i < outputPins.size(); i++) {
            outputPins.get(i).deliveryPool.cancelAll();
        }

        long delta = position.nanos - startTime.nanos;
        if (!canTransitionTo(State.StateValue.STATE_PREPARED) && !canTransitionTo(State.StateValue.STATE_PREVIEW)) {
            startAction.flushAction.segmentAction.segmentTime.nanos = delta;
            startAction.flushAction.segmentAction.flushMode = canTransitionTo(State.StateValue.STATE_RUNNING);
            return startAction;
        } else {
            syncAction.seekTime.nanos = delta;
            return syncAction;
        }
    }

    @Override
    public boolean onPrepare() {
        // Hands any buffers still queued in track buffers back to the pin at the same index, so a
        // repeated prepare starts with both pin buffers free.
        for (int i = 0; i < tracks.size(); i++) {
            Extractor.SampleBuffer packet = tracks.get(i).packets.poll();
            while (packet != null) {
                outputPins.get(i).offerBuffer(packet);
                packet = tracks.get(i).packets.poll();
            }
        }
        tracks.clear();
        seekPosition.nanos = 0L;
        for (int i = 0; i < outputPins.size(); i++) {
            outputPins.get(i).lastTimestamp.nanos = 0L;
        }

        if (!prepared) {
            boolean supported = false;
            // Keeps the first extractor that accepts the path; each one that refuses is released
            // at once.
            for (int i = 0; i < extractors.size(); i++) {
                supported = extractors.get(i).setDataSource2(sourcePath);
                if (supported) {
                    activeExtractor = extractors.get(i);
                    break;
                }
                extractors.get(i).release();
            }
            // Fails when no extractor accepted the path or the accepted one exposes no tracks.
            if (!supported || activeExtractor.getTrackCount() <= 0) {
                return false;
            }

            outputPins.clear();

            for (int i = 0; i < activeExtractor.getTrackCount(); i++) {
                MediaFormat format = activeExtractor.getMediaFormat(i);
                // Only audio tracks and AVC video tracks allowed by the extract mode and carrying the required keys are used
                boolean capabilityMatched = false;
                if (format.containsKey(MediaFormat.KEY_MIME) && !TextUtils.isEmpty(format.getString(MediaFormat.KEY_MIME))) {
                    String mime = format.getString(MediaFormat.KEY_MIME);

                    if (mime.startsWith("audio/")) {
                        capabilityMatched = extractMode == ExtractMode.ONLY_AUDIO || extractMode == ExtractMode.BOTH;
                        capabilityMatched &= format.containsKey(MediaFormat.KEY_SAMPLE_RATE) && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT);
                    } else if (mime.startsWith("video/avc")) {
                        capabilityMatched = extractMode == ExtractMode.ONLY_VIDEO || extractMode == ExtractMode.BOTH;
                        capabilityMatched &= format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT);
                        capabilityMatched &= format.containsKey(MediaFormat.KEY_FRAME_RATE) && format.containsKey(MediaFormat.KEY_BIT_RATE);
                    } else {
                        capabilityMatched = false;
                    }
                }

                if (capabilityMatched) {
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    boolean isVideo = mime.startsWith("video/");

                    Extractor.TrackInfo trackInfo = new Extractor.TrackInfo();
                    if (isVideo) {

                        // The frame rate key was already required above, so tracks that reach this
                        // point do not take the fallback to 0.
                        FrameSize size = new FrameSize(format.getInteger(MediaFormat.KEY_WIDTH),
                                format.getInteger(MediaFormat.KEY_HEIGHT),
                                format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0);
                        trackInfo.trackType = Extractor.TrackInfo.TrackType.VIDEO_TRACK;
                        trackInfo.videoFormat = size;
                        trackInfo.subFormat = KTVMediaFormat.SubFormat.BINARY_DATA;
                    } else {
                        // Default is PCM_16BIT
                        KTVAudioFormat.BitPerSample bits = KTVAudioFormat.BitPerSample.PCM_16_BIT;
                        // A pcm-encoding of 8-bit or float is mapped directly; 16-bit and any
                        // other value give PCM_16_BIT.
                        if (format.containsKey("pcm-encoding")) {
                            int mediaCodecBits = format.getInteger("pcm-encoding");
                            switch (mediaCodecBits) {
                                case AudioFormat.ENCODING_PCM_8BIT:
                                    bits = KTVAudioFormat.BitPerSample.PCM_8_BIT;
                                    break;
                                case AudioFormat.ENCODING_PCM_FLOAT:
                                    bits = KTVAudioFormat.BitPerSample.PCM_FLOAT;
                                    break;
                                case AudioFormat.ENCODING_PCM_16BIT:
                                default:
                                    bits = KTVAudioFormat.BitPerSample.PCM_16_BIT;
                                    break;
                            }
                        }

                        KTVAudioFormat audioFormat = new KTVAudioFormat(format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                                format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), bits);
                        trackInfo.trackType = Extractor.TrackInfo.TrackType.AUDIO_TRACK;
                        trackInfo.audioFormat = audioFormat;
                        trackInfo.subFormat = KTVMediaFormat.SubFormat.BINARY_DATA;
                        // Raw audio tracks are tagged PCM_DATA; compressed audio stays
                        // BINARY_DATA.
                        if (mime.contains(MediaFormat.MIMETYPE_AUDIO_RAW)) {
                            trackInfo.subFormat = KTVMediaFormat.SubFormat.PCM_DATA;
                        }
                    }

                    // durationUs is in microseconds and is scaled to nanoseconds, e.g. 2,000,000
                    // us becomes 2,000,000,000 ns.
                    if (format.containsKey("durationUs")) {
                        trackInfo.duration = new TimeValue.Delta(format.getLong("durationUs") * 1000L);
                    }
                    // Keeps the extractor's own track index, which differs from the pin's position
                    // in outputPins whenever earlier tracks were skipped.
                    trackInfo.trackIndex = i;
                    MediaExtractSourceOutputPin outputPin = new MediaExtractSourceOutputPin(this, trackInfo);
                    outputPins.add(outputPin);
                    mediaFormats.add(format);
                }
            }
            // A file that has tracks but none matching the mode and required keys fails prepare.
            if (outputPins.size() == 0) {
                return false;
            }
        }

        // Runs on every prepare: rewinds each used track and creates a fresh TrackBuffer for it.
        for (int i = 0; i < outputPins.size(); i++) {
            MediaExtractSourceOutputPin outputPin = outputPins.get(i);
            activeExtractor.seekToTime(outputPin.trackInfo.trackIndex, new TimeValue(0L), 2);
            TrackBuffer track = new TrackBuffer(outputPin.trackInfo.trackIndex);
            tracks.add(track);
        }

        // The actions are built only after pins exist, so SegmentDispatchAction's ReadAllAction
        // gets one reader per pin; the worker is started only once.
        if (!prepared) {
            startAction = new StartAction(this);
            syncAction = new SyncAction(this);
            worker.start();
            prepared = true;
        }
        return true;
    }

    /**
     * Stops the source thread first, then each pin thread, then frees pin allocators. Extractors
     * before the active one were already released in onPrepare; e.g. with A, B, C and B active,
     * this releases C and then B.
     */
    @Override
    public boolean onRelease() {
        worker.stopThread();

        for (int i = 0; i < outputPins.size(); i++) {
            outputPins.get(i).pinWorker.stopThread();
        }

        for (int i = 0; i < outputPins.size(); i++) {
            if (outputPins.get(i).allocator != null) {
                outputPins.get(i).allocator.release();
            }
        }

        if (activeExtractor != null) {
            for (int i = extractors.indexOf(activeExtractor) + 1; i < extractors.size(); i++) {
                extractors.get(i).release();
            }
            activeExtractor.release();
        }
        return true;
    }


    /**
     * Starts allocators and pin threads and empties each delivery pool, then queues on the source
     * thread a SegmentTask at seekPosition and, after it, a fresh DispatchTask, so dispatch runs
     * once the segment has been flushed, sought and announced. The latch is attached to the
     * segment task.
     */
    @Override
    public boolean canStart(TraceLatch callback) {
        for (int i = 0; i < outputPins.size(); i++) {
            outputPins.get(i).allocator.start();
        }

        for (int i = 0; i < outputPins.size(); i++) {
            MediaExtractSourceOutputPin outputPin = outputPins.get(i);
            outputPin.deliveryPool.cancelAll();
            outputPin.deliveryPool.clear();
            outputPin.pinWorker.start();
        }

        SegmentTask task = new SegmentTask(this);
        task.segmentAction.segmentTime.nanos = seekPosition.nanos;
        task.callback = callback;
        worker.postTask(task, worker.taskTiming);
        dispatchTask.cancel();
        // Rebuilding the task gives it one reader per current pin.
        dispatchTask = new DispatchTask(this);
        worker.postTask(dispatchTask, worker.taskTiming);
        return true;
    }

    /**
     * Resumes a paused source thread so the posted PinSyncAction can run, cancels dispatch, and
     * leaves PinSyncAction to cancel deliveries and wait for each pin thread; the callback goes to
     * that action.
     */
    @Override
    public boolean canStop(TraceLatch callback) {
        if (worker.isPaused()) {
            worker.resumeThread();
        }

        dispatchTask.cancel();

        worker.postTask(new PinSyncAction(this, callback), worker.taskTiming);
        return true;
    }


    /**
     * Subclasses return candidate extractors in preference order; this is called during
     * construction.
     */
    public abstract List<Extractor> createExtractors();

    /**
     * Chooses which track kinds onPrepare turns into output pins.
     */
    public enum ExtractMode {
        ONLY_AUDIO,
        ONLY_VIDEO,
        BOTH,
    }

    /**
     * Holds the filled buffers of one track between reading and delivery; its capacity of 2
     * matches the pin's buffer count, so it can hold every buffer the pin owns.
     */
    public static class TrackBuffer {
        public final ArrayBlockingQueue<Extractor.SampleBuffer> packets = new ArrayBlockingQueue<Extractor.SampleBuffer>(2);
        public final TimeValue timestamp = new TimeValue(0L);
        public final int trackId;

        public TrackBuffer(int trackId) {
            this.trackId = trackId;
        }

        /**
         * Returns the time of the oldest waiting packet, or 0 when empty; SegmentDispatchAction
         * uses it to choose the segment start.
         */
        public TimeValue peekTimestamp() {
            if (packets.isEmpty()) {
                return new TimeValue(0L);
            }

            return packets.peek().timeBase;
        }

        /**
         * Removes the oldest packet and moves timestamp only forward, e.g. with timestamp at 40 ms
         * a 30 ms packet leaves it at 40 ms, while a 50 ms packet moves it to 50 ms.
         */
        public Extractor.SampleBuffer pollPacket() {
            Extractor.SampleBuffer packet = packets.poll();
            if (packet == null) {
                return null;
            }

            if (timestamp.isBefore(packet.timeBase)) {
                timestamp.nanos = packet.timeBase.nanos;
            }
            return packet;
        }
    }

    /**
     * Owns two direct buffers that cycle through bufferQueue while free, the track's TrackBuffer
     * once filled, and a DeliverPacketAction on pinWorker until copied downstream, after which
     * releasePacket puts them back.
     */
    public static class MediaExtractSourceOutputPin extends BaseOutputPin {
        /**
         * Free buffers only; when it is empty both buffers are in flight and reading for this
         * track pauses.
         */
        public final ArrayBlockingQueue<Extractor.SampleBuffer> bufferQueue = new ArrayBlockingQueue<Extractor.SampleBuffer>(2);
        public final AbstractMediaExtractSource source;
        public final Extractor.TrackInfo trackInfo;
        public final KtvThread pinWorker;

        public final ParallelTask.ChainedTask<Boolean, PinFlushAction> flushAction;
        /**
         * Set once a negative-size sample reaches delivery; reads and deliveries for the pin stop
         * until PinFlushAction clears it.
         */
        public final AtomicBoolean flushing = new AtomicBoolean(false);
        public final AtomicBoolean endOfStream = new AtomicBoolean(false);
        public final ParallelTask.ChainedTask<Boolean, PinNewSegmentAction> newSegmentAction;
        public final EndOfStreamAction endOfStreamAction;
        /**
         * Pipeline time of the latest delivered sample or segment start, that is media time plus
         * the source's startTime.
         */
        public final TimeValue lastTimestamp = new TimeValue(0L);

        /**
         * Reuses DeliverPacketAction objects; cancelling them goes through their cancel(), which
         * hands their buffers back to bufferQueue.
         */
        public final CancellableActionPool<ResultCode> deliveryPool = new CancellableActionPool<ResultCode>(new DeliverMediaPackageActionCreator());

        public static class DeliverMediaPackageActionCreator implements CancellableActionPool.CancellableActionCreator<ResultCode> {
            private DeliverMediaPackageActionCreator() {}

            @Override
            public CancellableActionPool.CancellableAction<ResultCode> create() {
                return new DeliverPacketAction();
            }
        }

        /**
         * Runs on pinWorker. status keeps the downstream result after the action returns to the
         * pool, and DeliverAction reads it the next time the action is obtained.
         */
        public static class DeliverPacketAction extends CancellableActionPool.CancellableAction {
            public ResultCode status = PipeLineErrorCode.SUCCESS;
            public MediaExtractSourceOutputPin pin;
            public Extractor.SampleBuffer packet;

            @Override
            public Object getResult() {
                return status;
            }

            /**
             * Cancelled work still hands its buffer back so the pin keeps both of its buffers.
             */
            @Override
            public void cancel() {
                releasePacket();
            }

            @Override
            public void execute() {
                try {
                    // When the allocator yields no sample the packet is dropped, but the finally
                    // block still returns its buffer.
                    MediaSample outputSample = pin.allocator.get(-1);
                    if (outputSample == null) {
                        return;
                    }

                    // Once end of stream has been seen, any further packets are discarded.
                    if (pin.endOfStream.get()) {
                        outputSample.release();
                        return;
                    }

                    // A negative sample size marks the end of the track
                    if (packet.dataSize < 0) {
                        pin.signalEndOfStream();
                        outputSample.release();
                        return;
                    }

                    writeBuffer(outputSample);
                } finally {
                    releasePacket();
                }
            }

            /**
             * Copies dataSize bytes into the sample buffer, whose limit is opened to capacity for
             * the put and then narrowed to the data. Timing is media time plus startTime, e.g. 1.2
             * s into the file with a 0.5 s start gives 1.7 s.
             */
            public final void writeBuffer(MediaSample outputSample) {
                packet.buffer.rewind();
                packet.buffer.limit(packet.dataSize);

                outputSample.getBuffer().rewind();
                outputSample.getBuffer().limit(outputSample.getBuffer().capacity());
                outputSample.getBuffer().put(packet.buffer);
                outputSample.getBuffer().limit(packet.dataSize);

                outputSample.setIndex(packet.dataSize);
                pin.lastTimestamp.nanos = packet.timeBase.nanos;
                pin.lastTimestamp.addTime(pin.source.startTime);
                outputSample.setInfo(pin.lastTimestamp);
                outputSample.setDuration(packet.timestamp);
                outputSample.setPackageType(MediaPackageType.androidFlagConvertToMediaFrameType(packet.flags));

                // Contexts of type MediaContext also receive the track's current MediaFormat.
                if (outputSample.getCompatibility() instanceof MediaContext) {
                    ((MediaContext) outputSample.getCompatibility()).mediaFormat =
                            pin.source.activeExtractor.getMediaFormat(pin.trackInfo.trackIndex);
                }

                // Pushes the sample synchronously into the connected processing pin; the returned
                // code is kept in status for DeliverAction.
                status = ((ProcessingInputPin) pin.connectedPin.getFeeder()).processInput(outputSample);
            }

            /**
             * Resets position and limit so the next read can fill the whole buffer before it is
             * offered back to the pin.
             */
            public final void releasePacket() {
                packet.buffer.rewind();
                packet.buffer.limit(packet.buffer.capacity());
                pin.offerBuffer(packet);
                packet = null;
            }
        }

        public MediaExtractSourceOutputPin(AbstractMediaExtractSource source, Extractor.TrackInfo trackInfo) {
            super(source);
            this.trackInfo = trackInfo;
            this.source = source;
            // The thread name joins node name, track type and extractor track index, e.g.
            // node_AUDIO_TRACK_1.
            String workerName = String.format(Locale.US, "%s_%s_%d", source.nodeName, trackInfo.trackType.name(), trackInfo.trackIndex);
            pinWorker = new KtvThread(workerName);
            flushAction = new ParallelTask.ChainedTask<Boolean, PinFlushAction>(pinWorker);
            flushAction.innerTask = new PinFlushAction(this);
            endOfStreamAction = new EndOfStreamAction();
            newSegmentAction = new ParallelTask.ChainedTask<Boolean, PinNewSegmentAction>(pinWorker);
            newSegmentAction.innerTask = new PinNewSegmentAction(this);

            // Audio buffers are 4096 bytes; video buffers hold 1.5 bytes per pixel, e.g. 1280x720
            // gives 1280 * 720 * 3 / 2 = 1,382,400 bytes.
            int bufferSize = 4096;
            if (trackInfo.trackType == Extractor.TrackInfo.TrackType.VIDEO_TRACK) {
                bufferSize = trackInfo.videoFormat.width * trackInfo.videoFormat.height * 3 / 2;
            }
            for (int i = 0; i < 2; i++) {
                bufferQueue.add(new Extractor.SampleBuffer(ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder())));
            }
        }

        /**
         * Matches the two buffers created in the constructor.
         */
        @Override
        public int getBufferCount() {
            return 2;
        }

        /**
         * Builds the single format this pin offers from trackInfo and the extractor's current
         * MediaFormat; negotiateFormat compares requests against it.
         */
        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            Vector<KTVMediaFormat> formats = new Vector<KTVMediaFormat>();
            MediaFormat format = source.activeExtractor.getMediaFormat(trackInfo.trackIndex);
            if (trackInfo.trackType == Extractor.TrackInfo.TrackType.VIDEO_TRACK) {
                KTVMediaFormat videoFormat = new KTVMediaFormat(
                        KTVMediaFormat.MajorFormat.VIDEO,
                        trackInfo.subFormat,
                        trackInfo.audioFormat,
                        trackInfo.videoFormat,
                        format);
                formats.add(videoFormat);
            } else if (trackInfo.trackType == Extractor.TrackInfo.TrackType.AUDIO_TRACK) {
                KTVMediaFormat audioFormat = new KTVMediaFormat(KTVMediaFormat.MajorFormat.AUDIO,
                        trackInfo.subFormat,
                        trackInfo.audioFormat,
                        format);
                formats.add(audioFormat);
            }
            return formats;
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat format) {
            return NodeConnectedResult.mediaFormatCompareResultToConnectedResult(KTVMediaFormatMatcher.compareWithAny(format, getSupportedFormats()));
        }

        /**
         * Ignores the requested format and repeats the constructor's sizing, so allocator samples
         * can hold a full extractor buffer.
         */
        @Override
        public int getBufferSize(KTVMediaFormat format) {
            int bufferSize = 4096;
            if (trackInfo.trackType == Extractor.TrackInfo.TrackType.VIDEO_TRACK) {
                bufferSize = trackInfo.videoFormat.width * trackInfo.videoFormat.height * 3 / 2;
            }
            return bufferSize;
        }

        /**
         * Returns false when the queue already holds two buffers, in which case this buffer is not
         * kept.
         */
        public boolean offerBuffer(Extractor.SampleBuffer packet) {
            return bufferQueue.offer(packet);
        }


        /**
         * Runs the end-of-stream notice directly on the calling thread, which is the pin's worker
         * when called from delivery.
         */
        public void signalEndOfStream() {
            Logger.info(TAG, "signalEndOfStream: " + trackInfo.trackType.name() + "_" + trackInfo.trackIndex);
            endOfStream.set(true);
            endOfStreamAction.run();
        }

        /**
         * Does its work in cancel(): tells the connected feeder that a segment starts at
         * segmentTime, which SegmentDispatchAction sets; with no feeder, done keeps its previous
         * value.
         */
        public class PinNewSegmentAction extends ActionTask<Boolean> {
            public final TimeValue segmentTime = new TimeValue(0L);
            public final MediaExtractSourceOutputPin pin;
            public boolean done = false;

            public PinNewSegmentAction(MediaExtractSourceOutputPin pin) {
                this.pin = pin;
            }

            @Override
            public void cancel() {
                Feeder processingPin = pin.connectedPin.getFeeder();
                if (processingPin == null) {
                    return;
                }
                done = processingPin.newSegment(segmentTime);
            }

            @Override
            public Boolean getResult() {
                return done;
            }
        }

        /**
         * Also does its work in cancel(): flushes the connected feeder, then clears the flushing
         * and endOfStream flags so reading resumes for the new segment.
         */
        public class PinFlushAction extends ActionTask<Boolean> {
            public final MediaExtractSourceOutputPin pin;
            public boolean flushed;

            public PinFlushAction(MediaExtractSourceOutputPin pin) {
                this.pin = pin;
            }

            @Override
            public void cancel() {
                flushed = pin.connectedPin.getFeeder().flush();
                flushing.set(false);
                pin.endOfStream.set(false);
            }

            @Override
            public Boolean getResult() {
                return flushed;
            }
        }

        /**
         * Forwards end of stream to the connected feeder and has no result.
         */
        public class EndOfStreamAction implements ResultTask {

            @Override
            public void run() {
                Logger.info(TAG, "EndOfStreamAction really run");
                Feeder processingPin = connectedPin.getFeeder();
                processingPin.endOfStream();
            }

            @Override
            public Object getResult() {
                return null;
            }
        }
    }

    /**
     * Each code packs a pipeline error code, the registry's class code for this source and a local
     * state number; only READ_FAILED counts as a failure, while the others report reading states.
     */
    public enum ExtractStatus implements ResultCode {
        END_OF_STREAM(PipeLineErrorCode.SUCCESS, (short) 1),
        CONTAINER_PACKAGE_IS_EMPTY(PipeLineErrorCode.SUCCESS, (short) 2),
        READ_FAILED(PipeLineErrorCode.CODEC_ERROR, (short) 3),
        NO_MORE_MEDIA_PACKAGE(PipeLineErrorCode.SUCCESS, (short) 4);

        public final long codeValue;

        /**
         * Looks up this class's code in the registry, so the class must be registered before the
         * enum is first used.
         */
        ExtractStatus(PipeLineErrorCode error, short state) {
            codeValue = PayUtilsKt.packErrorCode(error,
                    ComponentRegistry.instance.classCodes.get(AbstractMediaExtractSource.class.getName()).shortValue(),
                    state);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        /**
         * Success depends only on the high word, so the state number does not change it.
         */
        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(codeValue);
        }
    }

    /**
     * Returned by check() when a full reseek is needed; it hands the caller's latch to a flush
     * task on the source thread, and that task's segment result becomes this task's result.
     */
    public static class StartAction extends ParallelTask.TaskBase {
        public final AbstractMediaExtractSource source;
        public final FlushSegmentTask flushAction;

        public StartAction(AbstractMediaExtractSource source) {
            this.source = source;
            flushAction = new FlushSegmentTask(source);
        }

        @Override
        public Object getResult() {
            return flushAction.segmentAction.result;
        }

        @Override
        public void run() {
            // Dispatch is cancelled before the reseek is queued on the same worker.
            source.dispatchTask.cancel();
            flushAction.callback = latch;
            source.worker.postTask(flushAction, source.worker.taskTiming);
        }

        /**
         * Wraps a SegmentDispatchAction that starts with flushMode on; check() may overwrite
         * flushMode and segmentTime before returning the StartAction.
         */
        public static class FlushSegmentTask extends ActionTask {
            public final SegmentDispatchAction segmentAction;

            public FlushSegmentTask(AbstractMediaExtractSource source) {
                this.segmentAction = new SegmentDispatchAction(source);
                this.segmentAction.flushMode = true;
            }

            @Override
            public void cancel() {
                segmentAction.run();
            }

            @Override
            public Object getResult() {
                return segmentAction.result;
            }
        }
    }

    /**
     * Used while the node can still reach PREPARED or PREVIEW: it only stores the position in
     * seekPosition and arrives at the latch at once, leaving the seek to the next canStart.
     */
    public static class SyncAction extends ParallelTask.TaskBase {
        public final TimeValue seekTime = new TimeValue(0L);
        public final AbstractMediaExtractSource source;

        public SyncAction(AbstractMediaExtractSource source) {
            this.source = source;
        }

        @Override
        public Object getResult() {
            return Boolean.TRUE;
        }

        @Override
        public void run() {
            source.seekPosition.nanos = seekTime.nanos;
            latch.arrive(this);
        }
    }

    /**
     * Rebuilds the stream at segmentTime in a fixed order: return buffers, flush, seek, prefill,
     * align, announce. Any stage that yields false stops the sequence and leaves result false.
     */
    public static class SegmentDispatchAction implements ResultTask {
        public final AbstractMediaExtractSource source;
        public final ParallelTask<Boolean, ParallelTask.TaskBase<Boolean>> flushActions;
        public final ParallelTask<Boolean, ParallelTask.TaskBase<Boolean>> newSegmentActions;
        public final TimeValue segmentTime = new TimeValue(0L);
        public final ReadAllAction readAction;
        public boolean flushMode;
        public Boolean result = Boolean.FALSE;

        public SegmentDispatchAction(AbstractMediaExtractSource source) {
            this.flushActions = new ParallelTask<Boolean, ParallelTask.TaskBase<Boolean>>("pinFlushAction");
            this.newSegmentActions = new ParallelTask<Boolean, ParallelTask.TaskBase<Boolean>>("pinNewSegmentAction");
            this.source = source;
            this.readAction = new ReadAllAction(source);
        }

        @Override
        public Object getResult() {
            return result;
        }

        @Override
        public void run() {
            // Returns filled but undelivered buffers to their pins before flushing, so reads after
            // the seek have both buffers.
            for (int i = 0; i < source.tracks.size(); i++) {
                TrackBuffer track = source.tracks.get(i);

                MediaExtractSourceOutputPin pin = null;
                for (int j = 0; j < source.outputPins.size(); j++) {
                    if (track.trackId == source.outputPins.get(j).trackInfo.trackIndex) {
                        pin = source.outputPins.get(j);
                        break;
                    }
                }

                Extractor.SampleBuffer packet = track.pollPacket();
                while (packet != null) {
                    pin.bufferQueue.offer(packet);
                    packet = track.pollPacket();
                }
            }

            // Flush tasks for all pins are collected and run as one ParallelTask; its combined
            // result decides whether to continue.
            flushActions.tasks.clear();
            for (int i = 0; i < source.outputPins.size(); i++) {
                MediaExtractSourceOutputPin pin = source.outputPins.get(i);
                flushActions.tasks.add(pin.flushAction);
            }

            flushActions.run();
            result = flushActions.result;
            if (!result) {
                return;
            }

            // Seeks each used track to segmentTime; one failed seek fails the whole segment.
            for (int i = 0; i < source.outputPins.size(); i++) {
                int trackIndex = source.outputPins.get(i).trackInfo.trackIndex;
                if (!source.activeExtractor.seekToTime(trackIndex, segmentTime, 0)) {
                    result = false;
                    return;
                }
            }

            // Returns any buffer that reached a track queue during the flush, reset to full
            // capacity; track and pin share one index here, relying on their creation order.
            for (int i = 0; i < source.tracks.size(); i++) {
                TrackBuffer track = source.tracks.get(i);
                Extractor.SampleBuffer buffer = track.pollPacket();
                while (buffer != null) {
                    buffer.buffer.rewind();
                    buffer.buffer.limit(buffer.buffer.capacity());
                    source.outputPins.get(i).bufferQueue.offer(buffer);
                    buffer = track.pollPacket();
                }
            }

            // Prefills each pin's free buffers so start timestamps are known before the segment is
            // announced.
            readAction.run();
            result = readAction.result;

            if (!result) {
                return;
            }

            // The new segment starts at the earliest timestamp buffered across all tracks
            TimeValue alignTime = null;
            // An empty track reports 0, which then becomes the segment start; e.g. tracks at 120
            // ms and 100 ms give 100 ms.
            for (int i = 0; i < source.tracks.size(); i++) {
                TrackBuffer track = source.tracks.get(i);
                if (alignTime == null || track.peekTimestamp().isBefore(alignTime)) {
                    alignTime = track.peekTimestamp();
                }
            }

            newSegmentActions.tasks.clear();
            for (int i = 0; i < source.outputPins.size(); i++) {
                MediaExtractSourceOutputPin pin = source.outputPins.get(i);
                // Each pin's segment time is the aligned media time plus startTime, e.g. 100 ms
                // with a 2 s start gives 2.1 s, and it also becomes the pin's lastTimestamp.
                pin.lastTimestamp.nanos = alignTime.nanos;
                pin.lastTimestamp.addTime(pin.source.startTime);
                pin.newSegmentAction.innerTask.segmentTime.nanos = pin.lastTimestamp.nanos;
                newSegmentActions.tasks.add(pin.newSegmentAction);
            }

            newSegmentActions.run();
            result = newSegmentActions.result;
            if (!result) {
                return;
            }

            // Dispatch is restarted here only in flush mode; canStart posts its own DispatchTask
            // after the SegmentTask.
            if (flushMode) {
                source.dispatchTask.cancel();
                source.dispatchTask = new DispatchTask(source);
                source.worker.postTask(source.dispatchTask, source.worker.taskTiming);
            }
        }

    }

    /**
     * The reader list is fixed when built, so it must be created after onPrepare has made the
     * pins.
     */
    public static class ReadAllAction implements ResultTask {
        public Boolean result = Boolean.FALSE;
        public final Vector<ReadPacketAction> readers;

        public ReadAllAction(AbstractMediaExtractSource source) {
            this.readers = new Vector<ReadPacketAction>();
            for (int i = 0; i < source.outputPins.size(); i++) {
                this.readers.add(new ReadPacketAction(source, source.outputPins.get(i)));
            }
        }

        @Override
        public Object getResult() {
            return result;
        }

        /**
         * Keeps reading each pin until a read fails or the pin has no free buffer, so at most two
         * reads per pin; result is set to true whatever the reads returned.
         */
        @Override
        public void run() {
            for (int i = 0; i < readers.size(); i++) {
                boolean readResult = true;
                ReadPacketAction packet = readers.get(i);
                do {
                    packet.run();
                    readResult = packet.status.isSuccess();
                } while (readResult && packet.status != AbstractMediaExtractSource.ExtractStatus.NO_MORE_MEDIA_PACKAGE);
            }

            result = true;
        }
    }

    /**
     * Reads one sample for its pin into a free buffer and queues it in the matching TrackBuffer.
     */
    public static class ReadPacketAction implements ResultTask {
        public final AbstractMediaExtractSource source;
        public final MediaExtractSourceOutputPin pin;
        public ResultCode status = PipeLineErrorCode.SUCCESS;

        public ReadPacketAction(AbstractMediaExtractSource source, MediaExtractSourceOutputPin pin) {
            this.pin = pin;
            this.source = source;
        }

        @Override
        public Object getResult() {
            return status;
        }

        @Override
        public void run() {

            // No reads once the pin has seen end of stream, until a flush clears the flag.
            if (pin.endOfStream.get()) {
                status = ExtractStatus.END_OF_STREAM;
                return;
            }

            // With no free buffer both are waiting for delivery; NO_MORE_MEDIA_PACKAGE tells
            // callers to stop reading this pin for now.
            Extractor.SampleBuffer packet = pin.bufferQueue.isEmpty() ? null : pin.bufferQueue.poll();
            if (packet == null) {
                status = ExtractStatus.NO_MORE_MEDIA_PACKAGE;
                return;
            }

            int trackIndex = pin.trackInfo.trackIndex;
            packet.buffer.rewind();
            packet.buffer.limit(packet.buffer.capacity());
            // A negative size is stored unchanged and is handled at delivery.
            int size = source.activeExtractor.readSampleData(trackIndex, packet.buffer, 0);
            packet.timeBase.nanos = source.activeExtractor.getSampleTime(trackIndex).nanos;
            packet.flags = source.activeExtractor.getSampleFlags(trackIndex);
            // timestamp is filled with the duration of the sample just read, and DeliverPacketAction
            // later passes it to setDuration.
            packet.timestamp.nanos = source.activeExtractor.getTrackDuration(trackIndex).nanos;
            // offset carries the track index and is used below to find the TrackBuffer for this
            // sample.
            packet.offset = trackIndex;
            packet.dataSize = size;

            status = PipeLineErrorCode.SUCCESS;

            if (!status.isSuccess()) {
                pin.bufferQueue.offer(packet);
                return;
            }

            // Finds the TrackBuffer by track id, because pin order and extractor track index can
            // differ.
            for (int i = 0; i < source.tracks.size(); i++) {
                TrackBuffer track = source.tracks.get(i);
                if (track.trackId == packet.offset) {
                    track.packets.offer(packet);
                    break;
                }
            }

            status = PipeLineErrorCode.SUCCESS;
        }
    }

    /**
     * Its work runs in cancel(): cancelling the pool gives buffers back, a paused pin thread is
     * resumed so it can drain, and waitUntilFinished blocks the source thread until that pin
     * thread is done.
     */
    public static class PinSyncAction extends ActionTask {
        public final AbstractMediaExtractSource source;

        public PinSyncAction(AbstractMediaExtractSource source, TraceLatch callback) {
            this.source = source;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            for (int i = 0; i < source.outputPins.size(); i++) {
                MediaExtractSourceOutputPin pin = source.outputPins.get(i);
                pin.deliveryPool.cancelAll();
                if (pin.pinWorker.isPaused()) {
                    pin.pinWorker.resumeThread();
                }
                pin.pinWorker.waitUntilFinished();
            }
        }

        @Override
        public Object getResult() {
            return null;
        }
    }

    /**
     * Moves every filled buffer of each non-empty track onto its pin's thread as a pooled
     * DeliverPacketAction.
     */
    public static class DeliverAction implements ResultTask {

        public final AbstractMediaExtractSource source;
        public ResultCode status = PipeLineErrorCode.SUCCESS;

        public DeliverAction(AbstractMediaExtractSource source) {
            this.source = source;
        }

        @Override
        public Object getResult() {
            return status;
        }

        @Override
        public void run() {
            for (int i = 0; i < source.tracks.size(); i++) {
                TrackBuffer track = source.tracks.get(i);
                if (track.packets.isEmpty()) {
                    continue;
                }
                int trackId = track.trackId;

                MediaExtractSourceOutputPin pin = null;
                for (int j = 0; j < source.outputPins.size(); j++) {
                    if (source.outputPins.get(j).trackInfo.trackIndex == trackId) {
                        pin = source.outputPins.get(j);
                        break;
                    }
                }

                // A pooled action's status was written on the pin thread by an earlier delivery,
                // so a downstream failure is noticed only on a later pass.
                Extractor.SampleBuffer packet = track.pollPacket();
                while (packet != null) {
                    MediaExtractSourceOutputPin.DeliverPacketAction action =
                            (MediaExtractSourceOutputPin.DeliverPacketAction) pin.deliveryPool.obtain();

                    // A pooled action still holding a failed result from its last delivery stops this round
                    ResultCode result = action.status;
                    // The action's status is reset and it is recycled, this buffer goes back to
                    // the pin unsent, and the track's loop ends; status keeps the failure for
                    // DispatchTask, and packets left in the track wait for the next pass.
                    if (!result.isSuccess()) {
                        action.status = PipeLineErrorCode.SUCCESS;
                        pin.deliveryPool.recycle(action);
                        pin.bufferQueue.offer(packet);
                    } else {
                        action.pin = pin;
                        action.packet = packet;
                        // Delivery itself happens later on the pin thread, so posting counts as
                        // success here.
                        pin.pinWorker.postTask(action, pin.pinWorker.taskTiming);
                        result = PipeLineErrorCode.SUCCESS;
                    }

                    status = result;
                    if (!result.isSuccess()) {
                        break;
                    }

                    packet = track.pollPacket();
                }

            }
        }
    }

    /**
     * Repeating dispatch step on the source thread, throttled at 0 ms for high-priority sources
     * and 1 ms otherwise.
     */
    public static class DispatchTask extends ThrottledTask {
        public final Vector<ReadPacketAction> readers;
        public final AbstractMediaExtractSource source;
        public final DeliverAction deliverAction;

        public DispatchTask(AbstractMediaExtractSource source) {
            super(source.worker, TimeValue.Delta.fromMillis(source.highPriority ? 0L : 1L));
            this.source = source;
            this.readers = new Vector<ReadPacketAction>();
            for (int i = 0; i < source.outputPins.size(); i++) {
                this.readers.add(new ReadPacketAction(source, source.outputPins.get(i)));
            }
            this.deliverAction = new DeliverAction(source);
        }

        @Override
        public void execute() {
            // Reads at most one sample per pin on each pass; a read failure is reported to the
            // engine and ends the pass.
            for (int i = 0; i < readers.size(); i++) {
                readers.get(i).run();
                ResultCode readResult = readers.get(i).status;
                if (!readResult.isSuccess()) {
                    ((KTVEngine) source.pipeline).reportError(readResult);
                    return;
                }
            }

            // Skips delivery when every track queue is empty, e.g. when all pins are at end of
            // stream or have no free buffer.
            boolean emptyTracks = true;
            for (int i = 0; i < source.tracks.size(); i++) {
                if (!source.tracks.get(i).packets.isEmpty()) {
                    emptyTracks = false;
                    break;
                }
            }
            if (emptyTracks) {
                return;
            }

            // deliverAction runs once per pin and each run visits every non-empty track; the first
            // failure is reported to the engine and ends the pass.
            for (int i = 0; i < source.outputPins.size(); i++) {
                deliverAction.run();
                ResultCode deliverResult = deliverAction.status;
                if (!deliverResult.isSuccess()) {
                    ((KTVEngine) source.pipeline).reportError(deliverResult);
                    return;
                }
            }
        }
    }

    /**
     * Segment change posted by canStart at seekPosition; flushMode stays false, so it posts no
     * dispatch task itself, and its work runs in cancel().
     */
    public static class SegmentTask extends ActionTask {
        public final AbstractMediaExtractSource.SegmentDispatchAction segmentAction;

        @Override
        public Object getResult() {
            return segmentAction.result;
        }

        public SegmentTask(AbstractMediaExtractSource source) {
            segmentAction = new AbstractMediaExtractSource.SegmentDispatchAction(source);
        }

        @Override
        public void cancel() {
            segmentAction.run();
        }
    }
}
