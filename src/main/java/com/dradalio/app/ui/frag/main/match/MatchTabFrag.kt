/*
 * Tab container for the recommendation page and, when the user's chatGetPoint is 1, the likes-me
 * page. initViews sets the title bar background, adds a rematch icon at the end and places a tab
 * strip from a second binding in the middle. When the extra index is 1, it selects that tab after
 * 500 ms. The recommendation MatchFrag is built once by likeMeFragLazy and shared by the pager
 * supplier and the rematch action.
 */
package com.dradalio.app.ui.frag.main.match

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import base.SimpleFragmentBase
import app.binding.MatchTabFragBinding
import app.binding.MatchTabPagerBinding
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.google.android.material.tabs.TabLayout
import app.match.handler.MatchTabSelectedListener
import android.view.View
import app.async.StatusState
import app.ui.support.CoroutineHelper
import app.util.buildMediaList
import toolbar.ToolbarSupport
import app.livedata.IntLiveData
import app.storage2.UserSession
import app.ui.tabs.FragmentPagerModel
import app.ui.tabs.ModelFragmentStateAdapter
import app.util.AppUtils
import app.util.calculateScale as dpToPx

// 包含“推荐”、“谁喜欢我”两个子页面的容器
@Creator
class MatchTabFrag : SimpleFragmentBase() {
	/**
	 * The pager layout is this fragment's own binding, while the tab strip binding held in the
	 * binding field is inflated separately in initViews.
	 */
	override fun createBinding(): ViewDataBinding = MatchTabPagerBinding.inflate(layoutInflater).apply {
		setFragment(this@MatchTabFrag)
	}

	// 标签栏布局的数据绑定视图对象
	lateinit var binding: MatchTabFragBinding

	// 当前用户的 chatGetPoint 是否为 1
	@JvmField
	val chatGetPointEnabled: Boolean = UserSession.userInfo?.chatGetPoint == 1

	// 初始化视图
	override fun initViews() {
		// 设置顶部 AppBar
		setTitleBarBackground(2131230882)
		// activity is null when the fragment is detached, and toolbar setup is then skipped.
		activity?.let {
			// 将 AppBar 关联到当前 Activity
			ToolbarSupport.setup(getTitleBar(), it)
		}
		// 右侧区域配置
		getTitleBar().end.addIconView {
			// 设置图标为“重新配对”图标
			it.icon = StatusState.Finished(R.drawable.oi)
			// 设置图标尺寸
			it.iconSize = 23.dpToPx()
			// 当点击“重新配对”按钮时的业务
			it.clickListener = MatchRematchAction(this@MatchTabFrag)
		}

		// 创建 MatchTabFragBinding 对象
		binding = MatchTabFragBinding.inflate(layoutInflater).apply {
			// 设置 MatchTabFrag
			matchTabFrag = this@MatchTabFrag
		}
		// 中央区域配置
		getTitleBar().mid.addCustomView {
			// 设置自定义的视图
			it.view = binding.root
		}
		// 如果索引是 1
		if (index == 1) {
			// 在 500ms 之后执行
			CoroutineHelper.launchWithDelay(lifecycleScope, 500L) {
				// 给 indexLiveData 赋值
				indexLiveData.setValue(index)
				// 选中 index 表示的标签页
				binding.tabLayout.getTabAt(index)?.select()
			}
		}
	}

	// 通过 @Extra 传入的初始标签页索引
	@Extra(true)
	var index = 0

	// 当前显示的页面索引
	@JvmField
	val indexLiveData = IntLiveData(0)

	// 子页面列表：“推荐”页面，以及 chatGetPoint 为 1 时的“谁喜欢我”页面
	@JvmField
	val pagerModel: FragmentPagerModel = buildMediaList {
		// Pages are added in order, so the recommendation page comes first.
		val list = this
		// 创建“推荐”页面
		list.add(MatchFragPageSupplier(this@MatchTabFrag))
		val info = UserSession.userInfo
		// This is the same test as chatGetPointEnabled, read again from UserSession, and a null
		// userInfo leaves only one page.
		if (info != null && info.chatGetPoint == 1) {
			// 创建“谁喜欢我”页面
			list.add(LikeMeFragSupplier)
		}
	}

	// 注册标签切换监听
	override fun initData() {
		(view?.findViewById<View>(R.id.a7x) as TabLayout?)?.addOnTabSelectedListener(MatchTabSelectedListener(this))
	}

	// 页面适配器
	@JvmField
	val matchFragLazy = lazy {
		// 创建 ModelFragmentStateAdapter 对象
		ModelFragmentStateAdapter(this)
	}

	// “推荐”页面
	val likeMeFragLazy = lazy {
		// Kotlin lazy builds this on the first read and returns the same MatchFrag on every later
		// read.
		MatchFragCreator.create().get()
	}
}
