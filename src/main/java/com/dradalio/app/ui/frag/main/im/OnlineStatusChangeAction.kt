/*
 * Sends UserApi.setOnShow with the OPERATE action and the Online value, but only when the chat
 * fragment's canOperate() allows it. RequestFactory wraps the call and OnShowResultHandler takes
 * the success result. The task runs in the ViewModel's scope and is then bound to the fragment and
 * to error messages.
 */
package com.dradalio.app.ui.frag.main.im

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.chat.session.OnShowResultHandler
import com.dradalio.app.model.onShow.OnShowAction
import com.dradalio.app.model.onShow.OnShowValue
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindFragment
import flow.RequestFactory
import request.onSuccess
import request.start
import app.net.service.UserApi

class OnlineStatusChangeAction(
	// 当前所属的 ChatFragment
	private val fragment: ChatFragment) : (Boolean) -> Unit {
    // 在线状态
	override fun invoke(checked: Boolean) {
        // 满足条件时才设置在线状态
		if (fragment.canOperate()) {
			val viewModel = fragment.viewModel
			val action = OnShowAction.OPERATE.action
			val value = OnShowValue.Online.value
            // 设置用户想保持“在线”状态
			val builder = RequestFactory.create(ApiServiceFactory.create(UserApi::class.java).setOnShow(action, value))
			// The success handler is registered before start, so it is in place before the request
			// is launched.
			builder.onSuccess(OnShowResultHandler(viewModel))
			// 在 ViewModel 的协程作用域中发起请求
			val task = builder.start(viewModel.viewModelScope)
			task.bindFragment(fragment)
			task.bindErrorMessages()
		}
	}
}
