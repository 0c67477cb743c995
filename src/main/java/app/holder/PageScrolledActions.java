/*
 * Holds a page-scroll callback taking an Integer, a Float and an Integer; the constructor casts
 * away its wildcard types.
 */
package app.holder;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class PageScrolledActions {
    public final Function3<Integer, Float, Integer, Unit> pageScrolledListener;

    public PageScrolledActions(Function3<? super Integer, ? super Float, ? super Integer, Unit> listener) {
        this.pageScrolledListener = (Function3<Integer, Float, Integer, Unit>) listener;
    }
}
