/*
 * On a rematch icon tap, logs the click, reloads users on the tab's MatchFrag and reports
 * match_rematch_click.
 */
package com.dradalio.app.ui.frag.main.match

import app.upload2.EventReporter
import android.view.View
import app.log2.AppLogger

/**
 * Reading likeMeFragLazy.value creates that MatchFrag if it has not been built yet.
 */
class MatchRematchAction(
	// 当前所属的 MatchTabFrag
	private val tab: MatchTabFrag) : (View) -> Unit {
	// 点击“重新配对”按钮时的业务
	override fun invoke(view: View) {
        // 日志记录
		AppLogger.debug("mFr", "on fresh click")
        // 刷新“推荐”页面
		(tab.likeMeFragLazy.value as MatchFrag).refresh()
        // 上报“重新配对”点击事件
		EventReporter.instance.report("match_rematch_click", false)
	}
}
