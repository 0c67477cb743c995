package ui.edittext2

/**
 * ViewPagerBinder installs this as onPageSelected; the position argument is unused.
 */
class PageSelectedHandler(val binder: ViewPagerBinder) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The listener holder is only read; nothing is invoked on it
        binder.pageSelectedListener
    }
}
