package app.gift.dialog

import com.dradalio.app.ui.dialog.main.gift.GiftScene

/**
 * What the gift dialog is opened for: the scene, the user who receives the gifts and, in a call,
 * the call's session id.
 */
data class SendGiftArgs(
    val scene: GiftScene,
    val targetId: String,
    val sid: String = ""
)
