/*
 * Base for processing nodes that routes flush, end-of-stream and new-segment events by pin index.
 * An OutputPin, built on ProcessingInputPin, hands each event to its processor with its own
 * pinIndex. The processor finds the first InputPin, built on BaseOutputPin, with that same index,
 * and that pin passes the event to its connected peer's Feeder. Subclasses supply both pin lists.
 * canStart and canStop start or flush the allocators of non-optional input pins and then arrive on
 * the latch. An InputPin may connect only after every non-optional OutputPin of the same processor
 * is connected.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import app.util.log.Logger;
import media.pipeline.api.Feeder;
import app.pipeline.PipelineNode;
import app.engine.pipeline.BaseOutputPin;
import com.dradalio.core.engine.pipeline.Pin.BasePin;
import app.engine.pipeline.ProcessingInputPin;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.Vector;

public abstract class BaseProcessor extends PipelineNode {
	public static abstract class OutputPin extends ProcessingInputPin {

        public final BaseProcessor processor;
        public final int pinIndex;

        public OutputPin(final BaseProcessor processor, int pinIndex) {
        	super(processor);
            this.processor = processor;
            this.pinIndex = pinIndex;
        }
        @Override
        public boolean flush() {
            // The index ties this pin to the InputPin with the same pinIndex through the
            // processor's receive methods.
            return processor.flush(pinIndex);
        }
        @Override
        public boolean endOfStream() {
            return processor.receiveEndOfStream(pinIndex);
        }
        @Override
        public boolean newSegment(TimeValue startTime) {
            return processor.receiveNewSegment(pinIndex, startTime);
        }
    }
	public static abstract class InputPin extends BaseOutputPin {

        public final BaseProcessor processor;
        public final int pinIndex;


        public InputPin(final BaseProcessor processor, int pinIndex) {
            super(processor);
            this.processor = processor;
            this.pinIndex = pinIndex;
        }

        public boolean flush() {
            // A missing peer or a peer without a feeder gives false instead of an exception;
            // otherwise the feeder's own result is returned. endOfStream and newSegment below use
            // the same guards.
            if(this.isConnected() == false) {
                return false;
            }
            Feeder feeder = connectedPin.getFeeder();
            if(feeder == null) {
                return false;
            }
            return feeder.flush();
        }
        public boolean endOfStream() {
            if(this.isConnected() == false) {
                return false;
            }
            Feeder feeder = connectedPin.getFeeder();
            if(feeder == null) {
                return false;
            }
            return feeder.endOfStream();
        }
        public boolean newSegment(final TimeValue start) {
            if(this.isConnected() == false) {
                return false;
            }
            Feeder feeder = connectedPin.getFeeder();
            if(feeder == null) {
                return false;
            }
            return feeder.newSegment(start);
        }
        @Override
		public NodeConnectedResult connectTo(final Pin.InputPin pin) {
			// Connections must be made from upstream first. The first required OutputPin found
			// unconnected returns UPSTREAM_INPUT_PIN_NOT_CONNECTED, and optional pins never block.
			for (BaseProcessor.OutputPin p : this.processor.getOutputPins()) {
												
				// Subclass pins must be BasePin instances, or this cast throws ClassCastException.
				BasePin dep = (BasePin)p;
				if(dep.isOptional() == true) {
					
					continue;
				}
				if(dep.isConnected() == false) {
					return NodeConnectedResult.UPSTREAM_INPUT_PIN_NOT_CONNECTED;
				}
			}
			return super.connectTo(pin);
		}
    }
    public BaseProcessor(String name) {
        super(name);
      }
    public abstract Vector<OutputPin> getOutputPins();
    public abstract Vector<InputPin> getInputPins();

    /**
     * Only the first InputPin whose pinIndex matches gets the event. If none matches, false is
     * returned; for example, index 5 on a node whose pins are 0 and 1 gives false.
     */
    public boolean receiveEndOfStream(int inputPin) {
        for (InputPin pin : this.getInputPins()) {
        	if(pin.pinIndex != inputPin) {
        		continue;
        	}
            Logger.info(this.nodeName,"receiveEndOfStream");
           return pin.endOfStream();
        }
        return false;
    }
    /**
     * Same lookup as receiveEndOfStream, without the log line.
     */
    public boolean flush(int inputPin) {
        for (InputPin pin : this.getInputPins()) {
        	if(pin.pinIndex != inputPin) {
        		continue;
        	}
        	return pin.flush();
        }
        return false;
    }
    public boolean receiveNewSegment(int inputPin, final TimeValue start) {
        for (InputPin pin : this.getInputPins()) {
        	if(pin.pinIndex != inputPin) {
        		continue;
        	}
        	return pin.newSegment(start);
        }
        return false;
    }
    /**
     * Optional input pins are skipped; every other input pin has its allocator flushed.
     */
    public void stopPins() {
        for (InputPin input : this.getInputPins()) {
        	if(true == input.isOptional()) {
                continue;
            }
        	input.allocator.flush();
        }
    }
    public void startPins() {
        for (InputPin input : this.getInputPins()) {
        	if(true == input.isOptional()) {
                continue;
            }
        	input.allocator.start();
        }
    }
    @Override
    public boolean canStart(TraceLatch traceLatch) {
        // The latch is arrived on only after all required allocators have been started.
        startPins();
        traceLatch.arrive(this);
        return true;
    }
    @Override
    public boolean canStop(TraceLatch traceLatch) {
        // As in canStart, the allocators are flushed before the latch is arrived on.
        stopPins();
        traceLatch.arrive(this);
        return true;
    }
}
