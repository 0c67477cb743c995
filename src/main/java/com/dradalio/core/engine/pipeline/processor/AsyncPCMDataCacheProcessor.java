/*
 * Holds one MediaSample and two time values for a PCM cache processor, with most methods ending in
 * throw null, which throws NullPointerException. It reports two pins, yet both pin lists hold a
 * single null and getPin returns null for every id. On end of stream it stamps the held buffer
 * with the encoder time value. It then sets the buffer's duration from its getFlags value and
 * audio format before throwing. CacheMediaPackageAction is the pooled action type that its creator
 * hands out.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.AudioTimeUtils;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.Objects;
import java.util.Vector;

/**
 * PCM数据异步缓存处理器
 */
public class AsyncPCMDataCacheProcessor extends BaseProcessor {
	public TimeValue.Delta cacheState;
	public TimeValue encoder;
	public MediaSample buffer;

	protected AsyncPCMDataCacheProcessor() {
		super(null);
	}

	@Override
	public int getPinCount() {
		return 2;
	}

	@Override
	public Vector<OutputPin> getOutputPins() {
		Vector<OutputPin> pins = new Vector<>();
		pins.add(null);
		return pins;
	}

	@Override
	public Vector<InputPin> getInputPins() {
		Vector<InputPin> pins = new Vector<>();
		pins.add(null);
		return pins;
	}

	@Override
	public Pin getPin(int id) {
		return null;
	}

	@Override
	public boolean receiveEndOfStream(int streamIndex) {
		MediaSample samplePackage = buffer;
		// requireNonNull throws if no buffer has been set, before anything is written.
		Objects.requireNonNull(samplePackage).setInfo(encoder);
		// cacheState receives the computed duration and is then set on the sample, so it must be
		// non-null here.
		AudioTimeUtils.bytesToDuration(samplePackage.getFlags(), samplePackage.getFormat().audioFormat, cacheState);
		samplePackage.setDuration(cacheState);
		throw null;
	}

	@Override
	public boolean receiveNewSegment(int streamIndex, TimeValue startTime) {
		throw null;
	}

	@Override
	public boolean flush(int streamIndex) {
		if (canTransitionTo(State.StateValue.STATE_PAUSE)) {
			throw null;
		}
		throw null;
	}

	@Override
	public boolean canPrepare() {
		throw null;
	}

	@Override
	public boolean canRelease() {
		throw null;
	}

	@Override
	public boolean canStop(TraceLatch syncCounter) {
		throw null;
	}

	public static class CacheMediaPackageAction
		extends CancellableActionPool.CancellableAction {
		/**
		 * Gives the action pool a new action for the owning processor on each create call.
		 */
		public static class CacheMediaPackageActionCreator
			implements CancellableActionPool.CancellableActionCreator<ResultCode> {
			private final AsyncPCMDataCacheProcessor mOwner;

			public CacheMediaPackageActionCreator(AsyncPCMDataCacheProcessor owner) {
				mOwner = owner;
			}

			@Override
			public CancellableActionPool.CancellableAction<ResultCode> create() {
				return new CacheMediaPackageAction(mOwner);
			}
		}

		/**
		 * Stays SUCCESS unless changed, and getResult returns it.
		 */
		public ResultCode result = PipeLineErrorCode.SUCCESS;
		private CacheMediaPackageAction(AsyncPCMDataCacheProcessor owner) {
		}

		@Override
		public void execute() {
			try {
				throw null;
			} finally {
				// Runs however the body exits; an exception thrown by cancel replaces the one from
				// the body.
				cancel();
			}
		}

		@Override
		public void cancel() {
			throw null;
		}

		@Override
		public Object getResult() {
			return result;
		}
	}
}
