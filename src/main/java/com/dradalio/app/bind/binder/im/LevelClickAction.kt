/*
 * On any view click, starts the level screen from LevelActivityCreator on ActivityStack's
 * currently resumed activity.
 */
package com.dradalio.app.bind.binder.im

import android.view.View
import app.upload2.ActivityStack
import com.dradalio.app.ui.activity.main.me.LevelActivityCreator

internal object LevelClickAction : (View) -> Unit {
    override fun invoke(item: View) {
        LevelActivityCreator.create().start(ActivityStack.resumedActivity)
    }
}
