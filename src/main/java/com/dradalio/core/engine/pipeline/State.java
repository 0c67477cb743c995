/*
 * Declares a state-machine contract. Callers can query or request a move to a StateValue, prepare,
 * release, attach to or detach from a TraceLatch, and register listeners for state changes.
 */
package com.dradalio.core.engine.pipeline;

import media.timing.TraceLatch;

public interface State {

    /**
     * Codes 0 to 8 follow declaration order; getDesc returns that integer, not text.
     */
    enum StateValue {
        STATE_NONE(0),
        STATE_PREPARED(1),
        STATE_PREVIEW(2),
        STATE_RUNNING(3),
        STATE_PAUSE(4),
        STATE_STOP(5),
        STATE_STOP_PREVIEW(6),
        STATE_RELEASE(7),
        STATE_ERROR(8);

        private StateValue(int value) {
            this.mValue = value;
        }

        private int mValue;

        public int getDesc() {
            return mValue;
        }
    }

    interface StateListener {
        void onStateChanged(StateValue value);
    }

    boolean canTransitionTo(StateValue stateValue);

    boolean transitionTo(StateValue stateValue);

    boolean prepare();

    boolean release();

    boolean attachTo(TraceLatch traceLatch);

    boolean detachFrom(TraceLatch traceLatch);

    void addStateListener(StateListener listener);
}
