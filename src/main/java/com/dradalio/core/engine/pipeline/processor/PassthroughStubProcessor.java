/*
 * A stub processor with fixed pin answers: each pin list is a new Vector holding one null entry,
 * getPinCount reports 2, and getPin returns null for every index. End of stream and flush go
 * straight to BaseProcessor.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

/**
 * 桩处理器：onStart 未实现，调用即抛出异常
 */
public class PassthroughStubProcessor extends BaseProcessor {
    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> outputPins = new Vector<>();
        outputPins.add(null);
        return outputPins;
    }

    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> inputPins = new Vector<>();
        inputPins.add(null);
        return inputPins;
    }

    @Override
    public boolean receiveEndOfStream(int index) {
        return super.receiveEndOfStream(index);
    }

    @Override
    public boolean flush(int index) {
        return super.flush(index);
    }

    @Override
    public boolean onStart() {
        // throw null raises a NullPointerException, so onStart never returns normally.
        throw null;
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }

    protected PassthroughStubProcessor() {
        // Passes null to the base constructor. Being protected, it can only be called from
        // subclasses or this package.
        super(null);
    }
}
