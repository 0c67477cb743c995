/*
 * Passes a selected index to the input bar as its input mode.
 */
package app.im.input

import com.dradalio.app.im.widget.InputBar

class InputBarIndexCallback(private val inputBar: InputBar) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        inputBar.setInputMode(index)
    }
}
