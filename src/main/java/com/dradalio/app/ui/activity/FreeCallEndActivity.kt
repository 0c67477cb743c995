/*
 * Shows a purchase page after a free call, with content set by four extras, and closes it once a
 * payment settles. reset takes one of two paths. With isShowDialog it shows the free-call or
 * hang-up bottom (chosen by closeBySelf), starts pulsing animators, bumps a per-user counter,
 * reports a show event and loads the avatar. Without it, it fetches a goods list at once. Either
 * way it then chains view-model observers (selected good, startPay, order result, launchPaySdk,
 * then payResult or payCancelled, then finish) and a bus subscription whose PaySucObserver
 * finishes the page when the arriving order matches the current one.
 */
package com.dradalio.app.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Path
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.binding.FreeCallEndBinding
import app.bus.ModuleMarkerF
import app.event.BusEvent
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.holder.ClickHolder
import app.im.CloudConfigReader
import app.livedata.BooleanLiveData
import app.log2.AppLogger
import app.storage2.AppSettings
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.startPayActivity
import app.view.findActivityView as lazyFindView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dradalio.app.R
import com.dradalio.app.model.alive.PayArrive
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.ui.activity.pay.PayActivity
import com.dradalio.app.utils.PayScene
import com.dradalio.app.widgets.RoundClipLottieAnimationView
import com.dradalio.lib_basic.ext.bindActivity
import com.google.android.material.imageview.ShapeableImageView

@Creator
class FreeCallEndActivity : PayActivity() {

    /**
     * The four extras keep their defaults (false, false, empty, empty) unless the caller supplies
     * them. Throughout the class, closeBySelf true selects the hang-up variant and false the
     * free-call variant.
     */
    @Extra(true)
    private var closeBySelf: Boolean = false

    @Extra(true)
    private var isShowDialog: Boolean = false

    @Extra(true)
    private var avatar: String = ""

    @Extra(true)
    private var targetUid: String = ""

    override fun getPageName(): String {
        return ""
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<FreeCallEndBinding>(
            layoutInflater,
            R.layout.act_free_call_end,
            null,
            false
        ).apply {
            activity = this@FreeCallEndActivity
        }
    }

    private val avatarImageView: ShapeableImageView by lazyFindView(R.id.pn)
    private val freeCallEndBottom: TextView by lazyFindView(R.id.a9l)
    private val hangupCallEndBottom: TextView by lazyFindView(R.id.a9v)
    private val lvFreeCallRechargePopView: RoundClipLottieAnimationView by lazyFindView(R.id.ug)
    private val lvHangUpRechargePopView: RoundClipLottieAnimationView by lazyFindView(R.id.uh)

    private var freeCallEndAnimator: ObjectAnimator? = null
    private var hangupCallEndAnimator: ObjectAnimator? = null
    private var freeCallRechargeAnimator: ObjectAnimator? = null
    private var hangupRechargeAnimator: ObjectAnimator? = null

    /**
     * Holds the activity directly and acts on it only while the bus's lifecycle owner is not
     * destroyed. Events are filtered by name inside onChanged.
     */
    class PaySucObserver<T>(
        private val bus: Bus,
        eventType: String,
        private val activity: FreeCallEndActivity
    ) : Observer<T> {

        override fun onChanged(value: T) {
            // Any value that is not a BusEvent throws here, so the subject must only emit
            // BusEvents.
            val it = value as BusEvent
            if (this.bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED){
                if (it.name == "pay_suc" && it.data is PayArrive) {
                    val payArrive = it.data as PayArrive
                    val coin = payArrive.coin
                    // A null coin leaves the view model's coin unchanged.
                    if (coin != null) {
                        activity.viewModel.coin.setValue(coin)
                    }

                    val orderId = payArrive.orderId
                    if (orderId != null) {
                        // Only the order created by this page closes it. If the arriving orderId
                        // is "A" and the current mOrderId is "A", the page tracks, dismisses and
                        // finishes. With no order result yet, mOrderId is null and never equals a
                        // non-null orderId.
                        val orderId2 = activity.viewModel.orderResultLive.value?.mOrderId
                        AppLogger.info("FreeCallEndActivity", "pay success, orderId:$orderId2, id:$orderId")
                        if (orderId2 == orderId) {
                            activity.trackPayment(false)
                            activity.payDialog.dismiss()
                            activity.finish()
                        }
                    }
                    // This check is independent of the order match. A recharge-package payment is
                    // tracked with true even when its order did not match, and is tracked twice
                    // (false, then true) when it did.
                    if (payArrive.isRechargePackagePay()) {
                        activity.trackPayment(true)
                    }
                }
            }
        }
    }

    fun getCloseBySelf(): Boolean {
        return closeBySelf
    }

    fun getTargetUid(): String {
        return targetUid
    }

    fun isShowDialog(): Boolean {
        return isShowDialog
    }

    fun setAvatar(avatar: String) {
        this.avatar = avatar
    }
    fun setCloseBySelf(closeBySelf: Boolean) {
        this.closeBySelf = closeBySelf
    }

    fun setShowDialog(isShowDialog: Boolean) {
        this.isShowDialog = isShowDialog
    }

    fun setTargetUid(targetUid: String) {
        this.targetUid = targetUid
    }

    override fun reset() {
        if (isShowDialog) {
            // Exactly one bottom becomes visible: closeBySelf true shows the hang-up one, false
            // shows the free-call one.
            freeCallBottomVisible.setValue(!closeBySelf)
            hangupBottomVisible.setValue(closeBySelf)
            if (closeBySelf) {
                // Only this variant's two animators are created; the other pair stays null, which
                // onDestroy tolerates.
                hangupCallEndAnimator = hangupCallEndBottom.scaleAnimator()
                hangupRechargeAnimator = lvHangUpRechargePopView.scaleAnimator()
                // Writes touchSkuTimes plus one under a key built from the user id and the variant
                // suffix, so a read of 2 stores 3.
                AppSettings.putInt(
                    String.format("%s_key_touch_sku_times_for_hangup", UserSession.uid),
                    AppSettings.touchSkuTimes + 1
                )
                EventReporter.instance.reportPairs(
                    "freevideo_hangup_popup_show", arrayOf(
                        Pair(
                            "touid",
                            this.targetUid
                        )
                    ), false)
            } else {
                freeCallEndAnimator = freeCallEndBottom.scaleAnimator()
                freeCallRechargeAnimator = lvFreeCallRechargePopView.scaleAnimator()
                AppSettings.putInt(
                    String.format("%s_key_touch_sku_times", UserSession.uid),
                    AppSettings.touchSkuTimes + 1
                )
                EventReporter.instance.reportPairs(
                    "freevideo_popup_show", arrayOf(
                        Pair(
                            "touid",
                            this.targetUid
                        )
                    ), false)
            }

            // The avatar is loaded only in the dialog branch, center-cropped, with a placeholder
            // shown until it arrives.
            Glide.with(this).load(
                this.avatar
            )
                .apply(
                    RequestOptions().transform(CenterCrop())
                )
                .placeholder(R.drawable.cx)
                .into(avatarImageView)
        } else {
            // Without the dialog, purchase starts at once: the first argument is "hangup" when
            // closeBySelf is true and an empty string otherwise.
            if (closeBySelf) {
                viewModel.fetchGoodList("hangup", this.targetUid)
            } else {
                viewModel.fetchGoodList("", this.targetUid)
            }
        }

        // Each emission of a selected good starts a payment; the emitted value itself is not
        // passed on.
        viewModel.selectedGoodLive.observe(this) {
            viewModel.startPay(this)
        }


        // Every order result is handed to the pay SDK together with from.
        viewModel.orderResultLive.observe(this) {
            viewModel.launchPaySdk(it, this, from)
        }

        viewModel.payResult.observe(this) {
            // Only 1 and 0 close the page; any other value leaves it open.
            when(it){
                1->{
                    AppLogger.info("FreeCallEndActivity", "paySuc")
                    finish()
                }
                0 ->{
                    AppLogger.info("FreeCallEndActivity", "payError")
                    finish()
                }
            }
        }

        // Subscribes on the bus's own lifecycle owner, and the observer also ignores events once
        // that owner is destroyed.
        val bus = ModuleMarkerF.INSTANCE.of(this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, PaySucObserver<BusEvent>(bus, "pay_suc", this))

        // A false value is ignored; only true closes the page.
        viewModel.payCancelled.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // PayActivity forwards results from the pay flow to the view model, which feeds payResult
        // and payCancelled.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancels only running animators, before the base teardown. The null entries from the
        // variant that was not shown are skipped by the safe call.
        listOf(
            freeCallEndAnimator,
            hangupCallEndAnimator,
            freeCallRechargeAnimator,
            hangupRechargeAnimator
        )
            .forEach { animator ->
                animator?.takeIf { it.isRunning }?.cancel()
            }

        val orderResult = viewModel.payResult.value
        if (orderResult != null) {
            val errCode = orderResult.toInt()
        }

        super.onDestroy()
    }

    // The back key is swallowed; the page closes only through its own buttons or payment results.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun finish2() {

    }

    @JvmField
    val closeClickHandler = ClickHolder {
        if (this.closeBySelf) {
            EventReporter.instance.reportPairs("freevideo_hangup_close_click", arrayOf(
                Pair(
                    "touid",
                    this.targetUid
                )
            ), false
            )
        } else {
            EventReporter.instance.reportPairs("freevideo_close_click", arrayOf(
                Pair(
                    "touid",
                    this.targetUid
                )
            ), false
            )
        }
        finish()
    }

    @JvmField
    val freeCallClickHandler = ClickHolder {
        // With the single-SKU flag on, goods are fetched with an empty first argument and bound to
        // this activity. A missing config value counts as false and opens the pay activity for the
        // FreeCallEnd scene instead.
        if (CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", ConfigManager, "app_ui", "product", "is_single_sku")?.asBoolean() ?: false){
            viewModel.fetchGoodList("",targetUid).bindActivity(this)

        }else{
            this.startPayActivity(scene = PayScene.FreeCallEnd)
        }
    }

    @JvmField
    val hangupCallClickHandler = ClickHolder {
        // Makes the same choice as the free-call handler, but is keyed on the hang-up flag and
        // uses "hangup" and the FreeCallHangup scene.
        if (CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", ConfigManager, "app_ui", "product", "is_single_sku_for_hangup")?.asBoolean() ?: false){
            viewModel.fetchGoodList("hangup",targetUid).bindActivity(this)
        }else{
            this.startPayActivity(scene = PayScene.FreeCallHangup)
        }
    }

    /**
     * Both flags start false, so neither bottom shows until reset runs with isShowDialog true;
     * without the dialog they stay false.
     */
    @JvmField
    val freeCallBottomVisible = BooleanLiveData(false)
    @JvmField
    val hangupBottomVisible = BooleanLiveData(false)
}

// Starts an endless pulse that scales the view between 1.0 and 1.1 on both axes.
private fun View.scaleAnimator(): ObjectAnimator {
    val path = Path()
    path.moveTo(1.0f, 1.0f)
    path.lineTo(1.1f, 1.1f)
    path.lineTo(1.0f, 1.0f)
    // The path's x drives scaleX and its y drives scaleY, so both axes grow together. With the
    // default easing, the 1.1 peak falls at 550 ms of each 1100 ms cycle.
    val animator = ObjectAnimator.ofFloat(this, "scaleX", "scaleY", path)
    animator.duration = 1100L
    // It repeats forever, so the caller must cancel the animator.
    animator.repeatCount = ValueAnimator.INFINITE
    animator.start()
    return animator
}
