package com.dradalio.app.ui.activity.main.im

import android.app.Activity
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.CheckBox

/**
 * Posted by ChargeImageActivity.setPayState once the pay checkbox is laid out: its touch area grows
 * by 12dp on each side within its row, so the small box in the app bar is easy to hit. Nothing
 * happens once the screen is finishing.
 */
class PayCheckBoxTouchArea(private val checkBox: CheckBox, private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val extra = (12 * activity.resources.displayMetrics.density).toInt()
        val area = Rect()
        checkBox.getHitRect(area)
        area.inset(-extra, -extra)
        (checkBox.parent as? View)?.touchDelegate = TouchDelegate(area, checkBox)
    }
}
