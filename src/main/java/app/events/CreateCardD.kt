/*
 * Factory that ignores its index argument and returns a new BottomTabFragment on every call.
 */
package app.events

import app.feature.post.BottomTabFragment

object CreateCardD : (Int) -> BottomTabFragment {
    override fun invoke(index: Int): BottomTabFragment {
        return BottomTabFragment()
    }
}
