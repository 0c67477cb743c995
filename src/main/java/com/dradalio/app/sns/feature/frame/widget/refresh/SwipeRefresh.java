package com.dradalio.app.sns.feature.frame.widget.refresh;

/**
 * States of a SwipeRefreshLayout and the looks its header takes.
 */
public final class SwipeRefresh {

    private SwipeRefresh() {
    }

    /** What the layout is doing; reported to its StateListener. */
    public enum State {
        IDLE,
        PULLING,
        REFRESHING,
        RESETTING
    }

    /** How the header looks: at rest, being pulled, far enough to refresh on release, refreshing. */
    public enum UiStyle {
        IDLE,
        PULL,
        RELEASE,
        REFRESHING
    }
}
