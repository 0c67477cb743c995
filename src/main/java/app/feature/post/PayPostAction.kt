package app.feature.post

import app.bus.ModuleMarkerG
import app.event.BusEvent
import com.dradalio.app.model.main.post.PostItem

object PayPostAction: (PostItem) -> Unit {
    override fun invoke(model: PostItem) {
        // Only posts the item under "pay_post", stamped with the current time.
        ModuleMarkerG.bus.events.post(BusEvent("pay_post", model, System.currentTimeMillis()))
    }
}
