package account.me

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.event.BusEvent
import com.dradalio.app.sns.feature.frame.base.bus.Bus

/*
 * The me page's bus subscribers (registered in MeFragment.initView). Each handles only events with
 * its key while the bus owner is alive. The page shows the user's info, so events that change it
 * (payments, refunds, bonuses, points, messages, violation notices) reload that info.
 */

/** Base: runs [onEvent] for live events named [key]. */
abstract class MeBusSubscriber(val bus: Bus, private val key: String, val presenter: MeFragment) : Observer<BusEvent> {
    override fun onChanged(value: BusEvent) {
        if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && value.name == key) {
            onEvent(value)
        }
    }

    abstract fun onEvent(event: BusEvent)
}

/** Reloads the user info on each event; [force] is handed to refreshUserInfo. */
abstract class UserInfoRefreshSubscriber(bus: Bus, key: String, presenter: MeFragment, private val force: Boolean) :
    MeBusSubscriber(bus, key, presenter) {
    override fun onEvent(event: BusEvent) {
        presenter.viewModel.refreshUserInfo(force)
    }
}

/** A payment arrived: the coin balance changed on the server. */
class PaySuccessSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, true)

/** A refund arrived: the coin balance changed on the server. */
class RefundSuccessSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, true)

/** A new message: the stored user info may have been updated with it. */
class ReceiveMessageSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, false)

/** "update" follows a taken bonus (ReceiveBonusHandler): the coin balance changed. */
class UpdateSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, true)

/** A bottom tab was clicked: a shown me page reloads its user info. */
class BottomTabClickSubscriber(bus: Bus, key: String, presenter: MeFragment) : MeBusSubscriber(bus, key, presenter) {
    override fun onEvent(event: BusEvent) {
        if (presenter.isResumed) {
            presenter.viewModel.refreshUserInfo(true)
        }
    }
}

/** The host's points changed; PushMessageHandler has already stored them locally. */
class HostPointChangeSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, false)

/** A violation notice may change the account's state on the server. */
class ViolationMessageSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, true)

/** Whether the host may go on show changed on the server. */
class CanShowMessageSubscriber(bus: Bus, key: String, presenter: MeFragment) : UserInfoRefreshSubscriber(bus, key, presenter, true)

/** The violation tips (a list, see ReportViolationMarquee) run in the page's marquee. */
class MarqueeViewSubscriber(bus: Bus, key: String, presenter: MeFragment) : MeBusSubscriber(bus, key, presenter) {
    override fun onEvent(event: BusEvent) {
        val list = event.value as? List<*> ?: return
        presenter.startViolationMarquee(list)
    }
}
