/*
 * Plays a reward animation: finish2 sets animState to 3 for an anchor. Otherwise it sets 2 when
 * carUrl is non-empty and 1 when it is empty. The point or gem animation is picked by isAnchor
 * alone. The Lottie view pauses and resumes with the activity and is cancelled on destroy.
 */
package com.dradalio.app.ui.activity.main.me

import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import app.chat.alert.BasePushActivity
import app.binding.LevelRewardBinding
import app.view.findActivityView
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra

@Creator
class LevelRewardActivity : BasePushActivity() {
    @Extra
    var isAnchor = false

    @Extra(true)
    var carUrl: String = ""

    @Extra
    var gem: String = ""

    @Extra(true)
    var carName: String = ""

    val rewardLav: LottieAnimationView by this.findActivityView(R.id.a25)

    /**
     * Starts at 1 and is replaced in finish2. For example, isAnchor false with a non-empty carUrl
     * gives 2.
     */
    @JvmField var animState = 1

    override fun getPageName(): String? = null

    override fun finish2() {
        animState = if (isAnchor) {
            3
        } else {
            if (carUrl.isNotEmpty()) 2 else 1
        }

        // carUrl has no effect here, so every non-anchor case plays the gem animation.
        val res = if (isAnchor) {
            R.raw.point_reward

        } else {
            R.raw.gem_reward

        }
        rewardLav.setAnimation(res)
        rewardLav.playAnimation()
    }


    override fun createBinding(): ViewDataBinding {
        return LevelRewardBinding.inflate(layoutInflater).apply {
            setLevelRewardActivity(this@LevelRewardActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        rewardLav.cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        rewardLav.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        rewardLav.resumeAnimation()
    }
}
