package com.dradalio.app.ui.frag.main.im

import android.widget.Toast
import com.dradalio.app.R
import app.page.ProfileFormPage
import app.util.AppUtils

/**
 * Runs when the first "more" item is confirmed. It notifies the fragment first, then shows the
 * toast on the dialog's host context.
 */
class ChatDialogConfirmAction(
	// 当前所属的 ChatFragment
	private val fragment: ChatFragment, 
	// 确认弹窗实例
	private val dialog: ProfileFormPage
) : () -> Unit {
	// 点击弹窗的确认按钮
	override fun invoke() {
		// 通知 ChatFragment 操作已完成
		fragment.onActionDone()
		// 弹出操作结果的 Toast 提示
		Toast.makeText(dialog.context, AppUtils.appContext.getString(R.string.b9), Toast.LENGTH_SHORT).show()
	}
}
