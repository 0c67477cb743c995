/*
 * Hosts the post tab's child content in the R.id.lr container and shows either a hobby-question
 * screen or the post host first. initData reads a per-user setting, stores the result in
 * shouldShowLikeGuide and adds the first child. subscribeEvents listens on the bus for two events.
 * A bottom-tab click on the post tab is reported. A like-state event swaps in PostHostFrag, but
 * only while the flag is still true, and then clears the flag so the swap happens once.
 */
package app.feature.post

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.binding.FrameBinding
import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.event.BusSubscriber
import app.status.TabManager
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import base.SimpleFragmentBase
import com.dradalio.app.R

class BottomTabFragment: SimpleFragmentBase() {

    /**
     * initData overwrites this before any event can use it. Once it is false, later
     * post_set_like_state events leave the child fragment alone.
     */
    var shouldShowLikeGuide = true

    override fun createBinding(): ViewDataBinding {
        return FrameBinding.inflate(layoutInflater)
    }

    override fun subscribeEvents() {
        val bus = ModuleMarkerB.bus.of(this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, Observer<BusEvent> { event ->
            if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "bottom_tab_click") {
                val index = event.data
                if (index is Int && index == TabManager.TAB_IDX_POST) {
                    EventReporter.instance.report("post_click", false)
                }
            }
        })
        val likeBus = ModuleMarkerB.bus.of(this)
        likeBus.subscribe(likeBus.lifecycleOwner, likeBus.subject, BusSubscriber(likeBus, "post_set_like_state") {
            if (shouldShowLikeGuide) {
                childFragmentManager.commit {
                    replace(R.id.lr, PostHostFrag())
                }
                shouldShowLikeGuide = false
            }
        })
    }

    override fun initData() {
        // The key embeds the user id, so each user has a separate flag, for example uid "42" gives
        // "42_key_show_post_set_like". A missing key counts as true, and guests never get the
        // hobby screen.
        val showHobby = AppSettings.store().getBoolean(String.format("%s_key_show_post_set_like", UserSession.getUid()), true) && !UserSession.isGuest()
        shouldShowLikeGuide = showHobby
        val hostFrag = PostHostFrag()
        childFragmentManager.commit {
            // The first child is added here. The later switch in subscribeEvents uses replace, so
            // the hobby fragment is swapped out rather than stacked.
            add(R.id.lr, if (showHobby) HobbyQuestionFragment() else hostFrag)
        }
        // The global like-guide setting is cleared whichever child was chosen.
        AppSettings.setShowLikeGuide(false)
    }
}
