/*
 * Handles a submitted report by passing the chosen reason string to the chat fragment's
 * onActionDone, then showing a short toast with the report dialog's context.
 */
package com.dradalio.app.ui.frag.main.im

import android.widget.Toast
import com.dradalio.app.R
import com.dradalio.app.ui.dialog.ReportDialog
import app.util.AppUtils

class ReportReasonSubmitAction(
	// 当前所属的 ChatFragment
	private val fragment: ChatFragment, 
	// 举报弹窗实例
	private val reportDialog: ReportDialog
	) : (String, Int) -> Unit {
    // 提交举报原因后的回调
	override fun invoke(reason: String, type: Int) {
		// 通知 ChatFragment 操作已完成
		fragment.onActionDone(reason)
		// 弹出举报结果的 Toast 提示
		Toast.makeText(reportDialog.context, AppUtils.appContext.getString(R.string.w5), Toast.LENGTH_SHORT).show()
	}
}
