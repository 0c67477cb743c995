/*
 * Applies a selection change. It stores the flag for the current conversation, then shows it as
 * the translate icon's selected state.
 */
package app.im.input

import app.storage2.EventTracker
import com.dradalio.app.im.widget.InputBar

class InputBarSelectCallback(private val inputBar: InputBar) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        EventTracker.instance.saveFlag(inputBar.conversationId, selected)
        inputBar.translateIv.setSelected(selected)
    }
}
