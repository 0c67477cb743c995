/*
 * Factory that ignores its index argument and returns a new ForYouFragment on every call.
 */
package app.events

import app.foryou.ForYouFragment

object CreateCardC : (Int) -> ForYouFragment {
    override fun invoke(index: Int): ForYouFragment {
        return ForYouFragment()
    }
}
