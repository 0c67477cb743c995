/*
 * Observable value for a network request that carries two companion observables: stateLive for its
 * LOADING, ERROR, SUCCESS or CANCEL phase and eventLive for an ErrorInfo, both starting as null.
 */
package com.dradalio.app.sns.feature.frame.network.model;

import app.livedata.ObservableValue;

import error.ErrorInfo;

/*
 * 封装网络请求的几种状态
 */

public class NLive<T> extends ObservableValue<T> {

    public enum State {
        LOADING, ERROR, SUCCESS, CANCEL
    }

    public final ObservableValue<State> stateLive;
    public final ObservableValue<ErrorInfo> eventLive;

    public NLive(T value) {
        super(value);
        stateLive = new ObservableValue<State>(null, 1);
        eventLive = new ObservableValue<ErrorInfo>(null, 1);
    }

    public NLive(Object value, int mask) {
        this(null);
    }

    public NLive() {
        this(null, 1);
    }

}
