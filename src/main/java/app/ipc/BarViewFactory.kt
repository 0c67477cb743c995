/*
 * Builds a CustomLayoutView for a context; ToolbarConfigLambda installs it as the cache factory.
 */
package app.ipc

import android.content.Context
import app.widget.BaseCustomView
import app.ui.CustomLayoutView

object BarViewFactory : (Context) -> BaseCustomView {
    override fun invoke(context: Context): BaseCustomView = CustomLayoutView(context, null, 0, 4)
}
