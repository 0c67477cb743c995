/*
 * Builds a bare View with a fixed id and returns it, after reading the holder's start slot value,
 * which throws if that value is null.
 */
package app.appbar

import android.content.Context
import android.view.View
import com.dradalio.app.R

internal class PlaceholderViewCreator(
    private val holder: AppBarView,
    private val context: Context
) : () -> View {

    override fun invoke(): View {
        val placeholder = View(context).apply {
            id = R.id.ce
        }
        // 触发起始栏位的懒加载
        val slot = holder.startSlot
        slot.value!!

        return placeholder
    }
}
