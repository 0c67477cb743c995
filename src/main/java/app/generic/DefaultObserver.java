package app.generic;

import coroutine.context.Continuation2;

import flow.FlowCollector;

import kotlin.Unit;

public final class DefaultObserver implements FlowCollector<Object> {

    @Override
    public Object emit(Object obj, Continuation2<? super Unit> continuation) {
        return null;
    }
}
