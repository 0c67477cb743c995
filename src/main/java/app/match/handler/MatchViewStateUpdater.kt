/*
 * Maps a numeric state onto the fragment's decor view: 2 shows ERROR and any other number shows
 * NORMAL; a value that is not a Number throws ClassCastException.
 */
package app.match.handler

import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState
import com.dradalio.app.ui.frag.main.match.MatchFrag

class MatchViewStateUpdater(private val fragment: MatchFrag) : (Any) -> Unit {

    override fun invoke(state: Any) {
        val vs = if ((state as Number).toInt() == 2) ViewState.ERROR else ViewState.NORMAL
        fragment.decorView?.setViewState(vs)
    }
}
