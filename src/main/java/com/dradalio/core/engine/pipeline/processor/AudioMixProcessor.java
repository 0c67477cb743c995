/*
 * Declares an audio mix node with three pin slots and a poolable action that carries one sample, a
 * timestamp and a result status. Pooled actions come from AudioMixActionCreator, each bound to the
 * same owner. getPin rejects indexes outside 0..2 with null and also returns null for index 2. The
 * output pin list is always empty, and the input pin list holds exactly one entry.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AudioMixProcessor extends BaseProcessor {

    protected AudioMixProcessor() {
        super(null);
    }

    @Override
    public Vector<BaseProcessor.OutputPin> getOutputPins() {
        return new Vector<BaseProcessor.OutputPin>();
    }

    @Override
    public Vector<BaseProcessor.InputPin> getInputPins() {
        Vector<BaseProcessor.InputPin> inputPins = new Vector<BaseProcessor.InputPin>();
        // The only element added is null.
        inputPins.add(null);
        return inputPins;
    }

    @Override
    public boolean receiveEndOfStream(int pinId) {
        throw null;
    }

    @Override
    public boolean flush(int pinId) {
        throw null;
    }

    @Override
    public boolean receiveNewSegment(int pinId, TimeValue start) {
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
    public boolean canStart(TraceLatch traceLatch) {
        throw null;
    }

    @Override
    public boolean canStop(TraceLatch traceLatch) {
        throw null;
    }

    @Override
    public int getPinCount() {
        return 3;
    }

    @Override
    public Pin getPin(int index) {
        // The range check comes first, so -1 or 3 returns null before the 0/1 branch is reached.
        if ( index < 0 || index >= 3 ) {
            return null;
        }
        if( index == 0 || index ==1 ) {
            throw null;
        }
        // Only index 2 gets here.
        return null;
    }

    /**
     * status starts as SUCCESS and timestamp at zero; frame is filled in by whoever obtains the
     * action from the pool.
     */
    public static class AudioMixAction extends CancellableActionPool.CancellableAction {
        public final AudioMixProcessor owner;
        public ResultCode status = PipeLineErrorCode.SUCCESS;
        public MediaSample frame;
        public TimeValue.Delta timestamp = new TimeValue.Delta(0L);

        public AudioMixAction(AudioMixProcessor owner) {
            this.owner = owner;
        }

        @Override
        public void cancel() {
            // frame must be non-null here. Clearing it after release means the pooled action no
            // longer holds the sample.
            frame.release();
            frame = null;
        }

        @Override
        public void execute() {
            if ( null != frame ) {
                // Rewinding makes the mix read the sample from position 0.
                ByteBuffer byteBuffer = frame.getBuffer();
                ((Buffer) byteBuffer).rewind();
                throw null;
            } else {
                throw null;
            }
        }

        @Override
        public ResultCode getResult() {
            // Returns the status stored on this action, which stays SUCCESS unless execution
            // changes it.
            return this.status;
        }

        /**
         * The pool calls create whenever it needs a new action; every action is bound to the one
         * owner given here.
         */
        public static class AudioMixActionCreator implements CancellableActionPool.CancellableActionCreator< ResultCode > {
            private final AudioMixProcessor mOwner;

            public AudioMixActionCreator(final AudioMixProcessor owner) {
                mOwner = owner;
            }

            @Override
            public CancellableActionPool.CancellableAction< ResultCode > create() {
                return new AudioMixAction(mOwner);
            }

        }
    }
}
