/*
 * Sets the app bar's middle text to a bold string resource read from the application context.
 */
package com.dradalio.app.ui.activity.main.videomatch

import app.appbar.TextBuilder
import app.util.AppUtils
import com.dradalio.app.R

object CallButtonConfigurator : (TextBuilder) -> Unit {

    override  fun invoke(p: TextBuilder) {
        p.text = AppUtils.appContext.getString(R.string.ns)
        p.bold = true
    }
}
