package ui.edittext2

/**
 * ViewPagerBinder installs this as onPageScrolled; all three scroll arguments are unused.
 */
class PageScrolledHandler(val binder: ViewPagerBinder) : (Int, Float, Int) -> Unit {
    override fun invoke(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The listener holder is only read; nothing is invoked on it
        binder.pageScrolledListener
    }
}
