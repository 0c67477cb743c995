/*
 * Dispatches a tap in the chat "more" popup by item index. Index 0 opens a ProfileFormPage
 * confirmation whose confirm runs ChatDialogConfirmAction, index 1 opens a ReportDialog whose
 * submit runs ReportReasonSubmitAction, and any other index does nothing.
 */
package com.dradalio.app.ui.frag.main.im

import android.content.Context
import app.appbar.IconBuilder
import com.dradalio.app.R
import com.dradalio.app.ui.dialog.ReportDialog
import app.page.ProfileFormPage
import app.util.AppUtils

class MoreMenuClickAction(
	// 顶部 AppBar 的 IconBuilder，用于获取 Context
	private val builder: IconBuilder,
	// 当前所属的 ChatFragment
	private val fragment: ChatFragment,
	) : (Int) -> Unit {
	// 点击“更多”菜单中的某个选项
	override fun invoke(index: Int) {
		// Both dialogs receive this fragment so that their callbacks can call onActionDone on it.
		when (index) {
			// 第一个菜单项
			0 -> {
				// 创建确认弹窗
				val dialog = ProfileFormPage(builder.context as Context)
				// 设置提示文案
				dialog.setPhone(AppUtils.appContext.getString(R.string.nm))
				// 设置点击“确定按钮”后的业务
				dialog.onConfirm = ChatDialogConfirmAction(fragment, dialog)
				// 显示确认弹窗
				dialog.show()
			}
			// 点击“举报”按钮
			1 -> {
				// 创建举报弹窗
				val reportDialog = ReportDialog(builder.context as Context)
				// 设置点击“提交按钮”后的业务
				reportDialog.reasonCallback = ReportReasonSubmitAction(fragment, reportDialog)
				// 显示举报弹窗
				reportDialog.show()
			}
		}
	}
}
