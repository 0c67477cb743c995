/*
 * Passes each scroll state to the index listener, then fires the inverse binding listener.
 */
package ui.edittext2

class PageStateHandler(private val binder: ViewPagerBinder) : (Int) -> Unit {
    override fun invoke(state: Int) {
        binder.indexHolder?.indexListener?.invoke(state)
        binder.refreshBinding?.onChange()
    }
}
