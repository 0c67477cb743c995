/*
 * Applies quick video icons that arrive for the recommend screen. A non-null result with a
 * non-empty icon list is cached on the view model. If the home list already has items, the icons
 * are also inserted as a QuickVideoInfo entry into a copy that replaces homeList. A null result or
 * an empty list changes nothing.
 */
package app.viewmodel2

import com.dradalio.app.model.main.reco.QuickVideoInfo
import com.dradalio.app.model.match.QuickVideoIcons

class QuickVideoIconsLambda(val viewModel: RecommendViewModel) : (Any?) -> Unit {
    override fun invoke(param1: Any?) {
        val quickVideoIcons = param1 as QuickVideoIcons?
        val enabled = quickVideoIcons != null && !quickVideoIcons.icons.isNullOrEmpty()
        if (enabled) {
            viewModel.quickVideoIcons = quickVideoIcons
            val homeList = viewModel.homeList.value
            // The non-empty check keeps index 1 valid; for example [banner, userA] becomes
            // [banner, QuickVideoInfo, userA].
            if (homeList != null && homeList.isNotEmpty()) {
                val newList = mutableListOf<Any>()
                newList.addAll(viewModel.homeList.value!!)
                val animatedMessage = QuickVideoInfo()
                animatedMessage.icons = quickVideoIcons!!.icons
                // The quick video entry goes right after the first item
                newList.add(1, animatedMessage)
                viewModel.homeList.setValue(newList)
            }
        }
    }
}
