/*
 * Pager adapter for user album photos, each page inflated from one album layout and bound to its
 * photo and to this adapter, whose lazyModel supplies a corner shaper.
 */
package app.binding2

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.shape.CornerShaper
import app.util.calculateScale
import com.dradalio.app.R
import com.dradalio.app.model.main.me.UserAlbumPhoto
import pager.BindingPagerAdapter

class UserAlbumPhotoItem(context: Context) : BindingPagerAdapter<Any>() {

    @JvmField val lazyModel = lazy {
        CornerShaper(calculateScale(12))
    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.layout_item_match_album
    }

    override fun bindItem(position: Int, item: Any, binding: ViewDataBinding) {
        // An item that is not a UserAlbumPhoto throws ClassCastException here.
        binding.setVariable(20, item as UserAlbumPhoto)
        binding.setVariable(1, this)
    }
}
