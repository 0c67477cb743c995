/*
 * Holds nullable pager listeners and, when invoked with a pager's callback holder, sets its
 * selected, scrolled and state callbacks to handlers that read those listeners back from this
 * binder. Each handler keeps a reference to the binder, so the listeners stay reachable as long as
 * the callbacks do.
 */
package ui.edittext2

import androidx.databinding.InverseBindingListener
import app.holder.IndexHolder
import app.holder.PageScrolledActions
import app.holder.PageSelectedActions
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2

class ViewPagerBinder(val pageSelectedListener: PageSelectedActions?,
                      val pageScrolledListener: PageScrolledActions?,
                      val indexHolder: IndexHolder?,
                      val refreshBinding: InverseBindingListener?)
    : (HViewPager2.PageCallbacks) -> Unit {
    /**
     * Replaces whatever selected, scrolled and state callbacks were set before.
     */
    override fun invoke(callbacks: HViewPager2.PageCallbacks) {
        callbacks.onPageSelected = PageSelectedHandler(this)
        callbacks.onPageScrolled = PageScrolledHandler(this)
        callbacks.onPageState = PageStateHandler(this)
    }
}
