package app.quickvideo

import app.api.ApiServiceFactory
import app.net.service.RecoApi
import com.dradalio.app.model.match.QuickVideoIcons
import kotlinx.coroutines.flow.Flow

/**
 * Fetches the quick video icons (the avatars shown on the quick video entry).
 */
class QuickVideoSource {

    fun loadIcons(): Flow<QuickVideoIcons> =
        ApiServiceFactory.create(RecoApi::class.java).getUserIcon("reco", "quick_video_icons")
}
