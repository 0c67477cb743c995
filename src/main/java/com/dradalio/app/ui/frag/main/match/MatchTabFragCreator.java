/*
 * Builds a MatchTabFrag with an optional index. create starts with none, the chained index call
 * sets it, get stores it under "index" only when it is non-null, and inject passes it to setIndex
 * only when that key exists.
 */
package com.dradalio.app.ui.frag.main.match;

import android.os.Bundle;

public final class MatchTabFragCreator {
    private Integer index;

    private MatchTabFragCreator() {
    }

    public static MatchTabFragCreator create() {
        return new MatchTabFragCreator();
    }

    public static void inject(MatchTabFrag target) {
        final Bundle extras = target.getArguments();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("index")) {
            target.setIndex((Integer) extras.get("index"));
        }
    }

    public MatchTabFrag get() {
        final Bundle extras = new Bundle();
        if (index != null) {
            extras.putInt("index", index);
        }
        MatchTabFrag fragment = new MatchTabFrag();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Returns this so the call can be chained between create and get.
     */
    public MatchTabFragCreator index(Integer index) {
        this.index = index;
        return this;
    }
}
