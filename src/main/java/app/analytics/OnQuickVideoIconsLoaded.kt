/*
 * Adds the loaded quick video icon URLs to the fragment's list and runs the card swap animation in
 * the fragment's lifecycle scope. An empty icon list changes nothing.
 */
package app.analytics

import androidx.lifecycle.lifecycleScope
import com.dradalio.app.model.match.QuickVideoIcons
import kotlinx.coroutines.launch

class OnQuickVideoIconsLoaded(val com: MessageFragment) : (QuickVideoIcons) -> Unit {
    override fun invoke(it: QuickVideoIcons) {
        if (it.icons.isNotEmpty()) {
            com.imageUrls.addAll(it.icons)
            com.lifecycleScope.launch {
                com.runCardSwapAnimation()
            }
        }
    }
}
