/*
 * Logs an ErrorInfo's message at info level under the GiftSendViewModel tag and does nothing else.
 */
package app.viewmodel2

import error.ErrorInfo
import app.log2.AppLogger

class GiftCheckErrorHandler : (ErrorInfo) -> Unit {
    override fun invoke(errorInfo: ErrorInfo) {
        AppLogger.info(
            "GiftSendViewModel", "checkInviteSendGift error e:${errorInfo.message}"
        )
    }
}
