/*
 * Recommendation card page. On its lazy first load it asks the ViewModel for users, attaches a
 * swipe listener to the CardContainer if that view exists, observes pageIndex to update view
 * state, and subscribes to matched_finish and temp_delete_message. reload() and the public
 * refresh() both call loadUsers, which lets the tab's rematch button reload this page.
 * guideHandler hides the guide and stores show_match_guide as false so the choice persists.
 */
package com.dradalio.app.ui.frag.main.match

import android.view.View
import androidx.databinding.ViewDataBinding
import base.SafeBaseFragment
import app.binding.MatchFragBinding
import app.bus.ModuleMarkerB
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.ui.view.swipeCard.CardContainer
import app.event.BusSubscriber
import app.match.handler.MatchLoginPrompt
import app.match.handler.MatchSwipeListener
import app.match.handler.MatchTempDeleteHandler
import app.match.handler.MatchViewStateUpdater
import app.holder.ClickHolder
import app.storage2.AppSettings
import app.viewmodel2.MatchViewModel

// “推荐”页面
@Creator
class MatchFrag : SafeBaseFragment<MatchViewModel>() {
	// 页面名称
	override val pageName = "page_tab_match_main"

	// 创建 MatchFrag 的数据绑定视图对象
	override fun createBinding(): ViewDataBinding = MatchFragBinding.inflate(layoutInflater).apply {
		// 设置 matchFrag 属性
		matchFrag = this@MatchFrag
		// 设置 viewModel 属性
		viewModel = this@MatchFrag.viewModel
	}

	// 设置懒加载
	override val lazyLoadEnabled = true

	// 初始化 MatchFrag
	override fun initData() {
		// 刷新
		refresh()
		// 设置滑动监听器
		(view?.findViewById<View>(R.id.ea) as CardContainer?)?.setSwipeListener(MatchSwipeListener(this))
		// 观察页面索引变化事件并更新
		viewModel.pageIndex.observe(this, MatchViewStateUpdater(this))

		// Each topic gets its own of(this) call, and subscribe is given that same bus's
		// lifecycleOwner and subject.
		val busFactory = ModuleMarkerB.busFactory
		// 监听 matched_finish 消息事件
		val matchedBus = busFactory.of(this)
		// matched_finish wraps MatchLoginPrompt in a BusSubscriber, while temp_delete_message uses
		// MatchTempDeleteHandler, which takes the bus and topic directly.
		val matchedObserver = BusSubscriber(matchedBus, "matched_finish", MatchLoginPrompt(this))
		matchedBus.subscribe(matchedBus.lifecycleOwner, matchedBus.subject, matchedObserver)
		// 监听 temp_delete_message 消息事件
		val tempDeleteBus = busFactory.of(this)
		val tempDeleteHandler = MatchTempDeleteHandler(tempDeleteBus, "temp_delete_message", this)
		tempDeleteBus.subscribe(tempDeleteBus.lifecycleOwner, tempDeleteBus.subject, tempDeleteHandler)
	}

	// 每次页面重新获得焦点时都会调用
	override fun onResume() {
		// 调用父类的 onResume() 方法
		super.onResume()

	}

	// 重新加载数据
	override fun reload() {
		// 刷新
		refresh()
	}

	// 刷新，加载用户数据
	fun refresh() {
		// 加载用户列表
		viewModel.loadUsers()
	}

// 引导层的点击事件回调
	@JvmField
	val guideHandler = ClickHolder { view: View ->
		// 隐藏匹配引导
		viewModel.showGuide.setValue(false)
		// 记录不再显示匹配引导
		AppSettings.put("show_match_guide", false)
	}
}
