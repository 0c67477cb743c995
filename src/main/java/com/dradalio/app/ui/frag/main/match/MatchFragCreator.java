/*
 * Builds a MatchFrag with an empty argument Bundle; there are no extras, so inject reads the
 * arguments but sets nothing.
 */
package com.dradalio.app.ui.frag.main.match;

import android.os.Bundle;

public final class MatchFragCreator {
    private MatchFragCreator() {
    }

    public static MatchFragCreator create() {
        return new MatchFragCreator();
    }

    public static void inject(MatchFrag target) {
        target.getArguments();
    }

    public MatchFrag get() {
        final Bundle extras = new Bundle();
        MatchFrag fragment = new MatchFrag();
        fragment.setArguments(extras);
        return fragment;
    }
}
