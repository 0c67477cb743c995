/*
 * Passes each LevelInfo result, null included, to LevelViewModel.bindLevelInfo for the bound view
 * model.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.LevelInfo

class LevelRefreshAction(private val viewModel: LevelViewModel) : Function1<LevelInfo?, Unit> {
        override fun invoke(levelInfo: LevelInfo?) {
            LevelViewModel.bindLevelInfo(viewModel, levelInfo)
        }
}
