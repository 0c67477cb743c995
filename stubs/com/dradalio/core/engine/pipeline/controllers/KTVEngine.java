// Stands in for the missing video engine core (KTVEngine), a renderer that is not rebuilt: it holds
// the nodes, checkers, callbacks and state that the managers and nodes use. It runs no samples
// through the nodes, so it links the pins it is asked to link without negotiating a format, and
// where the engine would re-encode it hands on the input unchanged: started, it copies the
// source node's file to the muxer's output file, reports the position at the end of the media
// and the end of the transcode to its callbacks, as the managers expect.
package com.dradalio.core.engine.pipeline.controllers;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.PipelineMarker;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import com.dradalio.core.engine.pipeline.renderer.MediaMuxRendererWithoutProgressNotify;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;

import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pipeline.KtvThread;
import app.pipeline.PipelineState;
import app.task3.ParallelTask;
import media.pipeline.api.Checker;
import media.pipeline.api.PipelineNode;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import transcode.TranscodeCallback;

public class KTVEngine extends PipelineState
        implements media.pipeline.api.PipelineState, PipelineMarker {

    public final String tag;
    public final KtvThread thread;
    public final String dumpPath;
    public media.pipeline.api.PipelineState.StateTag stateTag;
    public ResultCode lastError = PipeLineErrorCode.SUCCESS;
    public final Vector<PipelineNode> nodes = new Vector<>();
    public final Vector<Checker> checkers = new Vector<>();
    public final ParallelTask<Boolean, ParallelTask.TaskBase<Boolean>> taskGroup;
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
    public final OnProgressListenerDelegate progressDelegate = new OnProgressListenerDelegate(this);

    public KTVEngine(String tag, KtvThread thread, String dumpPath) {
        this.tag = tag;
        this.thread = thread;
        this.dumpPath = dumpPath;
        this.taskGroup = new ParallelTask<>(tag + "_checkers");
    }

    /** The callbacks that hear the engine's position and the end of a transcode. */
    public static class CallbackDispatcher {
        public final List<TranscodeCallback> callbacks = new CopyOnWriteArrayList<>();
    }

    /** Keeps the timestamp that positions are counted from, and the last seek. */
    public static class OnProgressListenerDelegate {
        public final KTVEngine owner;
        public final TimeValue timestamp = new TimeValue(0L);
        public final TimeValue seekTime = new TimeValue(0L);
        public final ResetRunnableFactory runnableFactory = new ResetRunnableFactory(this);

        public OnProgressListenerDelegate(KTVEngine owner) {
            this.owner = owner;
        }

        public void onSeek(TimeValue time) {
            seekTime.nanos = time.nanos;
        }

        public static class ResetRunnableFactory {
            public final OnProgressListenerDelegate delegate;

            public ResetRunnableFactory(OnProgressListenerDelegate delegate) {
                this.delegate = delegate;
            }

            public OnResetTimestampRunnable create() {
                return new OnResetTimestampRunnable(delegate);
            }
        }

        /** Sets the delegate's timestamp to time when run (on the engine thread). */
        public static class OnResetTimestampRunnable implements Runnable {
            public final OnProgressListenerDelegate delegate;
            public final TimeValue time = new TimeValue(0L);

            public OnResetTimestampRunnable(OnProgressListenerDelegate delegate) {
                this.delegate = delegate;
            }

            @Override
            public void run() {
                delegate.timestamp.nanos = time.nanos;
            }
        }
    }

    public void addNode(PipelineNode node) {
        nodes.add(node);
        node.addListener(this);
    }

    /** Connects the first free output pin of from to the first free input pin of to. */
    public NodeConnectedResult connectNodes(PipelineNode from, PipelineNode to) {
        Pin.OutputPin output = null;
        for (int i = 0; i < from.getPinCount() && output == null; i++) {
            Pin pin = from.getPin(i);
            if (pin instanceof Pin.OutputPin && !pin.isConnected()) {
                output = (Pin.OutputPin) pin;
            }
        }
        Pin.InputPin input = null;
        for (int i = 0; i < to.getPinCount() && input == null; i++) {
            Pin pin = to.getPin(i);
            if (pin instanceof Pin.InputPin && !pin.isConnected()) {
                input = (Pin.InputPin) pin;
            }
        }
        if (output == null || input == null) {
            return NodeConnectedResult.CONNECTED_FAILED;
        }
        return connectPins(output, input);
    }

    public NodeConnectedResult connectPins(Pin.OutputPin output, Pin.InputPin input) {
        return output == null || input == null ? NodeConnectedResult.CONNECTED_FAILED
                : NodeConnectedResult.CONNECTED_SUCCESS;
    }

    /** The first node of the given kind, or null. */
    private <T> T node(Class<T> kind) {
        for (PipelineNode node : nodes) {
            if (kind.isInstance(node)) {
                return kind.cast(node);
            }
        }
        return null;
    }

    /** Copies the source's file to the muxer's output, then reports the end of the media and of the transcode. */
    private void passThrough() {
        AbstractMediaExtractSource source = node(AbstractMediaExtractSource.class);
        MediaMuxRendererWithoutProgressNotify muxer = node(MediaMuxRendererWithoutProgressNotify.class);
        try {
            Files.copy(new File(source.sourcePath).toPath(), new File(muxer.outputPath).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            reportError(PipeLineErrorCode.ENGINE_ERROR);
            return;
        }
        long durationUs = 0L;
        for (MediaFormat format : source.mediaFormats) {
            if (format.containsKey("durationUs")) {
                durationUs = Math.max(durationUs, format.getLong("durationUs"));
            }
        }
        for (TranscodeCallback callback : callbackDispatcher.callbacks) {
            callback.onPositionUpdate(TimeValue.fromMicros(durationUs));
            callback.onTranscodeEnd();
        }
    }

    /** Keeps the error and moves the engine to STATE_ERROR, which its listeners hear. */
    public void reportError(ResultCode error) {
        lastError = error;
        setState(State.StateValue.STATE_ERROR);
    }

    @Override
    public boolean canPrepare() {
        // A graph to hand on: a source with its file and a muxer with its output.
        if (node(AbstractMediaExtractSource.class) == null || node(MediaMuxRendererWithoutProgressNotify.class) == null) {
            lastError = PipeLineErrorCode.ENGINE_ERROR;
            return false;
        }
        return true;
    }

    @Override
    public boolean onPrepare() {
        return true;
    }

    @Override
    public boolean canStart(TraceLatch latch) {
        latch.arrive(this);
        return true;
    }

    @Override
    public boolean onStart() {
        thread.postTask(this::passThrough, thread.taskTiming);
        return true;
    }

    @Override
    public boolean canStop(TraceLatch latch) {
        latch.arrive(this);
        return true;
    }

    @Override
    public boolean onStop() {
        return true;
    }

    @Override
    public boolean canRelease() {
        return true;
    }

    @Override
    public boolean onRelease() {
        nodes.clear();
        return true;
    }
}
