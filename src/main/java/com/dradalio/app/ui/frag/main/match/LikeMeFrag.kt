/*
 * Fragment for the likes-me tab, which shows liked users in a two-column vertical grid and loads
 * lazily. initData observes userInfo, subscribes to three bus topics (matched_finish,
 * temp_delete_message and like_user), then loads the first page and binds it to the list state.
 * Pull-to-refresh and load-more are exposed as JvmField holders for the layout binding. Refresh
 * calls loadLikes(true) and binds it to the swipe layout, while load-more calls loadLikes(false)
 * and binds it to the list. Every load also binds error messages, and each resume reports
 * match_wlm_expose.
 */
package com.dradalio.app.ui.frag.main.match

import app.upload2.EventReporter
import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import base.SafeBaseFragment
import app.binding.LikeMeBinding
import app.bus.ModuleMarkerB
import text2.CallbackHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.app.sns.feature.frame.widget.list.LayoutManagers
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindListState
import com.dradalio.lib_basic.ext.bindSwipeRefresh
import app.event.BusSubscriber
import app.match.handler.LikeMeLoginPrompt
import app.match.handler.LikeMeMatchHandler
import app.match.handler.LikeMeTempDeleteHandler
import app.match.handler.LikeUserEventHandler
import app.holder.LoadMoreHolder
import app.list.GridLayoutManagerFactory
import app.viewmodel2.LikeMeViewModel
import app.view.findFragmentView

// “谁喜欢我”页面
@Creator
@SuppressLint("NonConstantResourceId")
class LikeMeFrag : SafeBaseFragment<LikeMeViewModel>() {
	// “谁喜欢我”列表
	private val likeMeList: HRecycleView by findFragmentView(R.id.t9)
	// 页面名称
	override val pageName = "page_tab_match_wlm"

	// 创建 LikeMeFrag 的数据绑定视图对象
	override fun createBinding(): ViewDataBinding = LikeMeBinding.inflate(layoutInflater).apply {
		// 设置 likeMeFragment 属性
		setFragment(this@LikeMeFrag)
		// 设置 viewModel 属性
		setViewModel(this@LikeMeFrag.viewModel)
	}

	// 设置懒加载
	override val lazyLoadEnabled = true

	// 初始化 LikeMeFrag
	override fun initData() {
		// 观察用户信息变化事件
		viewModel.userInfo.observe(this, LikeMeMatchHandler(this))
		// of(this) is called again for each subscription instead of sharing one bus across the
		// three topics.
		val busFactory = ModuleMarkerB.busFactory
		// 监听 matched_finish 消息事件
		val matchedBus = busFactory.of(this)
		// matched_finish is handled by wrapping LikeMeLoginPrompt in a BusSubscriber, while the
		// other two topics use handlers that take the bus and topic themselves.
		val matchedObserver = BusSubscriber(matchedBus, "matched_finish", LikeMeLoginPrompt(this))
		// Each subscribe call passes back that same bus's lifecycleOwner and subject, so observer,
		// owner and subject all come from one bus.
		matchedBus.subscribe(matchedBus.lifecycleOwner, matchedBus.subject, matchedObserver)
		// 监听 temp_delete_message 消息事件
		val tempDeleteBus = busFactory.of(this)
		val tempDeleteHandler = LikeMeTempDeleteHandler(tempDeleteBus, "temp_delete_message", this)
		tempDeleteBus.subscribe(tempDeleteBus.lifecycleOwner, tempDeleteBus.subject, tempDeleteHandler)
		// 监听 like_user 消息事件
		val likeUserBus = busFactory.of(this)
		// like_user events go to LikeUserEventHandler, which is given this fragment to act on.
		val likeUserHandler = LikeUserEventHandler(likeUserBus, "like_user", this)
		likeUserBus.subscribe(likeUserBus.lifecycleOwner, likeUserBus.subject, likeUserHandler)
		// 加载数据
		val likes = viewModel.loadLikes(true)
		// 绑定列表状态
		likes.bindListState(this, likeMeList)
		// 绑定错误信息
		likes.bindErrorMessages()
	}

	// 恢复后运行的方法
	override fun onResume() {
		// 调用父类的 onResume() 方法
		super.onResume()
		// 上报页面曝光事件
		EventReporter.instance.report("match_wlm_expose", false)
	}

	// 定义下拉刷新逻辑
	@JvmField
	val refreshHandler = CallbackHolder({ layout: SwipeRefreshLayout ->
		// 加载数据
		val likes = viewModel.loadLikes(true)
		// 绑定下拉刷新状态
		likes.bindSwipeRefresh(this@LikeMeFrag, layout)
		// 绑定错误信息
		likes.bindErrorMessages()
	}, 2)

	// 定义上拉加载更多逻辑
	@JvmField
	val loadMoreHandler = LoadMoreHolder { view: HRecycleView, _: LoadMore.State ->
		// 加载数据
		val likes = viewModel.loadLikes(false)
		// 绑定列表加载状态
		likes.bindListState(this@LikeMeFrag, view)
		// 绑定错误信息
		likes.bindErrorMessages()
	}

	// 懒加载布局管理器
	@JvmField
	val layoutManagerLazy = lazy {
		// 两列纵向网格布局管理器
		GridLayoutManagerFactory(2, LayoutManagers.Orientation.VERTICAL, false)
	}
}
