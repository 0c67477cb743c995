/*
 * Builds a fresh LoadMoreAdapter on each call, with a LoadMoreFooterView made from the held
 * context as its footer.
 */
package app.list

import android.content.Context
import app.list.adapter.LoadMoreAdapter
import app.loadmore.LoadMoreFooterView

internal class ServiceFactory(private val context: Context) : () -> LoadMoreAdapter {
    override fun invoke(): LoadMoreAdapter {
        return LoadMoreAdapter().apply {
            footer = LoadMoreFooterView(context)
        }
    }
}
