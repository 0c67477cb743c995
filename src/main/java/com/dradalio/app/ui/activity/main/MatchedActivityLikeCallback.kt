/*
 * On a successful say-hi response, logs the matched user and closes `MatchedActivity` with its
 * exit transition.
 */
package com.dradalio.app.ui.activity.main

import app.log2.AppLogger
import com.dradalio.app.model.main.me.LikeModel

class MatchedActivityLikeCallback(private val activity: MatchedActivity) :
    (LikeModel) -> Unit {

    override fun invoke(t: LikeModel) {
        AppLogger.debug("matched", activity.getMatchedUser().toString())
        activity.finishAfterTransition()
    }
}
