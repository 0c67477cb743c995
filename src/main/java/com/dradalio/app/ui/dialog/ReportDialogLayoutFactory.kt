/*
 * Builds a new vertical LinearLayoutManagerFactory on each invoke, and because it is a Function0
 * it can be passed straight to lazy as the initializer.
 */
package com.dradalio.app.ui.dialog

import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import app.list.LinearLayoutManagerFactory

object ReportDialogLayoutFactory : Function0<LinearLayoutManagerFactory> {
    override fun invoke(): LinearLayoutManagerFactory {
        return LinearLayoutManagerFactory(
            LayoutManagers.Orientation.VERTICAL, false
        )
    }

}
