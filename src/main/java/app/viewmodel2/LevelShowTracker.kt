/*
 * Stores the received level info in the view model, then reports a level-show event with the level
 * value and whether an upgrade can be received. The update comes first, so the event reads the new
 * values.
 */
package app.viewmodel2

import app.upload2.EventReporter
import com.dradalio.app.model.main.me.LevelInfo

class LevelShowTracker(private val viewModel: LevelViewModel) : Function1<LevelInfo?, Unit> {
        override fun invoke(levelInfo: LevelInfo?) {

            viewModel.updateLevelInfo(levelInfo)
            EventReporter.instance.reportPairs(
                "personcenter_level_show", arrayOf(
                    "value" to "${viewModel.levelValue.getValue()}",
                    "state" to if (viewModel.canUp.getValue() == true) "can_receive"
                    else "not_receive"
                ), false
            )
        }
}
