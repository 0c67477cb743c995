package com.dradalio.app.sns.feature.frame.base.ui.frag;

/**
 * The fragment whose idle work a FragmentIdleHandler runs.
 */
public final class IdleScheduler {
    public final SimpleFragEx fragment;

    public IdleScheduler(SimpleFragEx fragment) {
        this.fragment = fragment;
    }
}
