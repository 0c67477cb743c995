package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

/**
 * Placeholder processor with no name and no usable pins.
 */
public class NullProcessor extends BaseProcessor {

	/**
	 * Instantiates a new null processor.
	 */
	protected NullProcessor() {
		super(null);
	}

	/**
	 * Gets the output pins.
	 *
	 * @return the output pins
	 * @see BaseProcessor#getOutputPins()
	 */
	@Override
	public Vector<OutputPin> getOutputPins() {
		Vector<OutputPin> outputPins = new Vector<>();
		// One null entry per side rather than an empty vector, so callers get a null pin.
		outputPins.add(null);
		return outputPins;
	}

	/**
	 * Gets the input pins.
	 *
	 * @return the input pins
	 * @see BaseProcessor#getInputPins()
	 */
	@Override
	public Vector<InputPin> getInputPins() {
		Vector<InputPin> inputPins = new Vector<>();
		inputPins.add(null);
		return inputPins;
	}

	/**
	 * Can release; always fails with a NullPointerException.
	 *
	 * @return never returns normally
	 */
	@Override
	public boolean canRelease() {
		throw null;
	}

	@Override
	public int getPinCount() {
		// Reports two pins, although getPin returns null for every index.
		return 2;
	}

	@Override
	public Pin getPin(int index) {
		return null;
	}

}
