/*
 * Top-up action for the out-of-money dialog. It reports the click with the target uid and the call
 * source's report value. It then opens the pay screen with the VideoMatchNoMoney scene.
 */
package app.call.listener

import app.upload2.EventReporter
import app.util.PayUtilsKt.startPayActivity
import com.dradalio.app.ui.activity.call.CallActivity
import com.dradalio.app.utils.PayScene
import kotlin.Pair

class NoMoneyTopUpLambda(private val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        EventReporter.instance.reportPairs("video_talkpage_notmoney_topup_click", arrayOf(Pair("touid", activity.targetId), Pair("referer", activity.callFrom.reportValue)), false);
        startPayActivity(activity, PayScene.VideoMatchNoMoney);
    }
}
