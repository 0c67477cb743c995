// Stands in for the missing video engine core: the base of the processors that turn decoded video
// frames into GL textures of the output size. The engine's GL code is not in the sources, so its
// pins accept no format; the engine stand-in links them without one and runs no frames.
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.ImageScaleType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import java.util.Vector;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import worker.WorkerPools;

public abstract class VideoTextureProcessor extends BaseProcessor {
    public final int outputWidth;
    public final int outputHeight;
    public final int cacheSize;
    public final WorkerPools workerPools;
    public final FrameInputPin inputPin = new FrameInputPin(this, 0);
    public final TextureOutputPin outputPin = new TextureOutputPin(this, 0);
    public ImageScaleType scaleType = ImageScaleType.CENTER_CROP;
    public KTVMediaFormat sourceFormat;

    public VideoTextureProcessor(String name, int outputWidth, int outputHeight, int cacheSize,
                                 WorkerPools workerPools) {
        super(name);
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.cacheSize = cacheSize;
        this.workerPools = workerPools;
    }

    public abstract ResultCode processFrame(MediaSample frame);

    public void setScaleType(ImageScaleType scaleType, KTVMediaFormat sourceFormat) {
        this.scaleType = scaleType;
        this.sourceFormat = sourceFormat;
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

    public static class FrameInputPin extends BaseProcessor.OutputPin {
        public final VideoTextureProcessor owner;

        public FrameInputPin(VideoTextureProcessor owner, int index) {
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
            return owner.processFrame(sample);
        }
    }

    public static class TextureOutputPin extends BaseProcessor.InputPin {
        public TextureOutputPin(VideoTextureProcessor owner, int index) {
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
