/*
 * Keeps reward-entry and count-down state in one singleton object. loadGoodBallEntry fetches the
 * entry, and updateFromEntry copies its fields into the observable values and posts a bus event.
 * startCountDown then picks an end time in server-adjusted milliseconds, saves it in preferences
 * and starts a timer for the time left. formatTime and showTimeLeft turn a duration into HH:mm:ss
 * text and its three parts.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.os.CountDownTimer
import app.api.ApiServiceFactory
import app.bus.ModuleMarkerB
import app.config.ChatConfig2
import app.device.NetworkUtils
import app.event.BusEvent
import app.frame.live.FlowLiveBinder
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.LongLiveData
import app.livedata.StringLiveData
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import app.upload2.ActivityStack
import com.dradalio.app.model.main.me.GoodBallEntry
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.frame.network.model.NLive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import request.onSuccess
import java.text.SimpleDateFormat
import java.util.TimeZone

object GoodBallCountDown {
    /**
     * Only one timer is kept here; startCountDown cancels the old one before creating a new one,
     * and cancelTimer sets it back to null.
     */
    var timer: CountDownTimer? = null
    val goodBallEntry = NLive<GoodBallEntry>()

    /** 是否展示领取红包icon */
    val showGoodBallView = BooleanLiveData(false)
    /** 是否展示倒计时 */
    val showCountDown = BooleanLiveData(false)
    /** 是否有可领取的奖励 */
    val hasCanReceive = BooleanLiveData(false)
    /** 是否展示礼物奖励 */
    val showRewardForGift = BooleanLiveData(false)
    /** 展示的金币总数 */
    val totalShowCoin = StringLiveData("0")
    /** 展示的礼物图片 */
    val giftImageUrl = StringLiveData("")
    val giftNum = IntLiveData(0)
    /** 总收益 */
    val receiveAllCoins = StringLiveData("0")
    /** 之前价格 */
    val prePrice = StringLiveData("0.00")
    /** 现在的价格 */
    val price = StringLiveData("0.00")
    /** 返回coinList 的大小 */
    val coinListSize = StringLiveData("0")

    fun loadGoodBallEntry(scope: CoroutineScope, fromPurchase: Boolean?, skipToast: Boolean?) {
        // Anchors never fetch the entry, so every value here keeps its last or initial state for
        // them.
        if (UserSession.instance.isAnchor()) return
        val binder = FlowLiveBinder(ApiServiceFactory.getService(
            MiscApi::class.java)
            .getGoodBallEntry(
                    MiscApi.GoodBallEntryAction.INFO.getAction(),
                    "google_play",
                    null,
                    null
            ), goodBallEntry)
        // The fetched entry drives the other values through updateFromEntry, and the two flags are
        // passed on to startCountDown.
        binder.onSuccess {
            updateFromEntry(it, fromPurchase, skipToast)
        }
        binder.launch(scope, CoroutineStart.DEFAULT)
    }

    fun updateFromEntry(entry: GoodBallEntry?, fromPurchase: Boolean?, skipToast: Boolean?) {
        if (entry != null) {
            showGoodBallView.value = entry.booleanShowGoodBallView() && !UserSession.instance.isAnchor()
            // The count-down shows only while the network is reachable, checked against the top or
            // main activity.
            showCountDown.value = entry.booleanShowGoodBallCountDown() && NetworkUtils.isNetworkAvailable(
                ActivityStack.INSTANCE.topOrMainActivity)
            showRewardForGift.value = entry.booleanShowGoodBallRewardForGift()
            totalShowCoin.value = entry.getTotalShowCoin()
            giftImageUrl.value = entry.getGiftImageUrl()
            giftNum.value = entry.getGiftNum()
            receiveAllCoins.value = entry.receiveAllCoins().toString() + ""
            prePrice.value = entry.getPrePrice()
            price.value = entry.getPrice()
            coinListSize.value = entry.getCoinListSize().toString() + ""
            hasCanReceive.value = entry.booleanHasCanReceive()
            // Lets other modules learn whether a reward can be received; the event also carries
            // the time it was sent.
            ModuleMarkerB.eventBus.events.postValue(
                BusEvent("recharge_package_has_receive_item", entry.booleanHasCanReceive(), System.currentTimeMillis())
            )
            startCountDown(fromPurchase, skipToast)
        }
    }

    fun startCountDown(fromPurchase: Boolean?, skipToast: Boolean?) {
        // When the count-down is hidden, any running timer is stopped. A null or true fromPurchase
        // leaves both the end time and any timer unchanged.
        if (showCountDown.value == true) {
            if (fromPurchase == false) {
                if (skipToast == true) {
                    // With skipToast true a fresh period always begins: the configured seconds are
                    // added to server-adjusted now and scaled to milliseconds, so 600 + 1000 + 5
                    // gives 1,605,000.
                    countDownEnd.value =
                        (ChatConfig2.INSTANCE.packageCountDownSeconds + System.currentTimeMillis() / 1000 + ServerClock.instance.offsetSeconds()) * 1000
                } else {
                    val value = AppSettings.instance.prefs().getLong("package_count_down_time", -1L)
                    // A saved end time is reused only if it is still later than server-adjusted
                    // now; -1 means none was saved.
                    if (value != -1L && value > (System.currentTimeMillis() / 1000 + ServerClock.instance.offsetSeconds()) * 1000) {
                        countDownEnd.value = value
                    } else {
                        countDownEnd.value =
                            (ChatConfig2.INSTANCE.packageCountDownSeconds + System.currentTimeMillis() / 1000 + ServerClock.instance.offsetSeconds()) * 1000
                    }
                }
                // Stored so that a later call without skipToast can resume the same end time.
                AppSettings.instance.putLong("package_count_down_time", countDownEnd.value ?: 0L)

                cancelTimer()
                // The time left in milliseconds, with both sides in whole seconds: an end of
                // 1,605,000 at a now of 1,005,000 gives 600,000. No timer starts when this is zero
                // or less.
                val delay = (countDownEnd.value ?: ((System.currentTimeMillis() / 1000 + ServerClock.instance.offsetSeconds()) * 1000)) -
                        ((System.currentTimeMillis() / 1000 + ServerClock.instance.offsetSeconds()) * 1000)

                if (delay > 0) {
                    timer = PackageCountDownTimer(delay)
                    timer?.start()
                }
            }
        } else {
            cancelTimer()
        }
    }


    /** 倒计时结束时间值 */
    val countDownEnd = LongLiveData(-1L)
    /** 倒计时文本 格式 HH:mm:ss */
    val countDownText = StringLiveData(formatTime(0L))
    /** The count-down's hours, minutes and seconds apart, for the pay page's panel. */
    val countDownHours = StringLiveData("00")
    val countDownMinutes = StringLiveData("00")
    val countDownSeconds = StringLiveData("00")

    /** Shows the time left (HH:mm:ss) as the count-down text and as its three parts. */
    fun showTimeLeft(text: String) {
        // The text must be at least eight characters long in HH:mm:ss form, or the substrings
        // below throw.
        countDownText.value = text
        countDownHours.value = text.substring(0, 2)
        countDownMinutes.value = text.substring(3, 5)
        countDownSeconds.value = text.substring(6, 8)
    }


    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: Long): String {
        val fm = SimpleDateFormat("HH:mm:ss")
        val zone = TimeZone.getDefault().rawOffset
        // Subtracting the zone's raw offset makes the local-time formatter print the duration
        // itself, so 3,661,000 ms shows as 01:01:01. For a day or more, only the hours past whole
        // days are shown.
        return fm.format(time - zone)
    }


    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
}
