package app.holder;

import ji.l_2;

import zh.h_2;

public final class IndexHolder {
    public final l_2<Integer, h_2> indexListener;

    public IndexHolder(l_2<? super Integer, h_2> listener) {
        // Same unchecked cast pattern, dropping the ? super Integer bound.
        this.indexListener = (l_2<Integer, h_2>) listener;
    }

}
