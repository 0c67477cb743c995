/*
 * Defines an abstract base for video renderers that expose exactly one input pin. The pin hands
 * format negotiation and the supported-format list back to the renderer's abstract methods. For
 * each incoming sample, the pin checks whether the renderer can transition to STATE_STOP. If it
 * can, the pin releases the sample itself; otherwise it passes the sample to doRender.
 */
package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import app.engine.pipeline.ProcessingInputPin;
import media.timing.TimeValue;

import java.util.Vector;

public abstract class BaseVideoRenderer extends BaseRenderer {
    /**
     * Returned by getPin(0); subclasses may return a different pin from getPin instead.
     */
    public final BaseVideoPin inputPin = new BaseVideoPin(this);

    /**
     * Reached through the pin's negotiate, so its result decides whether an upstream connection is
     * accepted.
     */
    public abstract NodeConnectedResult checkFormat(KTVMediaFormat ktvMediaFormat);

    /**
     * Only called from doProcess, when the renderer cannot transition to STATE_STOP.
     */
    public abstract ResultCode doRender(MediaSample mediaSample);

    public abstract Vector<KTVMediaFormat> getSupportedFormats();

    @Override
    public int getPinCount() {
        return 1;
    }

    public BaseVideoRenderer(String id) {
        super(id, 0);
    }

    @Override
    public Pin getPin(int index) {
        // Any index other than 0 gives null, consistent with getPinCount returning 1.
        if (index != 0) {
            return null;
        }
        return this.inputPin;
    }

    public static class BaseVideoPin extends ProcessingInputPin {
        public final BaseVideoRenderer renderer;

        @Override
        public boolean newSegment(TimeValue timestamp) {
            return true;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public int getMinBuffers() {
            return 1;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return this.renderer.getSupportedFormats();
        }

        public BaseVideoPin(BaseVideoRenderer renderer) {
            super(renderer);
            this.renderer = renderer;
        }

        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat format) {
            return this.renderer.checkFormat(format);
        }

        @Override
        public ResultCode doProcess(MediaSample sample) {
            BaseVideoRenderer renderer = this.renderer;
            ResultCode result;
            // A stopped renderer drops the sample
            if (renderer.canTransitionTo(State.StateValue.STATE_STOP)) {
                // In this branch no doRender receives the sample, so the pin returns it here and
                // reports SUCCESS.
                sample.release();
                result = PipeLineErrorCode.SUCCESS;
            } else {
                result = renderer.doRender(sample);
            }
            return result;
        }

        @Override
        public boolean endOfStream() {
            return true;
        }

        @Override
        public boolean flush() {
            return true;
        }
    }
}
