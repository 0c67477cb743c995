/*
 * Factory that ignores its index argument and returns a new MessageFragment on every call.
 */
package app.events

import app.analytics.MessageFragment

object CreateCardB : (Int) -> MessageFragment {
    override fun invoke(index: Int): MessageFragment {
        return MessageFragment()
    }
}
