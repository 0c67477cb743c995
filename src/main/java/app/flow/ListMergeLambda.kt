package app.flow

/**
 * Combines the list already loaded with a newly fetched page: on a reset only the new page is
 * kept, otherwise the page is appended to the current items.
 */
class ListMergeLambda<T>(private val reset: Boolean) : (List<T>?, List<T>?) -> List<T> {

    override fun invoke(current: List<T>?, page: List<T>?): List<T> {
        val newItems = page ?: emptyList()
        if (reset || current == null) {
            return newItems
        }
        return current + newItems
    }
}
