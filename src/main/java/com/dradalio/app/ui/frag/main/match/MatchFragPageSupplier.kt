/*
 * Returns the tab's lazily built MatchFrag, so the pager and the rematch action share it.
 */
package com.dradalio.app.ui.frag.main.match

class MatchFragPageSupplier(
	// 当前所属的 MatchTabFrag
	private val tab: MatchTabFrag) : (Int) -> MatchFrag {
	// 获取“推荐”页面
	override fun invoke(position: Int): MatchFrag = tab.likeMeFragLazy.value as MatchFrag
}
