package app.flow;

import com.dradalio.app.sns.feature.frame.network.model.NLive;

import app.frame.live.FlowLiveBinder;

import flow.d_2;

public final class LiveDataFactory {

    public static final <T> FlowLiveBinder<T> createLiveData(d_2<? extends T> flow) {
        NLive live = new NLive<T>(null, 1);
        return new FlowLiveBinder<>(flow, live);
    }

}
