package app.frame.live;

import app.flow.CollectFlowLambda;

import com.dradalio.app.sns.feature.frame.network.binder.BaseFlowBinder$launch$$inlined$map$1;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt__EmittersKt$onCompletion$$inlined$unsafeFlow$1;
import kotlinx.coroutines.flow.FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1;
import kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1;
import kotlinx.coroutines.flow.FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Runs sourceFlow through start, map, each, completion and catch stages, and keeps the collecting
 * job so cancel can stop it.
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
        kotlinx.coroutines.flow.Flow<T> sourceFlow = this.sourceFlow;
        StartCallback startCallback = new StartCallback(this, null);
        FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1 startedFlow = new FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1(startCallback, sourceFlow);
        CoroutineDispatcher defaultContext = Dispatchers.getDefault();
        MainCoroutineDispatcher callbackContext = MainDispatcherLoader.dispatcher;
        // the start callback runs on the callback context
        kotlinx.coroutines.flow.Flow startedOnCallbackContext = FlowKt.flowOn(startedFlow, callbackContext);
        BaseFlowBinder$launch$$inlined$map$1 mappedFlow = new BaseFlowBinder$launch$$inlined$map$1(startedOnCallbackContext, this);
        CoroutineDispatcher workContext = Dispatchers.getIO();
        // mapping runs on the work context
        kotlinx.coroutines.flow.Flow mappedOnWorkContext = FlowKt.flowOn(mappedFlow, workContext);
        EachCallback eachCallback = new EachCallback(this, null);
        // onEach comes after the mapping stage and before onCompletion, so EachCallback sees
        // mapped values.
        FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1 eachFlow = new FlowKt__TransformKt$onEach$$inlined$unsafeTransform$1(mappedOnWorkContext,
                eachCallback);
        CompletionCallback completionCallback = new CompletionCallback(this, null);
        FlowKt__EmittersKt$onCompletion$$inlined$unsafeFlow$1 completedFlow = new FlowKt__EmittersKt$onCompletion$$inlined$unsafeFlow$1(eachFlow,
                completionCallback);
        // catch sits after onCompletion, so exceptions from every earlier stage, including the
        // start, each and completion callbacks, reach CatchCallback.
        CatchCallback catchCallback = new CatchCallback(this, null);
        // the rest of the chain, including error handling, runs on the callback context
        kotlinx.coroutines.flow.Flow resultFlow = FlowKt.flowOn(new FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1(completedFlow, catchCallback), callbackContext);
        // The job reference feeds cancel. Launching twice overwrites it, leaving only the newer
        // job reachable through cancel.
        this.job = gf.d_2.x(scope, workContext, start, new CollectFlowLambda(resultFlow, null));
        return this;
    }
}
