/*
 * Pager adapter for a looping banner of CommonConf pages, all inflated from one layout; each
 * page's binding receives its item and this adapter, so the layout can reach cornerShaper and
 * pageType.
 */
package app.binding2

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.shape.CornerShaper
import com.dradalio.app.R
import com.dradalio.app.model.main.me.CommonConf
import pager.BindingPagerAdapter

class CommonConfItem(@JvmField val context: Context, private val itemType: Int,
                     @JvmField val pageType: Int) : BindingPagerAdapter<Any>() {
    @JvmField val cornerShaper = lazy { CornerShaper(itemType) }
    private var enabled = true

    override fun isLoop(): Boolean {
        return enabled
    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.layout_item_rec_banner
    }

    override fun bindItem(position: Int, item: Any, binding: ViewDataBinding) {
        // An item that is not a CommonConf throws ClassCastException here.
        binding.setVariable(20, item as CommonConf)
        binding.setVariable(1, this)
    }
}
