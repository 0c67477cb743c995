/*
 * A compose node that exposes no pins: getPinCount is 0 and both pin lists are new empty vectors,
 * so the base routing methods find no pin to forward to. Rendering work is modeled as pooled
 * RenderAction objects, each with its own list of pending frames, made by a factory bound to the
 * owner. canRelease always succeeds.
 */
package com.dradalio.core.engine.pipeline.processor;

import android.opengl.Matrix;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import media.pipeline.api.MediaSample;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OffscreenWindowComposeProcessor extends BaseProcessor {

    protected OffscreenWindowComposeProcessor() {
        super(null);
    }

    public static class RenderAction extends CancellableActionPool.CancellableAction< Void > {

        /**
         * Frames waiting for one render pass; each action starts with its own empty list.
         */
        public final List< MediaSample > pendingFrames;

        public RenderAction(OffscreenWindowComposeProcessor processor) {
            Matrix.setIdentityM(new float[16], 0);
            pendingFrames = new ArrayList<>();
        }

        @Override
        public void execute() {
            throw null;
        }
        @Override
        public Void getResult() {
            return null;
        }
    }

    public static class OffscreenWindowComposeRenderActionCreator implements CancellableActionPool.CancellableActionCreator< Void > {
        private final OffscreenWindowComposeProcessor mOwner;

        /**
         * The private constructor limits creation of this factory to code inside
         * OffscreenWindowComposeProcessor.
         */
        private OffscreenWindowComposeRenderActionCreator(final OffscreenWindowComposeProcessor owner) {
            mOwner = owner;
        }

        @Override
        public CancellableActionPool.CancellableAction< Void > create() {
            return new RenderAction(mOwner);
        }

    }

    @Override
    public Vector<BaseProcessor.OutputPin> getOutputPins() {
        return new Vector<>();
    }

    @Override
    public Vector<BaseProcessor.InputPin> getInputPins() {
        return new Vector<>();
    }

    @Override
    public synchronized boolean receiveEndOfStream(int pinId) {
        throw null;
    }

    @Override
    public synchronized boolean flush(int pinId) {
        throw null;
    }

    @Override
    public synchronized boolean receiveNewSegment(int pinId, TimeValue start) {
        throw null;
    }

	@Override
	public Pin getPin(int index) {
		throw null;
	}

    @Override
    public int getPinCount() {
        return 0;
    }
    @Override
    public boolean canRelease() {
        return true;
    }

    @Override
    public boolean canPrepare() {
        throw null;
    }

    @Override
    public boolean canStart(TraceLatch traceLatch) {
        throw null;
    }

    @Override
    public boolean canStop(TraceLatch traceLatch) {
        // getInputPins is empty here, so stopPins flushes no allocator.
        stopPins();
        throw null;
    }

}
