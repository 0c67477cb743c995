/*
 * Supplies a new HRecycleView.SimpleAdapter, an inner class bound to the given view and context,
 * on each invocation.
 */
package app.list

import android.content.Context
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView

class AdapterCreator(private val view: HRecycleView, private val context: Context) : () -> HRecycleView.SimpleAdapter {
    override fun invoke(): HRecycleView.SimpleAdapter {
        return view.SimpleAdapter(context)
    }
}
