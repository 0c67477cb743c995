/*
 * Builds a LottieLoadingView for a context; ToolbarConfigLambda installs it as the view factory.
 */
package app.ipc

import android.content.Context
import android.view.View
import app.ui.LottieLoadingView

object ContextViewFactory : (Context) -> View {
    override fun invoke(context: Context): View = LottieLoadingView(context, null, 0)
}
