/*
 * Shows a summary page after a call ends, built from the CallTickData extra. The binding created
 * in createBinding reads the getters: one for the call duration and three that each build a label
 * followed by a number. Every getter reads callTickData on each call and falls back to empty text
 * when it is null. registerEvent subscribes a StartCallObserver so that this page closes when a
 * START_CALL_NOW_FOR_ONLINE event carrying CallOnlineInfo arrives.
 */
package com.dradalio.app.ui.activity.call

import android.text.SpannableStringBuilder
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import app.binding.CallEndInfoBinding
import com.dradalio.app.R
import com.dradalio.app.model.call.CallTickData
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import bus.BusProvider
import app.holder.ClickHolder
import app.util.StringFormat
import app.media3.MediaUtilsKt
import app.util.AppUtils

@Creator
class CallEndInfoActivity: BasePushActivity() {

    @Extra
    private var callTickData: CallTickData? = null


    /**
     * Passed to the layout as a click handler; clicking closes the page.
     */
    @JvmField val backHandler = ClickHolder {  finish() }

    /**
     * The getters read this field each time they run, so a new value appears only in text built
     * after it is set.
     */
    fun setCallTickData(callTickData: CallTickData?) {
        this.callTickData = callTickData
    }

    override fun getPageName(): String? {
        return null
    }

    fun getCallEndDuration(): String {
        return callTickData?.let {
            // The difference is treated as seconds. For example, 3725 gives hours 1, minutes 125 /
            // 60 = 2 and seconds 5, which formats as "01:02:05". Hours are zero-padded but never
            // capped, so 100 hours prints as "100".
            val callDuration = it.endTime - it.startTime
            val hours = callDuration / 3600
            val minutes = (callDuration % 3600) / 60
            val seconds = callDuration % 60
            val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"
            val secondsStr = if (seconds < 10) "0$seconds" else "$seconds"
            val hoursStr = if (hours < 10) "0$hours" else "$hours"
            "$hoursStr:$minutesStr:$secondsStr"
        } ?: ""
    }

    fun getPoint(): SpannableStringBuilder {
        // When the data or the value is null, the number part is empty and the text holds only the
        // label.
        val points = callTickData?.gotPoint?.toString() ?: ""
        val context = AppUtils.appContext
        val pointsStr = context.getString(R.string.zs)
        val spannableStr = StringFormat.concat(pointsStr, points)
        val builder = SpannableStringBuilder(spannableStr)
        // The drawable is inserted at the label's length, which is where the label ends and the
        // number begins.
        MediaUtilsKt.insertImageSpan(builder, R.drawable.rp, pointsStr.length, null, 0)
        return builder
    }

    fun getChatPoint(): SpannableStringBuilder {
        val chatPoints = callTickData?.gotVideoPoint?.toString() ?: ""
        val context = AppUtils.appContext
        val chatPointsStr = context.getString(R.string.zu)
        val spannableStr = StringFormat.concat(chatPointsStr, chatPoints)
        val builder = SpannableStringBuilder(spannableStr)
        MediaUtilsKt.insertImageSpan(builder, R.drawable.rp, chatPointsStr.length, null, 0)
        return builder
    }

    fun getGiftPoint(): SpannableStringBuilder {
        val giftPoints = callTickData?.gotGiftPoint?.toString() ?: ""
        val context = AppUtils.appContext
        val giftPointsStr = context.getString(R.string.zt)
        val spannableStr = StringFormat.concat(giftPointsStr, giftPoints)
        val builder = SpannableStringBuilder(spannableStr)
        MediaUtilsKt.insertImageSpan(builder, R.drawable.rp, giftPointsStr.length, null, 0)
        return builder
    }

    override fun registerEvent() {
        // 注册监听
        val calOnlienBus = BusProvider.eventBus.from(this)
        // The observer is given this activity so it can finish it; the subscription is bound to
        // the bus's own lifecycle owner.
        val startCallLiveData = StartCallObserver<Any>(calOnlienBus, "START_CALL_NOW_FOR_ONLINE", this)
        calOnlienBus.subscribe(calOnlienBus.lifecycleOwner, calOnlienBus.subject, startCallLiveData)
    }

    override fun createBinding(): ViewDataBinding {
        return CallEndInfoBinding.inflate(layoutInflater).apply {
            // The binding receives the activity itself as its source for the duration and point
            // getters.
            setCallEndInfo(this@CallEndInfoActivity)
        }
    }
}
