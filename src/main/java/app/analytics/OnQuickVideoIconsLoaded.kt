package app.analytics

import com.dradalio.app.model.match.QuickVideoIcons
import kotlinx.coroutines.launch

class OnQuickVideoIconsLoaded(val com: MessageFragment) : (QuickVideoIcons) -> Unit {
    override fun invoke(it: QuickVideoIcons) {
        // Empty icon lists are skipped, so no card swap starts without new images.
        if (it.icons.isNotEmpty()) {
            com.imageUrls.addAll(it.icons)
            androidx.appcompat.widget.o_2.m(com).launch {
                com.swapCardHeadImage()
            }
        }
    }
}
