/*
 * Holds a view click callback, stored through an unchecked cast from the constructor's wildcard
 * type.
 */
package app.holder;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ClickHolder {
    public final Function1<View, Unit> clickListener;

    public ClickHolder(Function1<? super View, Unit> listener) {
        this.clickListener = (Function1<View, Unit>) listener;
    }
}
