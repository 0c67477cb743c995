/*
 * Wraps a coroutine Flow in a FlowLiveBinder, pairing it with a new NLive built from null and 1.
 */
package app.flow;

import com.dradalio.app.sns.feature.frame.network.model.NLive;

import app.frame.live.FlowLiveBinder;

import kotlinx.coroutines.flow.Flow;

public final class LiveDataFactory {

    public static final <T> FlowLiveBinder<T> createLiveData(Flow<? extends T> flow) {
        NLive live = new NLive<T>(null, 1);
        return new FlowLiveBinder<>(flow, live);
    }

}
