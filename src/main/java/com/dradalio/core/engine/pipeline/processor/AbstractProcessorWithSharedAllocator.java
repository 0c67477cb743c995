/*
 * Gives a processor exactly one output pin (id 0) and one input pin (id 1) that share a single
 * buffer allocator and media format. The input pin mirrors what the output pin negotiated. Until
 * the output pin is connected, it reports no formats, no allocator and zero buffers. Samples reach
 * owner.process through the output pin's doProcess, and subclasses hand them on through
 * inputPin.process to the pin connected there. allocateRule decides whether the output pin creates
 * a delegating allocator (DOWN_STREAM) or none (UP_STREAM).
 */
package com.dradalio.core.engine.pipeline.processor;

import app.engine.pipeline.ProcessingInputPin;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import engine.pipeline.allocator.DelegatingAllocator;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormatMatcher;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.SamplePool;

import java.util.Objects;
import java.util.Vector;

/**
 * 上下游共享分配器的处理器基类
 */
public abstract class AbstractProcessorWithSharedAllocator
	extends BaseProcessor {

	public AllocateRule allocateRule = AllocateRule.UP_STREAM;
	public SharedAllocatorInputPin inputPin;
	public SharedAllocatorOutputPin outputPin;

	public AbstractProcessorWithSharedAllocator(String tag, AllocateRule allocateRule) {
		super(tag);
		// Checked before the pins are built, since both pin classes read allocateRule later.
		Objects.requireNonNull(allocateRule, "allocateRule is null");
		this.allocateRule = allocateRule;
		// These abstract factories run from this constructor, before any subclass field
		// initializers, so they can rely only on what the base class has already set. The output
		// pin is created first.
		this.outputPin = createOutputPin();
		this.inputPin = createInputPin();
	}

	@Override
	public final Vector<OutputPin> getOutputPins() {
		// Builds a new one-element Vector on every call.
		Vector<OutputPin> pins = new Vector<>();
		pins.add(outputPin);
		return pins;
	}

	@Override
	public final Vector<InputPin> getInputPins() {
		Vector<InputPin> pins = new Vector<>();
		pins.add(inputPin);
		return pins;
	}

	public abstract SharedAllocatorOutputPin createOutputPin();

	public abstract SharedAllocatorInputPin createInputPin();

	public abstract ResultCode process(MediaSample data);

	@Override
	public Pin getPin(int id) {
		if (id == 0) {
			return outputPin;
		} else if (id == 1) {
			return inputPin;
		}
		return null;
	}

	@Override
	public int getPinCount() {
		return 2;
	}

	public static class SharedAllocatorInputPin extends InputPin {
		public final AbstractProcessorWithSharedAllocator owner;

		public SharedAllocatorInputPin(AbstractProcessorWithSharedAllocator owner, int id) {
			super(owner, id);
			this.owner = owner;
		}

		@Override
		public Vector<KTVMediaFormat> getSupportedFormats() {
			if (!owner.outputPin.isConnected()) {
				return null;
			}
			Vector<KTVMediaFormat> formats = new Vector<>(1);
			formats.add(new KTVMediaFormat(owner.outputPin.format));
			return formats;
		}

		@Override
		public NodeConnectedResult negotiateFormat(KTVMediaFormat format) {
			// Compares the offered format with the format the output pin negotiated.
			return NodeConnectedResult.mediaFormatCompareResultToConnectedResult(KTVMediaFormatMatcher.compare(format, owner.outputPin.format));
		}

		@Override
		public SamplePool createAllocator() {
			if (!owner.outputPin.isConnected()) {
				return null;
			}
			return owner.outputPin.getAllocator();
		}

		@Override
		public int getBufferSize(KTVMediaFormat mediaFormat) {
			if (!owner.outputPin.isConnected()) {
				return 0;
			}
			// Size of the shared allocator, whatever mediaFormat is passed in.
			return owner.outputPin.getAllocator().size();
		}

		@Override
		public int getBufferCount() {
			if (!owner.outputPin.isConnected()) {
				return 0;
			}
			return owner.outputPin.getAllocator().getCapacity();
		}

		@Override
		public final boolean isPrivateAllocator(SamplePool allocator) {
			// Depends on the rule alone; the allocator argument is not consulted.
			return owner.allocateRule == AllocateRule.DOWN_STREAM;
		}

		public ResultCode process(MediaSample data) {
			// The connected pin must be a ProcessingInputPin, or the cast throws
			// ClassCastException.
			return ((ProcessingInputPin) connectedPin).processInput(data);
		}
	}

	public static class SharedAllocatorOutputPin extends OutputPin {
		public final AbstractProcessorWithSharedAllocator owner;

		public SharedAllocatorOutputPin(AbstractProcessorWithSharedAllocator owner, int id) {
			super(owner, id);
			this.owner = owner;
		}

		@Override
		public final SamplePool createAllocator(KTVMediaFormat format) {
			// DOWN_STREAM yields a delegating allocator tied to this processor's input pin;
			// UP_STREAM returns null, so this pin supplies no allocator.
			if (owner.allocateRule == AllocateRule.DOWN_STREAM) {
				DelegatingAllocator allocator = new DelegatingAllocator();
				allocator.pin = owner.inputPin;
				return allocator;
			}
			return null;
		}

		@Override
		public Vector<KTVMediaFormat> getSupportedFormats() {
			return null;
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
		public NodeConnectedResult negotiate(KTVMediaFormat format) {
			// Any format is accepted on this side.
			return NodeConnectedResult.CONNECTED_SUCCESS;
		}

		@Override
		public ResultCode doProcess(MediaSample data) {
			return owner.process(data);
		}
	}

	public enum AllocateRule {
		/**
		 * 由上游管理buffer
		 */
		UP_STREAM,
		/**
		 * 本节点管理buffer并且向下游传递
		 */
		DOWN_STREAM,
	}
}
