package app.frame.live;


import com.dradalio.app.sns.feature.frame.network.model.NLive;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScope;


/**
 * Runs sourceFlow through start, map, each, completion and catch stages (FlowBinderLaunch), and
 * keeps the collecting job so cancel can stop it.
 */
public final class FlowLiveBinder<T> extends JobFlowBinder<T> {

    public final kotlinx.coroutines.flow.Flow<T> sourceFlow;

    @SuppressWarnings("unchecked")
    public FlowLiveBinder(kotlinx.coroutines.flow.Flow<? extends T> sourceFlow, NLive<T> live) {
        super(live);
        // The unchecked cast holds for reading, since a flow of a subtype of T only yields T
        // values.
        this.sourceFlow = (kotlinx.coroutines.flow.Flow<T>) sourceFlow;
    }

    @Override
    public BaseBinder<T> launch(CoroutineScope scope, CoroutineStart start) {
        // The job reference feeds cancel. Launching twice overwrites it, leaving only the newer
        // job reachable through cancel.
        this.job = FlowBinderLaunch.launchFlow(this, scope, start);
        return this;
    }
}
