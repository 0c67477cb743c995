/*
 * Holds an observable turntable state that starts as NONE, where each State carries the lowercase
 * string that getState returns.
 */
package com.dradalio.app.viewmodel.web.game;

import app.livedata.ObservableValue;

public final class TurnTableState {
    public ObservableValue<State> state = new ObservableValue<>(State.NONE);

    public enum State {
        NONE("none"),
        OPENED("opened"),
        CLOSED("closed");

        private final String state;

        State(String state){
            this.state = state;
        }

        public final String getState() {
            return this.state;
        }
    }
}
