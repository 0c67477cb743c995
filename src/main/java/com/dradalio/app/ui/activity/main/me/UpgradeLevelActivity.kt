/*
 * Shows a level-up screen for the level extra, together with the current user's avatar. It can
 * only be left through upgradeClick, which opens the level page, or closeClick; the back key is
 * swallowed.
 */
package com.dradalio.app.ui.activity.main.me

import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import app.binding.UpgradeLevelBinding
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import app.holder.ClickHolder
import app.base.screen.BaseActivity
import app.storage2.UserSession

@Creator
class UpgradeLevelActivity : BaseActivity() {

    @Extra(true)
    var level: Int = 0

    /**
     * Read once, when the activity is constructed. It is empty if there is no user info or if the
     * avatar is null.
     */
    val avatar: String = UserSession.ConfigHolder.getUserInfo()?.avatar ?: ""

    val upgradeClick = ClickHolder {
        // The level page is started first, then this page finishes, so it does not stay beneath
        // it.
        LevelActivityCreator.create().start(this)
        finish()
    }

    val closeClick = ClickHolder {
        finish()
    }

    // The back key is swallowed; the page is left through its own buttons
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super<BaseActivity>.onKeyDown(keyCode, event)
    }

    override fun createBinding(): ViewDataBinding {
        return UpgradeLevelBinding.inflate(layoutInflater).apply {
            activity = this@UpgradeLevelActivity
            lifecycleOwner = this@UpgradeLevelActivity
        }
    }
}
