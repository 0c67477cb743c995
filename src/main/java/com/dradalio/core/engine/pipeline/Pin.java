/*
 * Models a connection endpoint of a pipeline node. Every pin is input or output, reports whether
 * it is connected, and exposes a SamplePool allocator. OutputPin and InputPin fix the direction.
 * Their subclasses implement connecting, format negotiation through KTVMediaFormat lists,
 * allocator assignment and access to a Feeder.
 */
package com.dradalio.core.engine.pipeline;

import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import java.util.Vector;

import media.pipeline.api.Feeder;
import media.pipeline.api.PipelineNode;
import media.pipeline.api.SamplePool;

public interface Pin {

    enum PinType {
        /**
         * Direction codes are 0 for input and 1 for output, stored privately with no accessor
         * here.
         */
        PIN_DIRECTION_INPUT(0), PIN_DIRECTION_OUTPUT(1);

        private PinType(int direction) {
            this.mDirection = direction;
        }

        private int mDirection;
    }

    PinType getPinType();

    boolean isConnected();

    SamplePool getAllocator();

    boolean canConnect();


    /**
     * Output side: connectTo reports its outcome as a NodeConnectedResult, and getConnectedPin
     * gives the peer input pin.
     */
    abstract class OutputPin extends BasePin {

        public OutputPin(PipelineNode node) {
            super(node);
        }

        @Override
        public PinType getPinType() {
            return PinType.PIN_DIRECTION_OUTPUT;
        }

        abstract public boolean supportsDynamicFormat();

        abstract public NodeConnectedResult connectTo(Pin.InputPin inputPin);

        abstract public Vector<KTVMediaFormat> getSupportedFormats();

        abstract public Pin.InputPin getConnectedPin();
    }

    /**
     * Input side: the format, allocator and peer output pin arrive through the abstract setters
     * and connect methods.
     */
    abstract class InputPin extends BasePin {
        public InputPin(PipelineNode node) {
            super(node);
        }

        @Override
        public PinType getPinType() {
            return PinType.PIN_DIRECTION_INPUT;
        }

        abstract public boolean isDynamicFormat();

        abstract public Pin.OutputPin getConnectedOutputPin();

        abstract public boolean tryConnect(boolean asOutput, Pin.OutputPin outputPin);

        abstract public NodeConnectedResult connectWithFormat(Pin.OutputPin outputPin,
                                                              KTVMediaFormat mediaFormat);

        abstract public void setFormat(KTVMediaFormat mediaFormat);

        abstract public void setAllocator(SamplePool allocator);

        abstract public Feeder getFeeder();

        abstract public Vector<KTVMediaFormat> getSupportedFormats();
    }

    /**
     * Shared base holding the owning node, which is fixed at construction. It leaves the Pin
     * methods abstract and reports pins as non-optional unless a subclass overrides isOptional.
     */
    abstract class BasePin implements Pin {
        public final PipelineNode node;

        public BasePin(PipelineNode node) {
            this.node = node;
        }

        public boolean isOptional() {
            return false;
        }

    }
}
