// Stands in for the missing video engine core: the processor that pairs an input pin with an
// output pin per track (video, then audio) and aligns the tracks' timestamps before the muxer.
// The engine's code is not in the sources and the engine stand-in runs no samples through the
// nodes, so its pins only link: they accept no format and process nothing.
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import java.util.Vector;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

public class TimestampSynchronizer extends BaseProcessor {
    private static final int TRACKS = 2;
    private final Vector<OutputPin> inputs = new Vector<>();
    private final Vector<InputPin> outputs = new Vector<>();

    public TimestampSynchronizer(String name) {
        super(name);
        for (int i = 0; i < TRACKS; i++) {
            inputs.add(new TrackInputPin(this, i));
            outputs.add(new TrackOutputPin(this, i));
        }
    }

    /**
     * The output pin paired with the given input pin, or null when it has none.
     */
    public Pin.OutputPin getOutputPin(Pin.InputPin inputPin) {
        int index = inputs.indexOf(inputPin);
        return index < 0 ? null : (Pin.OutputPin) (Pin) outputs.get(index);
    }

    @Override
    public Vector<OutputPin> getOutputPins() {
        return new Vector<>(inputs);
    }

    @Override
    public Vector<InputPin> getInputPins() {
        return new Vector<>(outputs);
    }

    @Override
    public int getPinCount() {
        return TRACKS * 2;
    }

    @Override
    public Pin getPin(int index) {
        if (index < 0 || index >= TRACKS * 2) {
            return null;
        }
        return index < TRACKS ? inputs.get(index) : outputs.get(index - TRACKS);
    }

    public static class TrackInputPin extends BaseProcessor.OutputPin {
        public TrackInputPin(TimestampSynchronizer owner, int index) {
            super(owner, index);
        }

        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat format) {
            return NodeConnectedResult.CONNECTED_FAILED;
        }

        @Override
        public int getMinBuffers() {
            return 1;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return new Vector<>();
        }

        @Override
        public ResultCode doProcess(MediaSample sample) {
            sample.release();
            return PipeLineErrorCode.ENGINE_ERROR;
        }
    }

    public static class TrackOutputPin extends BaseProcessor.InputPin {
        public TrackOutputPin(TimestampSynchronizer owner, int index) {
            super(owner, index);
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat format) {
            return NodeConnectedResult.CONNECTED_FAILED;
        }

        @Override
        public int getBufferSize(KTVMediaFormat format) {
            return 0;
        }

        @Override
        public int getBufferCount() {
            return 1;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return new Vector<>();
        }
    }
}
