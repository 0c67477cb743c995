/*
 * Puts touid, fromuid and duration into a ParamsBuilder's params, taken from the activity's data
 * and elapsed seconds, all converted to strings.
 */
package app.task

import app.upload2.ParamsBuilder
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity

class InviteParamsBuilder(private val activity: VideoMatchInviteResponseActivity) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // Any value that is not a ParamsBuilder throws here.
        val builder = o as ParamsBuilder
        builder.params["touid"] = activity.data.anchorUid.toString()
        builder.params["fromuid"] = activity.data.userUid.toString()
        builder.params["duration"] = activity.elapsedSeconds.toString()
    }
}
