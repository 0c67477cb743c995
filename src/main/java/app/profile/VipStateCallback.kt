/*
 * Reacts to a VIP state update on the subscription screen. When isVip is true, it logs the result,
 * reports a success event, posts an update event on the bus and finishes the activity. A null or
 * false isVip does nothing.
 */
package app.profile

import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.log2.AppLogger
import app.upload2.EventReporter
import com.dradalio.app.model.alive.VipStateData
import com.dradalio.app.ui.activity.main.me.VipSubscribeActivity
import vip.VipSubscribeViewModel

//VIP subscription success callback
class VipStateCallback(val activity: VipSubscribeActivity) : (VipStateData) -> Unit {//kotlin.Unit
    override fun invoke(it: VipStateData) {//kotlin.Unit
        if (it.isVip == true) {//kotlin.Boolean
            AppLogger.backend.logger().warn("VipSubscribeActivity", "vip subscribe suc, finish.")
            //Track the subscription success event
            (activity.viewModel as VipSubscribeViewModel).selectedGood.value?.let {
                it.extInfo?.let {
                    EventReporter.instance.reportPairs(
                        "personcenter_vip_subscribe_result", arrayOf(
                            "result" to "1",
                            "referer" to activity.from,
                            "value" to "${it.periodNum}${it.periodUnit}",
                            "reason" to "success",
                        ), false
                    )
                }
            }

            // Posted before finish, so listeners on this bus learn of the new VIP state even
            // though this screen is closing.
            ModuleMarkerB.bus.post(BusEvent("update", true, System.currentTimeMillis()))
            activity.finish()
        }
    }
}
