/*
 * Holds a page-selected callback taking one Integer; the constructor casts away its wildcard type.
 */
package app.holder;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PageSelectedActions {
    public final Function1<Integer, Unit> pageSelectedListener;

    public PageSelectedActions(Function1<? super Integer, Unit> listener) {
        this.pageSelectedListener = (Function1<Integer, Unit>) listener;
    }
}
