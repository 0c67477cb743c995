/*
 * FlowCollector whose emit ignores each value and returns null without storing anything.
 */
package app.generic;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class DefaultObserver implements FlowCollector<Object> {

    @Override
    public Object emit(Object obj, Continuation<? super Unit> continuation) {
        return null;
    }
}
