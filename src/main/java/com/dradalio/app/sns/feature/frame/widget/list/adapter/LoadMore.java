package com.dradalio.app.sns.feature.frame.widget.list.adapter;

/**
 * Load-more footer of a list. DETACH comes first: the footer row is absent only in that state.
 */
public final class LoadMore {

    private LoadMore() {
    }

    public enum State {
        /** No footer row. */
        DETACH,
        /** Footer shown; scrolling near the end starts a load. */
        READY,
        /** A load is running. */
        LOADING,
        /** The last page has been shown. */
        NO_MORE,
        /** The last load failed; the footer offers a retry. */
        ERROR
    }
}
