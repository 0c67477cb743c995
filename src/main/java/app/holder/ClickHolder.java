package app.holder;

import android.view.View;

import ji.l_2;

import zh.h_2;

public final class ClickHolder {
    public final l_2<View, h_2> clickListener;

    public ClickHolder(l_2<? super View, h_2> listener) {
        // Unchecked cast from the wildcard type that only drops the ? super bound.
        this.clickListener = (l_2<View, h_2>) listener;
    }
}
