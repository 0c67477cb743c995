/*
 * A stub processor whose pin queries return fixed values: a fresh one-element Vector holding null
 * for inputs and for outputs, a count of 2, and null from getPin. Its lifecycle and stream
 * callbacks raise NullPointerException through throw null.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.Vector;

/**
 * 桩处理器：除引脚查询外的回调均未实现，调用即抛出异常
 */
public class StubPipeProcessor extends BaseProcessor {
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
        throw null;
    }

    @Override
    public boolean flush(int index) {
        throw null;
    }

    @Override
    public boolean receiveNewSegment(int index, TimeValue startTime) {
        throw null;
    }

    @Override
    public boolean onStart() {
        throw null;
    }

    @Override
    public boolean onStop() {
        throw null;
    }

    @Override
    public boolean canStart(TraceLatch traceLatch) {
        // startPins runs before the throw, so the pins are already started when the exception
        // reaches the caller.
        startPins();
        throw null;
    }

    @Override
    public boolean canStop(TraceLatch traceLatch) {
        // In the same way, stopPins takes effect before the exception propagates.
        stopPins();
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

    protected StubPipeProcessor() {
        // Hands null to the base constructor, the same as PassthroughStubProcessor.
        super(null);
    }
}
