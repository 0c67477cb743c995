/*
 * Merges a growing set of receiving pins into one sending pin, but only the pin numbered 0 carries
 * data onward. Samples on any other pin are released, and their end-of-stream, flush and
 * new-segment events are answered with true. Each forced connection claims a pin and appends a new
 * free one, and pins are never removed. Formats and buffer sizes on both sides are derived from
 * the connected input pins. Output packages come from ProxyAllocator; they own no buffer and
 * delegate to the wrapped input sample, so pin 0's data goes downstream without being copied.
 */
package com.dradalio.core.engine.pipeline.processor;

import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import engine.pipeline.allocator.AbstractMediaAllocator;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormatMatcher;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.Compatible;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.SamplePool;
import media.timing.TimeValue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 动态输入processor, 输入pin可以动态增加
 */
public class DynamicInputProcessor extends BaseProcessor {

    /**
     * Starts with one free input pin at index 0; outputPin already exists here because field
     * initializers run before this body.
     */
    public DynamicInputProcessor(String name) {
        super(name);
        // 默认有一个输入pin
        inputPins.add(new DynamicInputPin(this, 0));
    }

    /**
     * Snapshot of the current input pins (they subclass OutputPin); pins added later do not appear
     * in an earlier result.
     */
    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> outputPins = new Vector<>();
        outputPins.addAll(inputPins);
        return outputPins;
    }

    /**
     * The merged sending pin is the only entry.
     */
    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> inputPins = new Vector<>();
        inputPins.add(outputPin);
        return inputPins;
    }

    @Override
    public boolean receiveEndOfStream(int pinIndex) {
        // Events from pins other than 0 are acknowledged with true and go no further; pin 0's
        // event goes to the base class after the lock is released.
        synchronized (lock) {
            if (pinIndex != 0) {
                return true;
            }
        }
        return super.receiveEndOfStream(0);
    }

    @Override
    public boolean flush(int pinIndex) {
        // Same rule as receiveEndOfStream: only pin 0 reaches the base implementation.
        synchronized (lock) {
            if (pinIndex != 0) {
                return true;
            }
        }
        return super.flush(0);
    }


    @Override
    public boolean receiveNewSegment(int pinIndex, TimeValue info) {
        // Same rule again for new segments, with info passed through for pin 0 only.
        synchronized (lock) {
            if (pinIndex != 0) {
                return true;
            }
        }
        return super.receiveNewSegment(0, info);
    }

    @Override
    public int getPinCount() {
        // Input pins plus the single output pin; after two connections the list holds three
        // inputs, so the count is 4.
        return inputPins.size() + 1;
    }

    @Override
    public Pin getPin(int pinIndex) {
        // Negative indices give null, 0 to size-1 give input pins, and every index from size
        // upward gives outputPin; with three inputs, both 3 and 10 return outputPin.
        if (pinIndex < 0) {
            return null;
        } else if (pinIndex < inputPins.size()) {
            return inputPins.get(pinIndex);
        } else {
            return outputPin;
        }
    }

    /**
     * Failure codes from doProcess, packed from ALLOCATOR_ERROR, this class's registry code and
     * sub-codes 1 and 2; the registry must hold a code for this class name before the enum loads.
     */
    public enum MediaPackageError implements ResultCode {
        MEDIA_PACKAGE_NOT_ALLOCATED(PipeLineErrorCode.ALLOCATOR_ERROR, (short) 1),
        MEDIA_PACKAGE_TYPE_ERROR(PipeLineErrorCode.ALLOCATOR_ERROR, (short) 2);
        public final long codeValue;

        MediaPackageError(PipeLineErrorCode pipeLineErrorCode, short subCode) {
            ComponentRegistry registry = ComponentRegistry.instance;
            String name = DynamicInputProcessor.class.getName();
            codeValue = PayUtilsKt.packErrorCode(pipeLineErrorCode, registry.classCodes.get(name).shortValue(), subCode);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(codeValue);
        }

        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }
    public static class DynamicInputPin extends OutputPin {
        /**
         * True until a forced tryConnect claims the pin; canConnect reports it directly.
         */
        public boolean free = true;
        public final DynamicInputProcessor owner;

        public DynamicInputPin(DynamicInputProcessor processor, int pinIndex) {
            super(processor, pinIndex);
            this.owner = processor;
        }

        @Override
        public boolean canConnect() {
            // A claimed pin refuses further connections until isDynamicFormat succeeds and resets
            // free.
            return free;
        }

        /**
         * 这里限制多个输入pin的MediaFormat必须一致
         */
        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            // Uses the first connected pin in list order, or null while none is connected;
            // negotiate compares later offers with this first format.
            int userPinIndex = -1;
            for (int i = 0; i < owner.inputPins.size(); i++) {
                DynamicInputPin pin = owner.inputPins.get(i);
                if (pin.isConnected()) {
                    userPinIndex = i;
                    break;
                }
            }

            if (userPinIndex < 0) {
                return null;
            }

            Vector<KTVMediaFormat> outputMedia = new Vector<>();
            DynamicInputPin userPin = owner.inputPins.get(userPinIndex);
            outputMedia.add(userPin.format);
            return outputMedia;
        }

        /**
         * free is reset only when super.isDynamicFormat (the disconnect) succeeds, and the pin
         * stays in the list.
         */
        @Override
        public boolean isDynamicFormat() {
            boolean resultCode = super.isDynamicFormat();
            if (resultCode) {
                free = true;
            }
            return resultCode;
        }

        @Override
        public boolean tryConnect(boolean force, Pin.OutputPin listener) {
            // Unforced attempts are refused. A forced one calls the base tryConnect, ignores its
            // result, claims this pin and appends a free pin indexed by the current list size, so
            // 1 after the first connection.
            if (!force) {
                return false;
            }

            super.tryConnect(true, listener);
            free = false;
            // 增加新的输入pin
            DynamicInputPin nextPin = new DynamicInputPin(owner, owner.inputPins.size());
            owner.inputPins.add(nextPin);
            return true;
        }

        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat offer) {
            // Only audio is accepted. While no input is connected any audio offer succeeds;
            // otherwise the offer is compared with the first connected pin's format.
            if (offer.majorFormat != KTVMediaFormat.MajorFormat.AUDIO) {
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            }


            Vector<KTVMediaFormat> supportedFormats = this.getSupportedFormats();
            if (supportedFormats == null || supportedFormats.isEmpty()) {
                return NodeConnectedResult.CONNECTED_SUCCESS;
            }

            return NodeConnectedResult.mediaFormatCompareResultToConnectedResult(KTVMediaFormatMatcher.compare(supportedFormats.get(0), offer));
        }

        @Override
        public int getMinBuffers() {
            // Starts at -1, takes the largest allocator capacity among claimed, connected pins and
            // raises the result to at least 4: capacities 3 and 6 give 6, none gives 4.
            int maxCount = -1;
            for (int i = 0; i < owner.inputPins.size(); i++) {
                DynamicInputPin pin = owner.inputPins.get(i);
                if (pin.isConnected() && !pin.canConnect()) {
                    maxCount = Math.max(maxCount, owner.inputPins.get(i).getAllocator().getCapacity());
                }
            }
            return Math.max(4, maxCount);
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public ResultCode doProcess(MediaSample mediaSample) {
            DynamicInputProcessor processor = this.owner;
            // Samples on pins other than 0 are released and reported as success.
            int userPinIndex = pinIndex;
            synchronized (processor.lock) {
                if (userPinIndex != 0) {
                    mediaSample.release();
                    return PipeLineErrorCode.SUCCESS;
                }
            }
            SamplePool allocator = processor.outputPin.allocator;
            /**
             * 申请输出buffer包, 统一的输出allocator，因此这里要创建新的输出包
             */
            MediaSample outputPackage = allocator.get(-1);
            // With no package available, the input is released; that counts as an allocation error
            // only while the pool is running, otherwise as success.
            if (outputPackage == null) {
                mediaSample.release();
                if (allocator.isRunning()) {
                    return MediaPackageError.MEDIA_PACKAGE_NOT_ALLOCATED;
                }
                return PipeLineErrorCode.SUCCESS;
                /**
                 * 代理分配的输出包
                 */
            } else if (!(outputPackage instanceof PackageHolder)) {
                // A package that is not a PackageHolder cannot wrap the input, so a type error is
                // returned.
                return MediaPackageError.MEDIA_PACKAGE_TYPE_ERROR;
            }

            PackageHolder holder = (PackageHolder) outputPackage;
            holder.setPackage(mediaSample);
            // The output package now serves the input sample's buffer and metadata, and the
            // downstream result becomes this pin's result.
            return ((ProcessingInputPin) processor.outputPin.connectedPin).processInput(outputPackage);
        }

    }


    /**
     * Grows by one on each forced connection and never shrinks; each pin's index equals its
     * position, because a new pin is created with the list size just before it is added.
     */
    public final ArrayList<DynamicInputPin> inputPins = new ArrayList<>();

    public final MergedOutputPin outputPin = new MergedOutputPin(this, 0);

    /**
     * Held only around the pin-index tests in the event methods and doProcess.
     */
    public final Object lock = new Object();

    public static class MergedOutputPin extends InputPin {
        public final DynamicInputProcessor owner;

        public MergedOutputPin(DynamicInputProcessor processor, int pinIndex) {
            super(processor, pinIndex);
            this.owner = processor;
        }

        /**
         * First pin that is both claimed and connected, or -1; getSupportedFormats and
         * negotiateFormat take the format from that pin.
         */
        public final int findFirstPendingIndex() {
            for (int i = 0; i < owner.inputPins.size(); i++) {
                DynamicInputPin pin = owner.inputPins.get(i);
                if (!pin.canConnect() && pin.isConnected()) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            int userPinIndex = findFirstPendingIndex();

            if (userPinIndex == -1) {
                return null;
            }

            Vector<KTVMediaFormat> outputMedia = new Vector<>();
            DynamicInputPin userPin = owner.inputPins.get(userPinIndex);
            outputMedia.add(userPin.format);
            return outputMedia;
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat mediaFormat) {
            int readyIndex = findFirstPendingIndex();

            if (readyIndex == -1) {
                // With no claimed, connected input there is no format to compare against, so the
                // output side refuses the connection.
                return NodeConnectedResult.CONNECTED_FAILED;
            }

            return NodeConnectedResult.mediaFormatCompareResultToConnectedResult(KTVMediaFormatMatcher.compare(mediaFormat, owner.inputPins.get(readyIndex).format));
        }

        @Override
        public int getBufferSize(KTVMediaFormat format) {
            // Largest allocator size among connected inputs, or 0 when none is connected; sizes
            // 1024 and 2048 give 2048.
            int maxSize = 0;
            for (int i = 0; i < owner.inputPins.size(); i++) {
                DynamicInputPin inputPin = owner.inputPins.get(i);
                if (inputPin.isConnected()) {
                    maxSize = Math.max(maxSize, inputPin.getAllocator().size());
                }
            }
            return maxSize;
        }

        @Override
        public int getBufferCount() {
            // Same maximum rule for capacity, so 0 when no input is connected.
            int maxCount = 0;
            for (int i = 0; i < owner.inputPins.size(); i++) {
                DynamicInputPin inputPin = owner.inputPins.get(i);
                if (inputPin.isConnected()) {
                    maxCount = Math.max(maxCount, inputPin.getAllocator().getCapacity());
                }
            }
            return maxCount;
        }

        // 自定义allocator
        @Override
        public SamplePool createAllocator() {
            // Makes output packages wrap input samples instead of owning buffers;
            // isPrivateAllocator answers false for any allocator.
            return new ProxyAllocator(this);
        }

        /**
         * 是否使用私有的allocator，这里因为重写了createAllocator返回自己的Allocator，因此这里不需要使用私有的
         */
        @Override
        public boolean isPrivateAllocator(SamplePool allocator) {
            return false;  // 这里重写了createAllocator()，因此这里不需要私有的allocator
        }
    }

    /**
     * Lets doProcess attach an input sample to a package taken from the output pool.
     */
    public interface PackageHolder {
        void setPackage(MediaSample mediaSample);
    }

    public static class ProxyAllocator extends AbstractMediaAllocator {
        /**
         * The pin passed in is not stored.
         */
        public ProxyAllocator(MergedOutputPin outputPin) {
        }

        @Override
        public PooledMediaPackage createPackage(KTVMediaFormat mediaFormat, int size) {
            return new ProxyMediaPackage(this, mediaFormat, size);
        }


        public static class ProxyMediaPackage extends PooledMediaPackage implements PackageHolder {
            /**
             * Set by doProcess before the package is sent on and cleared on release; the
             * delegating getters work only between those points and throw NullPointerException
             * otherwise.
             */
            public MediaSample package1;

            public ProxyMediaPackage(ProxyAllocator allocator, KTVMediaFormat mediaFormat, int capacity) {
                super(allocator, mediaFormat, capacity);
            }

            @Override
            public void setPackage(MediaSample mediaSample) {
                package1 = mediaSample;
            }


            @Override
            public boolean allocate() {
                // 不需要申请buffer，pkg自带
                return true;
            }

            @Override
            public KTVMediaFormat getFormat() {
                return package1.getFormat();
            }

            @Override
            public Compatible getCompatibility() {
                return package1.getCompatibility();
            }

            @Override
            public int getFlags() {
                return package1.getFlags();
            }

            @Override
            public ByteBuffer getBuffer() {
                return package1.getBuffer();
            }

            @Override
            public TimeValue.Delta getDuration() {
                return package1.getDuration();
            }

            @Override
            public MediaPackageType getPackageType() {
                return package1.getPackageType();
            }

            /**
             * Setters are no-ops, so metadata cannot be changed through this package; getters keep
             * returning the wrapped sample's values.
             */
            @Override
            public void setDuration(TimeValue.Delta info) {
                // 不能改变
            }

            @Override
            public TimeValue getInfo() {
                return package1.getInfo();
            }

            @Override
            public int getIndex() {
                return package1.getIndex();
            }

            @Override
            public void setIndex(int index) {
                // 不能改变
            }

            @Override
            public void setInfo(TimeValue info) {
                // 不能改变
            }

            @Override
            public void setPackageType(MediaPackageType packageType) {
                // 不能改变
            }

            @Override
            public void setCompatibility(Compatible compatible) {
                // 不能改变
            }

            @Override
            public void release() {
                package1.release();
                package1 = null;
                super.release();
            }
        }
    }


}
