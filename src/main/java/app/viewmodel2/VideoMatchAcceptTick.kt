/*
 * Sends the accept result for the view model's current push through KeepAliveRepo, using empty
 * strings for missing push fields; the given scope is not used.
 */
package app.viewmodel2

import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

class VideoMatchAcceptTick(private val viewModel: VideoMatchViewModel) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            KeepAliveRepo.videoMatchTick(KeepAliveRepo.VideoMatchTickAction.RESULT_ACCEPT, viewModel.currentUid,viewModel.selfUid,"","","",viewModel.pushData?.mid ?: "",viewModel.pushData?.userUid ?: "",viewModel.pushData?.anchorUid ?: "",viewModel.pushData?.mType ?: "")

    }
}
