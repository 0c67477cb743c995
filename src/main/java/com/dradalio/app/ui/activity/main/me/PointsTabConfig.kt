package com.dradalio.app.ui.activity.main.me

import com.dradalio.app.sns.feature.frame.widget.binding.adapter.TabLayoutAttrs

/**
 * The points screen's tab bar: its two tabs (mine, friends) share the bar's width and show their
 * titles; a tap on a tab slides the pager there.
 */
class PointsTabConfig(@Suppress("UNUSED_PARAMETER") activity: PointsDetailsActivity) : (TabLayoutAttrs) -> Unit {
    override fun invoke(attrs: TabLayoutAttrs) {
        attrs.scrollMode = TabLayoutAttrs.Mode.FIXED
        attrs.gravity = TabLayoutAttrs.Gravity.FILL
        attrs.showLabel = true
        attrs.smoothScroll = true
    }
}
