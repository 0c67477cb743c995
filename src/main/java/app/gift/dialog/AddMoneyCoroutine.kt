/*
 * Starts the payment flow for the GiftSendDialogAddMoney scene on the dialog's context, and
 * returns without doing anything when the dialog has no context.
 */
package app.gift.dialog

import android.content.Context
import app.util.startPayAndAwait
import com.dradalio.app.utils.PayScene
import kotlinx.coroutines.CoroutineScope

class AddMoneyCoroutine(
    private val dialog: SendGiftDialog
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val context: Context = dialog.context ?: return
        context.startPayAndAwait(PayScene.GiftSendDialogAddMoney)
    }
}
