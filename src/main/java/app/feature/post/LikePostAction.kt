package app.feature.post

import app.bus.ModuleMarkerG
import app.event.BusEvent
import com.dradalio.app.model.main.post.PostItem

object LikePostAction: (PostItem) -> Unit {
    override fun invoke(model: PostItem) {
        // Only posts the item under "like_operate_post", stamped with the current time.
        ModuleMarkerG.bus.events.post(BusEvent("like_operate_post", model, System.currentTimeMillis()))
    }
}
