package com.dradalio.app.ui.activity.main.me

import com.dradalio.app.model.main.me.SingleInterest

/** A tap on an interest toggles it, keeps the picked names in step and recounts the title. */
class ItemClickHandler(private val activity: InterestActivity) : (SingleInterest) -> Unit {

    override fun invoke(item: SingleInterest) {
        val names = activity.viewModel.selectedNames
        item.isSelect = !item.isSelect
        if (item.isSelect) names.add(item.title) else names.remove(item.title)
        activity.viewModel.refreshTitle()
    }
}
