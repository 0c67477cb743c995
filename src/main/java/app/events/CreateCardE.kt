/*
 * Factory that ignores its index argument and returns a new MeFragment on every call.
 */
package app.events

import account.me.MeFragment

object CreateCardE : (Int) -> MeFragment {
    override fun invoke(index: Int): MeFragment {
        return MeFragment()
    }
}
