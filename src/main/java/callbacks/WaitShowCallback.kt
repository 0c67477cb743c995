package callbacks

import app.upload2.ParamsBuilder
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity

/** Fills the wait-screen stat with both uids of the invite; a null uid is sent as "null". */
class WaitShowCallback(private val activity: VideoMatchInviteResponseActivity) : (ParamsBuilder) -> Unit {
    override fun invoke(builder: ParamsBuilder) {
        builder.params.put("touid", activity.data.anchorUid.toString())
        builder.params.put("fromuid", activity.data.userUid.toString())
    }
}
