package com.dradalio.app.ui.activity.main.me

import androidx.fragment.app.Fragment
import com.dradalio.app.ui.frag.main.me.PointsDetailsFragCreator

/**
 * The first tab of the points details page: the user's own points ("me").
 */
object PointsDetailsFirstPage : (Int) -> Fragment {
    override fun invoke(position: Int): Fragment = PointsDetailsFragCreator.create("me").get()
}
