/*
 * Builds a SwipeRefreshView for a context; ViewConfigLambda installs it as the frame view factory.
 */
package app.ipc

import android.content.Context
import android.view.View
import app.ui.SwipeRefreshView

object SwipeRefreshViewFactory : (Context) -> View {
    override fun invoke(context: Context): View = SwipeRefreshView(context, null, 0, 4)
}
