/*
 * Runs the pay flow when a gift send lacks funds, using the post scene's pay type for posts. It
 * resends the dialog's gift only on success.
 */
package app.gift.dialog

import com.dradalio.app.ui.dialog.main.gift.GiftScene
import com.dradalio.app.utils.PayScene

import app.log2.AppLogger

import app.util.startPayAndAwait

class SendGiftPayCheck(private val dialog: SendGiftDialog){

    suspend fun run(){
        // A detached dialog has no context, so nothing happens.
        val context = dialog.context ?: return
        val needPay = context.startPayAndAwait(
            if (dialog.args.giftScene == GiftScene.POST)
                PayScene.PostPayForGiftNoMoney
            else
                PayScene.GiftSendRequestNoMoney
        )
        // The gift is resent only when the payment succeeded.
        if (needPay){
            dialog.viewModel.sendGift(dialog.args)
        }else{
            AppLogger.backend.logger().i("msgpay", "fail")
        }
    }
}
