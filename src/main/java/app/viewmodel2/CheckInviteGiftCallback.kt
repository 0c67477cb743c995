/*
 * Receives the result of the invite gift check and sets the view model's canSend to true only when
 * a result arrived with canSend equal to 1.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import com.dradalio.app.model.alive.GiftTick
import app.log2.AppLogger

class CheckInviteGiftCallback(val viewModel: GiftSendViewModel) : Function1<GiftTick?, Unit> {
    @SuppressLint("NullSafeMutableLiveData")
    override fun invoke(it: GiftTick?) {
        AppLogger.info("GiftSendViewModel", "checkInviteSendGift result canSend:${it?.canSend}, " + " it:${it}");
        viewModel.canSend.value = (it != null && it.canSend == 1)
    }
}
