/*
 * Passes 16-bit PCM audio through without changing it, logging it along the way. Each sample that
 * reaches the pin numbered 0 is dumped, drawn as a text waveform and folded into running minimum
 * and maximum levels, then handed to whatever pin is connected to the pin numbered 1. Both pins
 * advertise the fixed audioFormat held by the processor. The output side takes its buffer size
 * from the input side's allocator, so the input must be connected before that size is non-zero.
 * The level fields live on the processor and are shared by every call to doProcess.
 */
package com.dradalio.core.engine.pipeline.processor;

import android.util.Log;

import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 测量延时Processor
 * pin0: 接入音频输入
 * pin1: 输出音频信号
 */
public class DelayMeasureProcessor extends BaseProcessor {

    /**
     * Builds both pins and fills sineTable with sin(i × step) scaled to ±32767; for i = 12 the
     * angle is about 1.5708 rad, so the entry is 32767.
     */
    public DelayMeasureProcessor() {
        super("DelayMeasureProcessor");
        inputPin = new DelayInputPin(this);
        outputPin = new DelayOutputPin(this);

        for (int i = 0; i < sineTable.length; i++) {
            sineTable[i] = (short) (Math.sin(i * 0.1308996938995747) * 32767);
        }
    }


    public DelayInputPin inputPin;

    public DelayOutputPin outputPin;

    public long startTime = -1;

    /**
     * Each call builds a new Vector. This one holds inputPin, the DelayInputPin that subclasses
     * OutputPin, and getInputPins likewise holds only outputPin.
     */
    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> outputPins = new Vector<>();
        outputPins.add(inputPin);
        return outputPins;
    }

    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> outputPins = new Vector<>();
        outputPins.add(outputPin);
        return outputPins;
    }

    public long endTime = -1;

    /**
     * Result returned by doProcess; its packed value combines PipeLineErrorCode.SUCCESS, the
     * registry code stored for AbstractProcessorInPlace's class name, and sub-code 1.
     */
    public enum ProcessResult implements ResultCode {

        PROCESS_SUCCESS(PipeLineErrorCode.SUCCESS, (short) 0x01);

        public final long codeValue;

        ProcessResult(PipeLineErrorCode pipeLineErrorCode, short subCode) {
            ComponentRegistry registry = ComponentRegistry.instance;
            String name = AbstractProcessorInPlace.class.getName();
            // The registry must already map that class name when the enum first loads, because the
            // looked-up boxed value is unboxed with shortValue().
            codeValue = PayUtilsKt.packErrorCode(pipeLineErrorCode, registry.classCodes.get(name).shortValue(), subCode);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            // Takes the high word of the packed value through PayUtilsKt.getHighWord; isSuccess
            // compares it with the SUCCESS code's own value.
            return PayUtilsKt.getHighWord(codeValue);
        }


        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }


    public static class DelayInputPin extends OutputPin {

        public DelayInputPin(DelayMeasureProcessor processor) {
            super(processor, 0);
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            Vector<KTVMediaFormat> vector = new Vector<>();
            KTVMediaFormat mediaFormat = new KTVMediaFormat(KTVMediaFormat.MajorFormat.AUDIO, KTVMediaFormat.SubFormat.PCM_DATA, ((DelayMeasureProcessor) processor).audioFormat, null);
            vector.add(mediaFormat);
            return vector;
        }

        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat mediaFormat) {
            // Succeeds only when the offered audio format equals audioFormat by equals(); any
            // difference fails the connection.
            return ((DelayMeasureProcessor) processor).audioFormat.equals(mediaFormat.audioFormat) ? NodeConnectedResult.CONNECTED_SUCCESS : NodeConnectedResult.CONNECTED_FAILED;
        }


        @Override
        public int getMinBuffers() {
            return 5;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public ResultCode doProcess(MediaSample mediaSample) {
            DelayMeasureProcessor process = (DelayMeasureProcessor) processor;
            Log.e("@@@", "processMediaPackage~~");
            ByteBuffer buffer = mediaSample.getBuffer();
            // dumpBuffer rewinds the buffer and logs its first 30 samples, so each later step
            // rewinds again before reading.
            process.dumpBuffer("before", buffer);

            // 以文本方式逐个打印采样波形
            {
                // Reading starts at position 0 and takes limit / 2 samples, so an odd trailing
                // byte is ignored; asShortBuffer uses the buffer's current byte order.
                buffer.rewind();

                short[] shortSaved = new short[buffer.limit() / 2];
                buffer.asShortBuffer().get(shortSaved);

                for (short item : shortSaved) {
                    StringBuilder sb = new StringBuilder();
                    // Maps a sample to a column as item × 50 / 1000 + 50 with truncating integer
                    // division: 400 gives 70, 0 gives 50, -1000 gives 0. Values outside -1019 to
                    // 999 fall outside 0 to 99, so their line is all spaces.
                    int index = ScaleUtil.scale(item, 50, 1000, 50);
                    for (int i = 0; i < 100; i++) {
                        if (i == index) {
                            sb.append(".");
                        } else {
                            sb.append(" ");
                        }
                    }
                    Log.e("@@@", "signal:" + sb);
                }
            }

            // 统计采样的最大最小值
            buffer.rewind();
            buffer.rewind();
            short[] shortSaved2 = new short[buffer.limit() / 2];
            buffer.asShortBuffer().get(shortSaved2);
            for (int i = 0; i < shortSaved2.length; i++) {

                // Both levels start at 0 and are only widened across calls, so maxLevel never
                // drops below 0 and minLevel never rises above 0, even when every sample is
                // positive.
                if (process.maxLevel < shortSaved2[i]) {
                    process.maxLevel = shortSaved2[i];
                }

                if (process.minLevel > shortSaved2[i]) {
                    process.minLevel = shortSaved2[i];
                }
            }
            // Leaves the position at 0, so the sample is forwarded with its buffer rewound.
            buffer.rewind();

            Log.e("@@@", "noise level min:" + process.minLevel + " max:" + process.maxLevel);

            process.dumpBuffer("after", mediaSample.getBuffer());
            ((ProcessingInputPin) process.outputPin.connectedPin).processInput(mediaSample);
            // PROCESS_SUCCESS is returned whatever processInput returns downstream; outputPin must
            // be connected to a ProcessingInputPin for the forwarding call to work.
            return ProcessResult.PROCESS_SUCCESS;
        }
    }

    /**
     * The buffer must hold at least 30 samples (60 bytes) below its limit, otherwise the index
     * loop throws ArrayIndexOutOfBoundsException. The view read leaves the buffer's position at 0.
     */
    public final void dumpBuffer(String prefix, ByteBuffer buffer) {
        buffer.rewind();
        short[] shortSaved = new short[buffer.limit() / 2];
        buffer.asShortBuffer().get(shortSaved);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            sb.append(shortSaved[i]);
            sb.append(",");
        }

        Log.e("@@@", prefix + ":" + sb.toString());
    }

    @Override
    public Pin getPin(int pinIndex) {
        // Index 0 is the receiving DelayInputPin and 1 the sending DelayOutputPin; any other index
        // gives null.
        if (pinIndex == 0) {
            return inputPin;
        }
        if (pinIndex == 1) {
            return outputPin;
        }
        return null;
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    /**
     * Single fixed format used by both pins when advertising, and by pin 0 for its exact-match
     * negotiation.
     */
    public KTVAudioFormat audioFormat = new KTVAudioFormat(48000, 2, KTVAudioFormat.BitPerSample.PCM_16_BIT);

    public short[] sineTable = new short[48];

    /**
     * Running extremes updated by doProcess over all samples since construction; nothing shown
     * resets them.
     */
    public short maxLevel = 0;

    public short minLevel = 0;

    public short lastSample = 0;

    public short sampleCount = 0;


    public static class DelayOutputPin extends InputPin {

        public DelayOutputPin(DelayMeasureProcessor processor) {
            super(processor, 1);
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            // 输出给喇叭的输出类型
            Vector<KTVMediaFormat> vector = new Vector<>();
            KTVMediaFormat mediaFormat = new KTVMediaFormat(KTVMediaFormat.MajorFormat.AUDIO, KTVMediaFormat.SubFormat.PCM_DATA, ((DelayMeasureProcessor) processor).audioFormat, null);
            vector.add(mediaFormat);

            return vector;
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat mediaFormat) {
            // The sending pin accepts any offered format.
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }

        @Override
        public int getBufferSize(KTVMediaFormat format) {
            // Returns 0 until pin 0 is connected, then uses the size of pin 0's allocator, so both
            // sides use the same buffer size.
            if (!((DelayMeasureProcessor) processor).inputPin.isConnected()) {
                return 0;
            }
            return ((DelayMeasureProcessor) processor).inputPin.getAllocator().size();
        }

        @Override
        public int getBufferCount() {
            // 最多积压几帧
            return 5;
        }
    }


}
