/*
 * One-based page counter for paged loading: a READY state advances it, and a null state resets it
 * to 1.
 */
package com.dradalio.app.model

import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore.State

class Page {
    var num = 1

    /**
     * Other states keep num as it is; for example, change() from page 3 gives 1, so refresh() is
     * then true.
     */
    fun change(state: State? = null): Page {
        return state?.run { inc(this) } ?: reset()
    }

    private fun inc(state: State): Page {
        if (state == State.READY) ++num
        return this
    }

    private fun reset(): Page {
        num = 1
        return this
    }

    fun refresh(): Boolean {
        return num == 1
    }

    companion object
}
