/*
 * Supplies LikeMeFragCreator's LikeMeFrag for any position, and position is ignored.
 */
package com.dradalio.app.ui.frag.main.match

object LikeMeFragSupplier : (Int) -> LikeMeFrag {
	// 创建“谁喜欢我”页面
	override fun invoke(position: Int): LikeMeFrag = LikeMeFragCreator.create().get()
}
