// Stands in for the missing video engine core: the processor that pairs an input pin with an
// output pin per track and aligns the tracks' timestamps before the muxer. The engine's code is
// not in the sources, so it offers no pins: a chain that needs one ends in the callers' error
// path.
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

public class TimestampSynchronizer extends BaseProcessor {
    public TimestampSynchronizer(String name) {
        super(name);
    }

    /**
     * The output pin paired with the given input pin, or null when it has none.
     */
    public Pin.OutputPin getOutputPin(Pin.InputPin inputPin) {
        return null;
    }

    @Override
    public Vector<OutputPin> getOutputPins() {
        return new Vector<>();
    }

    @Override
    public Vector<InputPin> getInputPins() {
        return new Vector<>();
    }

    @Override
    public int getPinCount() {
        return 0;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }
}
