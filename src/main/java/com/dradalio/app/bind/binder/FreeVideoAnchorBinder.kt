/*
 * Binds anchor cards, with one binder instance shared by every card and a single position marked
 * as selected. A click runs the base handling and then passes the position to the caller's
 * callback. Nothing in this class writes selectedPos, so its value is set from outside.
 */
package com.dradalio.app.bind.binder

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.shape.CornerShaper
import app.util.calculateScale as dp
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo

class FreeVideoAnchorBinder(private val onCardClick: (Int) -> Unit) : BaseBindingItem<UserInfo>() {
    var selectedPos = 0
    val cornerShaper by lazy { CornerShaper(12.dp()) }

    fun isSelected(pos: Int): Boolean = pos == selectedPos
    /**
     * The selected card is 88 dp and every other card is 76 dp.
     */
    fun getCardSize(pos: Int): Int = if (pos == selectedPos) 88.dp() else 76.dp()

    override fun onBindBinding(binding: ViewDataBinding, data: UserInfo, position: Int) {
        binding.setVariable(4, this)
        binding.setVariable(20, data)
        binding.setVariable(28, position)
    }

    override fun getSpanSize(position: Int, totalSpanSize: Int): Int = 1

    override fun onItemClick(data: UserInfo, position: Int) {
        super.onItemClick(data, position)
        onCardClick(position)
    }

    override fun getLayoutId(): Int = R.layout.item_anchor_card
}
