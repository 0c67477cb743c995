/*
 * Binds a two-span match entry: the layout takes this binder and the MatchInfo and uses
 * onMatchClick for the tap.
 */
package com.dradalio.app.bind.binder.main

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.main.reco.MatchInfo
import com.dradalio.app.ui.activity.main.match.MatchActivityCreator

class MatchBinder : BaseBindingItem<MatchInfo>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_item_match_binder
    }

    override fun getSpanSize(position: Int, maxSize: Int): Int {
        return 2
    }

    override fun onBindBinding(binding: ViewDataBinding, data: MatchInfo, position: Int) {
        binding.setVariable(26, this)
        binding.setVariable(20, data)
    }

    /**
     * Reports the click before opening the match screen, which is started from the application
     * context rather than an activity.
     */
    val onMatchClick = ClickHolder {
        EventReporter.instance.report("home_match_click", false)
        MatchActivityCreator.create().start(AppUtils.appContext)
    }
}
