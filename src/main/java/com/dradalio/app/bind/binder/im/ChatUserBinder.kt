/*
 * Renders a UserInfo as one grid cell of item_chat_user and gives the layout this binder and the
 * user, so the layout can reach onClickAvatar and interestAdapter. An avatar tap reports
 * chatpage_messcard_click with the user's id, logs it, and opens that user's profile from the im
 * source with say-hi shown.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import app.binding3.StringBinding
import app.binding.item.BaseBindingItem
import app.holder.ClickHolder
import app.upload2.EventReporter
import com.dradalio.app.R
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator

class ChatUserBinder : BaseBindingItem<UserInfo>() {
    fun onClickAvatar(id: String): ClickHolder {
        return ClickHolder {
            EventReporter.instance.reportPairs(
                "chatpage_messcard_click",
                arrayOf("touid" to id),
                false
            )
            app.log2.AppLogger.info("ChatUserBinder", "click avatar ${id}")
            ProfileActivityCreator.create(id).from("im").showSayHi(true).start(it.context)
        }
    }

    /**
     * Built on first access and then reused for every item this binder instance binds.
     */
    val interestAdapter by lazy {
        StringBinding()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_chat_user
    }

    override fun onBindBinding(binding: ViewDataBinding, item: UserInfo, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 1
    }
}
