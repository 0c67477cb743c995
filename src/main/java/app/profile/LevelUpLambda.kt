package app.profile

import app.storage2.UserSession
import com.dradalio.app.model.main.me.LevelInfo
import com.dradalio.app.ui.activity.main.me.LevelActivity
import com.dradalio.app.ui.activity.main.me.LevelRewardActivityCreator

/**
 * Runs when a level-up result arrives: shows the reward of the level that was claimed (points for
 * an anchor, gems otherwise, plus the car if the level gives one) and reports it.
 */
class LevelUpLambda(private val activity: LevelActivity) : (LevelInfo?) -> Unit {
    override fun invoke(info: LevelInfo?) {
        if (info == null) return
        val reward = activity.viewModel.selectedLevel.value?.level?.rewardLevel?.reward ?: return
        val isAnchor = UserSession.isAnchor()
        val gem = if (isAnchor) reward.point else reward.coin
        LevelRewardActivityCreator.create(isAnchor, gem.toString())
            .carName(reward.car)
            .carUrl(reward.url)
            .start(activity)
        LevelActivity.reportReceiveRewards(activity)
    }
}
