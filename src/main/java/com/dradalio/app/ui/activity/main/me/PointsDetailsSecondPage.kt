package com.dradalio.app.ui.activity.main.me

import androidx.fragment.app.Fragment
import com.dradalio.app.ui.frag.main.me.PointsDetailsFragCreator

/**
 * The second tab of the points details page: points from invited friends ("friend").
 */
object PointsDetailsSecondPage : (Int) -> Fragment {
    override fun invoke(position: Int): Fragment = PointsDetailsFragCreator.create("friend").get()
}
