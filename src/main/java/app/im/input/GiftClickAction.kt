/*
 * Handles a tap on the gift button. If the input bar cannot send, it shows a toast and stops.
 * Otherwise it switches the chat's second panel, opens the gift dialog for the target and reports
 * the click.
 */
package app.im.input

import android.view.View
import app.bus.ModuleMarkerB
import app.gift.dialog.GiftViewInitParameter
import app.gift.dialog.SendGiftDialog
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastFromObject
import com.dradalio.app.R
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.ui.dialog.main.gift.GiftScene

class GiftClickAction(private val inputBar: InputBar, private val targetId: String) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (!inputBar.sendAble) {
            inputBar.showToastFromObject(AppUtils.appContext.getString(R.string.b2))
            return
        }
        // Without a host fragment there is no fragment manager to show the dialog in. The tap is
        // then ignored before any event is posted.
        val fragmentManager = this.inputBar.hostFragment?.getChildFragmentManager() ?: return
        ModuleMarkerB.post("send_gift_click")
        val secondPanel = inputBar.chatCallback?.getSecondPanel()
        secondPanel?.setValue(2)
        SendGiftDialog.Companion.show(fragmentManager, GiftViewInitParameter(GiftScene.IM, targetId, null, null, 12))
        EventReporter.instance.reportPairs("gift_click", arrayOf(Pair("touid", targetId), Pair("referer", "1")), false)
    }
}
