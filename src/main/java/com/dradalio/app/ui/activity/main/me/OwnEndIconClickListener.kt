package com.dradalio.app.ui.activity.main.me

import android.view.View

/**
 * The end icon of the viewer's own profile: opens the profile editor with the loaded profile and
 * album, so the editor needs no second album request.
 */
class OwnEndIconClickListener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val model = activity.viewModel
        MyProfileActivityCreator.create(model.userInfoLive.value)
            .photo(model.albumLive.value?.list)
            .start(activity)
    }
}
