/*
 * On a click, toggles the chat's first panel. Without a chat callback nothing happens.
 */
package app.im.input

import android.view.View
import com.dradalio.app.im.widget.InputBar

class InputBarDismissCallback(private val inputBar: InputBar) : Function1<View, Unit> {
    override fun invoke(it: View) {
        inputBar.chatCallback?.getFirstPanel()?.toggle()
    }
}
