package com.dradalio.app.ui.activity.main.me

import android.view.View
import bus.BusProvider

/**
 * The end button of the interest page: hands the picked names to the profile page as
 * "profile_add_interest" and closes.
 */
class InterestClickAction(private val activity: InterestActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        BusProvider.post("profile_add_interest", ArrayList(activity.viewModel.selectedNames))
        activity.finish()
    }
}
