package com.dradalio.app.ui.activity.main.me

import android.view.View

/** The back icon of the profile page's app bar: closes the page. */
class StartIconClickListener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
