package bus

import androidx.lifecycle.LifecycleOwner
import app.event.EventBus
import com.dradalio.app.sns.feature.frame.base.bus.Bus

/** The bus of the profile, system message, verify and call end/wait pages. */
object BusProvider : EventBus() {
    val eventBus: BusProvider
        get() = this

    fun from(owner: LifecycleOwner): Bus = of(owner)
}
