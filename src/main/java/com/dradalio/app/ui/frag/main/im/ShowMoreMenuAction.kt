package com.dradalio.app.ui.frag.main.im

import android.view.View
import app.appbar.IconBuilder
import app.ui.media.ProfileMorePopup

/**
 * Opens the "more" popup under the app bar's end icon. It returns early with no activity, and
 * skips showing once the activity is finishing or destroyed, because a popup cannot attach to a
 * dead window.
 */
class ShowMoreMenuAction(
	// 当前所属的 ChatFragment
	private val fragment: ChatFragment,
	// “更多”菜单列表数据
	private val reasons: List<String>,
	// 顶部 AppBar 的 IconBuilder，用于获取 Context
	private val builder: IconBuilder
) : (View) -> Unit { 
	// 点击聊天页面右上角的“更多”按钮
	override fun invoke(view: View) {
        // 获取当前绑定的 Activity
		val activity = fragment.activity
		// Activity 为空时直接返回
		activity ?: return
		// 创建“更多”菜单弹窗
		val popWindow = ProfileMorePopup(activity).apply {
			// 设置点击菜单项后的业务逻辑
			onItemSelected = MoreMenuClickAction(builder, fragment)
			// 设置菜单数据
			selectedValue.setValue(reasons)
		}
		// 如果当前 Activity 没有结束或销毁
		if (!activity.isFinishing && !activity.isDestroyed) {
			// 以下拉菜单的方式显示在“更多”按钮下方
			popWindow.showAsDropDown(fragment.appBar().end)
		}
	}
}
