/*
 * Holds a callback that takes an Integer index, stored through an unchecked cast from the
 * constructor's wildcard type.
 */
package app.holder;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IndexHolder {
    public final Function1<Integer, Unit> indexListener;

    public IndexHolder(Function1<? super Integer, Unit> listener) {
        this.indexListener = (Function1<Integer, Unit>) listener;
    }

}
