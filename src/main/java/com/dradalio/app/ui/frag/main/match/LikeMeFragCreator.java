/*
 * Builds a LikeMeFrag with an empty argument Bundle; there are no extras, so inject reads the
 * arguments but sets nothing.
 */
package com.dradalio.app.ui.frag.main.match;

import android.os.Bundle;

public final class LikeMeFragCreator {
    private LikeMeFragCreator() {
    }

    public static LikeMeFragCreator create() {
        return new LikeMeFragCreator();
    }

    public static void inject(LikeMeFrag target) {
        target.getArguments();
    }

    public LikeMeFrag get() {
        final Bundle extras = new Bundle();
        LikeMeFrag fragment = new LikeMeFrag();
        fragment.setArguments(extras);
        return fragment;
    }
}
