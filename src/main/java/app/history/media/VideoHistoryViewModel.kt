/*
 * Holds the video history list and drives the photo pager for the selected entry. A click on a
 * binder item calls showHistoryPhotos. It highlights only the matching entries and turns an
 * entry's avatar and album photos into fragment factories, published through photoState,
 * photoCount and hasMultiplePhotos. CallConfirmHandler uses busy to allow one confirmation popup
 * at a time.
 */
package app.history.media

import androidx.fragment.app.Fragment
import com.dradalio.app.bind.binder.im.VideoHistoryBinder
import com.dradalio.app.model.im.VideoHistory
import com.dradalio.app.sns.feature.frame.network.model.NLive
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ObservableValue
import app.ui.tabs.FragmentPagerModel
import app.base.BaseViewModel

class VideoHistoryViewModel : BaseViewModel() {

    @JvmField
    var historyList = NLive<List<VideoHistory>>()
    @JvmField
    val historyBinder: VideoHistoryBinder = VideoHistoryBinder(true).also { binder ->
        binder.mClick = HistoryItemClickListener()
    }
    @JvmField
    val photoState = ObservableValue<FragmentPagerModel?>()
    @JvmField
    val photoCount = IntLiveData()
    @JvmField
    val hasMultiplePhotos = BooleanLiveData(false)
    var busy = AtomicBoolean(false)

    fun showHistoryPhotos(item: VideoHistory?) {
        // A null selection returns early, so the existing highlights stay as they are.
        val selected = item ?: return

        // When the list has no value, nothing is highlighted and the pager state is not touched.
        historyList.getValue()?.forEach { history ->
            if (selected == history) {
                history.isLight = true
                val photos = history.photo_list.list
                // The avatar comes first. For example, an avatar plus two album photos gives three
                // factories, so photoCount is 3 and hasMultiplePhotos is true.
                val profileImages = buildList<(Int) -> Fragment> {
                    history.avatar?.let { avatarUrl ->
                        add(ProfilePhotoByUrlLambda(avatarUrl))
                    }
                    if (photos != null) {
                        for (userPhoto in photos) {
                            add(ProfilePhotoLambda(userPhoto))
                        }
                    }
                }
                photoCount.setValue(profileImages.size)
                photoState.setValue(
                    FragmentPagerModel().apply {
                        fixedItemCount = 0
                        fragmentFactories = ArrayList(profileImages)
                    },
                )
                hasMultiplePhotos.setValue(profileImages.size > 1)
            } else {
                history.isLight = false
            }
        }
    }

    private inner class HistoryItemClickListener : (VideoHistory) -> Unit {
        override fun invoke(item: VideoHistory) {
            showHistoryPhotos(item)
        }
    }
}
