/*
 * Presents a set of anchors and sends one greeting to all of them. `reset` seeds the view model's
 * `tags` with the anchors' uids. The say-hi holder joins those tags with commas into a single
 * `greet` request whose result flows into `saveResult`. `finish2` closes the page whenever
 * `saveResult` emits, and it starts two endless pulse animations on the continue button and its
 * ripple. `onDestroy` cancels those animations before the base teardown.
 */
package com.dradalio.app.ui.activity.main

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.binding.OneKeySayHiBinding
import app.chat.alert.BaseHomeActivity
import app.frame.live.FlowLiveBinder
import app.holder.ClickHolder
import app.net.service.ChatApi
import app.upload2.EventReporter
import app.view.findActivityView
import app.viewmodel2.SayHiSendAction
import app.viewmodel2.SettingsViewModel
import com.dradalio.app.R
import com.dradalio.app.bind.binder.main.OneKeySayHiAnchorBinder
import com.dradalio.app.model.UserInfo
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.ui.view.recycleview.CustomGridLayoutManager
import com.dradalio.app.widgets.RoundClipLottieAnimationView
import com.dradalio.lib_basic.ext.bindErrorMessages
import request.launch
import request.onSuccess

/**
 * 一键打招呼页
 */
@Creator
class OneKeySayHiActivity : BaseHomeActivity<SettingsViewModel>() {

    /**
     * Defaults to an empty list when no extra is supplied. Only `reset` reads it, to build the tag
     * list.
     */
    @Extra
    private var anchorsList: List<UserInfo> = ArrayList()

    private val continueTextView by findActivityView<TextView>(R.id.a97)
    private val continueRipple by findActivityView<RoundClipLottieAnimationView>(R.id.uf)

    private var textScaleAnimator: ObjectAnimator? = null
    private var rippleScaleAnimator: ObjectAnimator? = null

    /**
     * This is a three-column grid. It is exposed as a `Lazy` field, so it is built only when first
     * read.
     */
    @JvmField
    val layoutManager = lazy {
        CustomGridLayoutManager(
            this@OneKeySayHiActivity,
            3
        )
    }

    @JvmField
    val anchorBinder = lazy {
        OneKeySayHiAnchorBinder()
    }

    fun getAnchorsList() = anchorsList

    fun setAnchorsList(anchorsList: List<UserInfo>) {
        this.anchorsList = anchorsList
    }

    @JvmField
    val closeClickHandler = ClickHolder {
        EventReporter.instance.report("sayhi_newuser_close", false)
        finish()
    }

    @JvmField
    val sayHiClickHandler = ClickHolder {
        EventReporter.instance.report("sayhi_newuser_click", false)
        val model = viewModel
        // If `tags` was never set, the second `let` is skipped too, so no request is sent and no
        // handlers are attached.
        model.tags.value?.let { list ->
            val binder = FlowLiveBinder(
                ApiServiceFactory.getService(ChatApi::class.java)
                    .greet(list.joinToString(",")),
                model.saveResult
            )
            // `SayHiSendAction` receives the uid list that was greeted along with the result.
            binder.onSuccess { result -> SayHiSendAction(list)(result) }
            binder.launch(model.viewModelScope)
        }?.let { binder ->
            binder.onSuccess { result -> OneKeySayHiFinishCallback(this@OneKeySayHiActivity)(result) }
            binder.bindErrorMessages()
        }
    }

    override fun reset() {
        EventReporter.instance.report("sayhi_newuser_expose", false)
        // Uids keep the list order. For example, anchors a, b and c produce the tags [a, b, c],
        // which the click handler sends as "a,b,c".
        viewModel.tags.setValue(anchorsList.map {
            it.uid
        })
    }

    override fun finish2() {

        // Any emission on `saveResult` finishes the page, in addition to the success callback.
        viewModel.saveResult.observe(this) {
            finish()
        }

        val textView = continueTextView
        // `ofFloat` with two property names drives scaleX from the path's x and scaleY from its y.
        // Both go 1 → 1.1 → 1 over 1000 ms and repeat forever.
        Path().apply {
            moveTo(1f, 1f)
            lineTo(1.1f, 1.1f)
            lineTo(1f, 1f)
        }.let {
            ObjectAnimator.ofFloat(textView, "scaleX", "scaleY", it).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
            }
        }.let {
            it.start()
            textScaleAnimator = it
        }

        // The ripple gets the same 1 → 1.1 → 1 pulse, with its own animator stored so it can be
        // cancelled.
        continueRipple.let { ripple ->
            Path().apply {
                moveTo(1f, 1f)
                lineTo(1.1f, 1.1f)
                lineTo(1f, 1f)
            }.let {
                ObjectAnimator.ofFloat(ripple, "scaleX", "scaleY", it).apply {

                    this.duration = 1000
                    this.repeatCount = ValueAnimator.INFINITE
                }
            }
        }.let {
            it.start()
            rippleScaleAnimator = it
        }
    }

    override fun createBinding(): ViewDataBinding {
        return OneKeySayHiBinding.inflate(layoutInflater).apply {
            activity = this@OneKeySayHiActivity
            viewModel = this@OneKeySayHiActivity.viewModel
        }
    }

    override fun getPageName() = ""

    override fun onDestroy() {

        // The animators repeat infinitely, so they are cancelled here. The base `onDestroy` runs
        // after that.
        if (textScaleAnimator?.isRunning == true) textScaleAnimator?.cancel()
        if (rippleScaleAnimator?.isRunning == true) rippleScaleAnimator?.cancel()
        super.onDestroy()
    }
}
