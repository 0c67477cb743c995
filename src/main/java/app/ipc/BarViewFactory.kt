package app.ipc

import android.content.Context
import android.view.View
import app.ui.CustomLayoutView

/**
 * Builds a new CustomLayoutView per call; used as the cache factory.
 */
object BarViewFactory : (Context) -> View {
    override fun invoke(context: Context): View = CustomLayoutView(context)
}
