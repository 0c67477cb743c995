/*
 * Shows a rule text that the user cannot dismiss until a ten-second countdown has run out.
 * createBinding fills the layout from the ruleText extra and shows the starting "10s". onResume
 * starts a chain of delayed ticks, and each tick schedules the next one. When the chain reaches
 * zero it sets canClose, which is the only gate that lets backClick finish the page.
 */
package com.dradalio.app.ui.activity.main.me

import android.text.method.MovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.databinding.ViewDataBinding
import app.binding.RuleDialogBinding
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import app.holder.ClickHolder
import app.base.screen.BaseActivity
import app.ui.support.CoroutineHelper

@Creator
class RuleDialog : BaseActivity() {

    /**
     * Assigned in createBinding. The delayed tick block reads it, so createBinding must have run
     * before the first tick fires.
     */
    lateinit var binding: RuleDialogBinding

    @Extra(true)
    var ruleText: String = ""

    var canClose = false

    /**
     * Seconds left. startCountdown decrements it before each one-second delay, so after the
     * initial "10s" the view shows 9s, 8s, … 0s.
     */
    var countdown = 10

    // Ticks once per second; the dialog can be closed once the countdown reaches zero
    fun startCountdown() {
        countdown--
        CoroutineHelper.launchWithDelay(this.lifecycleScope, 1000L) {
            binding.countdownView.text = "${countdown}s"
            // Decrementing from 1 gives 0 here. The chain then stops and does not recurse, and the
            // confirm button switches to its selected look.
            if (countdown == 0) {
                canClose = true
                binding.confirmButton.isSelected = true
                binding.countdownView.visibility = View.GONE
            } else {
                startCountdown()
            }
        }
    }

    /**
     * Exposed to the layout through binding.ruleDialog.
     */
    val movementMethod: MovementMethod by lazy {
        ScrollingMovementMethod.getInstance()
    }

    val backClick = ClickHolder {
        // Clicks are ignored until canClose is set at zero.
        if (canClose) {
            finish()
        }
    }

    // The back key is swallowed so the dialog cannot be dismissed before the countdown ends
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super<BaseActivity>.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        // Only the first resume starts the chain, because afterwards countdown is below 10; later
        // resumes do not start a second, parallel ticker.
        if (countdown == 10) {
            startCountdown()
        }
        super<BaseActivity>.onResume()
    }

    override fun createBinding(): ViewDataBinding {
        binding = RuleDialogBinding.inflate(layoutInflater)
        binding.ruleView.text = ruleText
        binding.countdownView.text = "${countdown}s"
        binding.ruleDialog = this
        binding.lifecycleOwner = this
        return binding
    }
}
