package app.flow

import com.dradalio.app.sns.feature.frame.network.model.PackList

/**
 * Combines the pack already loaded with a newly fetched one: the new pack is kept (its paging
 * fields describe the latest page) and, unless [reset] is set, its list is put after the current
 * items.
 */
class PackListMergeLambda<T>(private val reset: Boolean) : (PackList<T>?, PackList<T>?) -> PackList<T>? {

    override fun invoke(current: PackList<T>?, page: PackList<T>?): PackList<T>? {
        if (page == null) {
            return current
        }
        if (!reset) {
            page.list = (current?.list ?: emptyList()) + (page.list ?: emptyList())
        }
        return page
    }
}
