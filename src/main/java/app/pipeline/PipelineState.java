/*
 * Lifecycle state machine for a pipeline node: prepare, attachTo, detachFrom and release each
 * check stateValue, throw IllegalStateException when the step is not allowed from it, ask the
 * subclass's can-check, then either move to the target state and run the on-hook or fall into
 * STATE_ERROR. Repeating a step that already reached its target returns true at once.
 * canTransitionTo tests equality with the current state, and transitionTo tests inequality.
 */
package app.pipeline;

import com.dradalio.core.engine.pipeline.State;

import java.util.List;
import java.util.Vector;

import media.timing.TraceLatch;

import static com.dradalio.core.engine.pipeline.State.StateValue.*;

public abstract class PipelineState implements State {
    public State.StateValue stateValue = STATE_NONE;

    public final Vector<StateListener> listeners = new Vector<>();

    /**
     * 当前状态是否为给定状态
     *
     * @param nextState
     * @return true 表示当前状态与给定状态相同
     */
    @Override
    public boolean canTransitionTo(State.StateValue nextState) {
        return stateValue == nextState;
    }

    /**
     * 是否允许启动 ({@link PipelineState#attachTo(TraceLatch)})
     *
     * @return true 允许启动
     */
    public abstract boolean canStart(TraceLatch start2Prepare);

    public abstract boolean onStart();

    @Override
    public final boolean attachTo(TraceLatch start2Prepare) {
        if (canTransitionTo(STATE_RUNNING)) {
            start2Prepare.arrive(PipelineState.this);
            return true;
        }

        // Start is allowed only from STATE_PREPARED or STATE_PREVIEW; e.g. from STATE_NONE the
        // node arrives at the latch and then throws with Current state is STATE_NONE.
        if (canTransitionTo(STATE_ERROR)
                || (transitionTo(STATE_PREPARED) && transitionTo(STATE_PREVIEW))) {
            start2Prepare.arrive(PipelineState.this);
            throwStateError();
        }

        // A refused start skips the latch and leaves STATE_ERROR, from which later attachTo calls
        // throw.
        if (!canStart(start2Prepare)) {
            stateValue = STATE_ERROR;
            return false;
        }

        // The field is assigned directly, not through setState, so state listeners are not told;
        // the result of onStart is ignored.
        stateValue = STATE_RUNNING;
        onStart();
        return true;
    }

    /**
     * 是否允许关闭 ({@link PipelineState#detachFrom(TraceLatch)})
     *
     * @return true 允许关闭
     */
    public abstract boolean canStop(TraceLatch resetPreview2Prepare);

    public abstract boolean onStop();

    @Override
    public final synchronized boolean detachFrom(TraceLatch resetPreview2Prepare) {
        if (canTransitionTo(STATE_STOP)) {
            resetPreview2Prepare.arrive(PipelineState.this);
            return true;
        }
        // Stop is allowed only from STATE_PAUSE, STATE_PREVIEW or STATE_RUNNING.
        if (canTransitionTo(STATE_ERROR) ||
                (transitionTo(STATE_PAUSE)
                        && transitionTo(STATE_PREVIEW)
                        && transitionTo(STATE_RUNNING))) {
            resetPreview2Prepare.arrive(PipelineState.this);
            throwStateError();
        }

        if (!canStop(resetPreview2Prepare)) {
            stateValue = STATE_ERROR;
            return false;
        }

        stateValue = STATE_STOP;
        onStop();
        return true;
    }

    /**
     * 当前状态是否不为给定状态
     */
    @Override
    public boolean transitionTo(State.StateValue nextState) {
        return stateValue != nextState;
    }

    /**
     * 是否允许预处理 ({@link PipelineState#prepare()})
     *
     * @return true 允许执行预处理
     */
    public abstract boolean canPrepare();

    /**
     * 预处理
     */
    public abstract boolean onPrepare();

    @Override
    public final boolean prepare() {
        if (canTransitionTo(STATE_PREPARED)) {
            return true;
        }
        // Prepare is allowed only from STATE_NONE or STATE_STOP and, unlike start and stop,
        // touches no latch.
        if (canTransitionTo(STATE_ERROR)
                || (transitionTo(STATE_NONE) && transitionTo(STATE_STOP))) {
            throwStateError();
        }
        if (!canPrepare()) {
            stateValue = STATE_ERROR;
            return false;
        }
        stateValue = STATE_PREPARED;
        onPrepare();
        return true;
    }

    public abstract boolean canRelease();

    public abstract boolean onRelease();

    @Override
    public final boolean release() {
        if (canTransitionTo(STATE_RELEASE)) {
            return true;
        }

        // Release is allowed from STATE_PREPARED, STATE_NONE, STATE_ERROR, STATE_STOP_PREVIEW or
        // STATE_STOP.
        if (transitionTo(STATE_PREPARED)
                && transitionTo(STATE_NONE)
                && transitionTo(STATE_ERROR)
                && transitionTo(STATE_STOP_PREVIEW)
                && transitionTo(STATE_STOP)) {
            throwStateError();
        }

        // onRelease always runs and the return value is what canRelease said, but the state
        // becomes STATE_RELEASE only when not in STATE_ERROR; e.g. from STATE_STOP with canRelease
        // false the node ends in STATE_RELEASE yet returns false.
        boolean canRelease = canRelease();
        if (transitionTo(STATE_ERROR)) {
            stateValue = STATE_RELEASE;
        }
        onRelease();
        return canRelease;
    }

    public boolean isInStates(List<State.StateValue> values) {
        return values.contains(stateValue);
    }

    /**
     * The only path that notifies listeners; they are called in order while the listener vector is
     * locked, so addStateListener from another thread waits until they finish.
     */
    public void setState(State.StateValue stateValue) {
        this.stateValue = stateValue;
        synchronized (listeners) {
            for (StateListener stateListener : listeners) {
                stateListener.onStateChanged(this.stateValue);
            }
        }
    }

    public void throwStateError() {
        throw new IllegalStateException("Current state is " + stateValue.name());
    }

    @Override
    public void addStateListener(State.StateListener t) {
        synchronized (listeners) {
            listeners.add(t);
        }
    }
}
