// Stands in for the missing video engine core: the processor that decodes compressed video
// samples. The engine's decoder is not in the sources, so its pins accept no format and
// queueFrame takes no frame; the engine stand-in links them without one and runs no samples.
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import java.nio.ByteBuffer;
import java.util.Vector;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;
import worker.WorkerPools;

public class AsyncVideoDecodeProcessor extends BaseProcessor {
    public final WorkerPools workerPools;
    public final SampleInputPin inputPin = new SampleInputPin(this, 0);
    public final DecodeOutputPin outputPin = new DecodeOutputPin(this, 0);

    public AsyncVideoDecodeProcessor(String name, WorkerPools workerPools) {
        super(name);
        this.workerPools = workerPools;
    }

    /**
     * Hands one compressed frame to the decoder; false when it is not taken.
     */
    public boolean queueFrame(ByteBuffer buffer, int offset, int size, int flag, TimeValue timestamp) {
        return false;
    }

    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> pins = new Vector<>();
        pins.add(inputPin);
        return pins;
    }

    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> pins = new Vector<>();
        pins.add(outputPin);
        return pins;
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(int index) {
        if (index == 0) {
            return inputPin;
        }
        return index == 1 ? outputPin : null;
    }

    public static class SampleInputPin extends BaseProcessor.OutputPin {
        public final AsyncVideoDecodeProcessor owner;

        public SampleInputPin(AsyncVideoDecodeProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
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
            boolean queued = owner.queueFrame(sample.getBuffer(), 0, sample.getFlags(), 0,
                    sample.getInfo());
            sample.release();
            return queued ? PipeLineErrorCode.SUCCESS : PipeLineErrorCode.CODEC_ERROR;
        }
    }

    public static class DecodeOutputPin extends BaseProcessor.InputPin {
        public DecodeOutputPin(AsyncVideoDecodeProcessor owner, int index) {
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
