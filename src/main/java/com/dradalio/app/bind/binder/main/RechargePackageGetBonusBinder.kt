/*
 * Binds one bonus row of a recharge package. Its position is bound into the layout so the receive
 * button can hand the tapped row back through receiveInvoke.
 */
package com.dradalio.app.bind.binder.main

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.main.me.ProfitAndTaken

class RechargePackageGetBonusBinder(private val receiveInvoke: (position: Int) -> Unit) : BaseBindingItem<ProfitAndTaken>() {
    override fun getLayoutId(): Int {
        return R.layout.item_recharge_package_get_bonus
    }

    override fun getSpanSize(position: Int, maxSize: Int): Int {
        return 1
    }

    override fun onBindBinding(binding: ViewDataBinding, data: ProfitAndTaken, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, data)
        binding.setVariable(28, position)
    }

    /**
     * Picks the button label from the taken state: 0 and 1 each have their own string, and any
     * other value shares a third.
     */
    fun getBtnTextByTaken(taken: Int) = when (taken) {
        0 -> {
            AppUtils.appContext.getString(R.string.fr)
        }
        1 -> {
            AppUtils.appContext.getString(R.string.fs)
        }
        else -> {
            AppUtils.appContext.getString(R.string.ez)
        }
    }

    /**
     * Reports the gem amount before handing the position to the owner.
     */
    fun receive(position: Int, gem: Int) = ClickHolder {
        EventReporter.instance.reportPairs("personcenter_get_bonus_receive_click", arrayOf("gem" to gem.toString()), false)
        receiveInvoke.invoke(position)
    }
}
