/*
 * Receives Agora RTC engine callbacks, logs them, records analytics for them, and forwards them to
 * a target object. Most callbacks go through dispatchEvent, which finds a public target method
 * whose annotation matches an event code and the callback mode, caches it in methodCache, and
 * invokes it on the main dispatcher. Connection, network type and quality events go instead to
 * their EventDescriber reporters, together with the target. joinChannel needs a configured engine,
 * and it stores tagId, channel, token and uid, which later callbacks attach to analytics and
 * arguments.
 */
package app.rtc

import android.content.Context
import android.util.ArrayMap
import app.event.EventDescriber
import app.event.annotation.AltEventCodeAnnotation
import app.event.annotation.EventCodeAnnotation
import app.event.dispatch.ConnectionEventHandler
import app.event.dispatch.NetworkTypeEventDispatcher
import app.event.dispatch.QualityEventDispatcher
import app.joint2.Analytics
import app.joint2.JointServiceLocator
import app.log2.AppLogger
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AgoraEngine : IRtcEngineEventHandler() {

  /**
   * Receiver of dispatched events; when it is null, dispatchEvent does nothing.
   */
  var target: Any? = null
  var context: Context? = null
  var engine: RtcEngine? = null
  var appId: String? = null
  var channelName: String? = null
  var token: String? = null
  var uid: Int = 0

  private val logTag = "AgoraBaseEngine"
  protected val firstMode = 1
  private val secondMode = 2
  private var tagId = ""
  /**
   * Selects which annotation dispatchEvent matches: EventCodeAnnotation for firstMode and
   * AltEventCodeAnnotation for secondMode. Any other value matches neither.
   */
  protected var callbackMode: Int = firstMode
  var networkTypeReporter: EventDescriber = NetworkTypeEventDispatcher()
  var connectionStateReporter: EventDescriber = ConnectionEventHandler()
  var qualityReporter: EventDescriber = QualityEventDispatcher()

  /**
   * Keyed by the target's string form, the mode and the event code, so a change of target or mode
   * gets a separate entry.
   */
  var methodCache = ArrayMap<String, Method>()

  fun joinChannel(
    channel: String?,
    current: String?,
    optionalInfo: String?,
    optionalUid: Int,
    tagId: String
  ) {
    // The join cost is timed around the engine call only. With no engine the call is skipped and
    // the result is logged and tracked as "null".
    val startTime = System.currentTimeMillis()
    val joinChannel = engine?.joinChannel(current, channel, optionalInfo, optionalUid)
    Analytics.trackEvent(
      JointServiceLocator.getService(),
      "rtc_join_channel", mapOf(
        "result" to "$joinChannel",
        "tag_id" to tagId
      )
    )
    Analytics.trackEventPairs(
      JointServiceLocator.getService(),
      "cost_rtc_join_channel",
      "result" to "${System.currentTimeMillis() - startTime}"
    )

    AppLogger.info(logTag, "onStartCall result : $joinChannel ")
    // The state is saved after the join call returns, so any callback that runs before this point
    // still sees the previous tagId and uid.
    this.tagId = tagId
    channelName = channel

    this.token = current
    this.uid = optionalUid
  }

  /**
   * Hook for subclasses, called on connection reason 3 before the target is notified.
   */
  open fun handleBanned() {}

  // Looks up the target's method annotated with this event code for the current mode and calls it on the main thread.
  fun dispatchEvent(eventCode: Int, args: Array<out Any?>?) {
    target?.run {
      // For example, with callbackMode 1 and eventCode 34 the key ends in
      // "AudioVideoEventValue1:type34".
      val key = "$target:AudioVideoEventValue$callbackMode:type$eventCode"
      val cachedMethod = methodCache[key]
      if (cachedMethod != null) {
        GlobalScope.launch(Dispatchers.Main) {
          // Null args become an empty spread, so the method must take no parameters. The call runs
          // later on the main thread, not inside the engine callback.
          cachedMethod.invoke(this@run, *args.orEmpty())
        }
        return
      }
      // Only public methods, inherited ones included, are scanned, and the first match wins. A
      // failed lookup is not cached, so the scan repeats on each such event.
      javaClass.methods.forEach { method ->
        val annotation = method.getAnnotation(EventCodeAnnotation::class.java)
        val altAnnotation =
          method.getAnnotation(AltEventCodeAnnotation::class.java)
        if ((annotation != null && annotation.value == eventCode && callbackMode == firstMode) || (altAnnotation != null && altAnnotation.value == eventCode && callbackMode == secondMode)
        ) {
          methodCache[key] = method
          GlobalScope.launch(Dispatchers.Main) {
            method.invoke(this@run, *args.orEmpty())
          }
          return
        }
      }
    }
  }

  override fun onAudioEffectFinished(soundId: Int) {
    super.onAudioEffectFinished(soundId)
    AppLogger.info(logTag, "onAudioEffectFinished soundId : $soundId ")
    dispatchEvent(34, arrayOf(soundId))
  }

  override fun onConnectionStateChanged(state: Int, reason: Int) {
    super.onConnectionStateChanged(state, reason)
    AppLogger.info(logTag, "onConnectionStateChanged state : $state reason : $reason")
    Analytics.trackEvent(
      JointServiceLocator.getService(),
      "rtc_on_connection_state",
      mapOf(
        "result" to "$state",
        "reason" to "$reason",
        "tag_id" to tagId
      )
    )
    // Reason 3 is the path logged as banned by server, and it notifies the target directly instead
    // of going through connectionStateReporter.
    when (reason) {
      3 -> {
        handleBanned()
        dispatchEvent(10, arrayOf(state, reason))
        AppLogger.info(
          logTag,
          "onConnectionStateChanged state : $state reason : $reason " +
              "(banned_by_server）"
        )
      }

      else -> {
        // A reason with no name logs as an empty name. The args carry the uid stored by
        // joinChannel, not a value from the callback.
        val stateName = connectionStateReporter.getStateName(reason) ?: ""
        val args = arrayOf<Any>(uid, stateName)
        AppLogger.info(
          logTag,
          "onConnectionStateChanged state : $state reason : $reason" +
              " ($stateName）"
        )
        connectionStateReporter.onEvent(target, reason, args)
      }
    }
  }

  override fun onError(error: Int) {
    super.onError(error)
    Analytics.trackEvent(
      JointServiceLocator.getService(),
      "rtc_on_error", mapOf(
        "result" to "$error",
        "tag_id" to tagId
      )
    )
    // Only error 123 reaches the target, as event 39 with no arguments, while every error is
    // tracked.
    if (error == 123) {
      dispatchEvent(39, null)
    }
  }

  override fun onFacePositionChanged(
    imageWidth: Int,
    imageHeight: Int,
    agoraFacePositions: Array<out IRtcEngineEventHandler.AgoraFacePositionInfo>?
  ) {
    super.onFacePositionChanged(imageWidth, imageHeight, agoraFacePositions)
    // Only the number of face positions is passed on, and it is 0 when the array is null.
    val size = agoraFacePositions?.size ?: 0
    dispatchEvent(36, arrayOf(imageWidth, imageHeight, size))
  }

  override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    dispatchEvent(37, arrayOf(uid, width, height, elapsed))
  }

  override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
    dispatchEvent(35, arrayOf(uid, width, height, elapsed))
  }

  override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
    super.onJoinChannelSuccess(channel, uid, elapsed)
    dispatchEvent(2, arrayOf<Any?>(channel, uid, elapsed))
  }

  override fun onNetworkQuality(
    uid: Int,
    txQuality: Int, rxQuality: Int
  ) {
    super.onNetworkQuality(uid, txQuality, rxQuality)
    val txStateName = qualityReporter.getStateName(txQuality) ?: ""
    val rxStateName = qualityReporter.getStateName(rxQuality) ?: ""
    // The reporter receives txQuality as its event code; rxQuality appears only in the args and
    // the log.
    val args = arrayOf<Any>(uid, txQuality, rxQuality)
    qualityReporter.onEvent(target, txQuality, args)
    AppLogger.info(
      logTag,
      "onNetworkQuality uid : $uid txQuality : $txQuality " +
          "reason : ($txStateName）" +
          "rxQuality : $rxQuality reason : ($rxStateName）"
    )
  }

  override fun onNetworkTypeChanged(type: Int) {
    super.onNetworkTypeChanged(type)
    val stateName = networkTypeReporter.getStateName(type) ?: ""
    val args = arrayOf<Any>(uid, stateName)
    AppLogger.info(logTag, "onNetworkTypeChanged type : $type reason : $stateName")
    networkTypeReporter.onEvent(target, type, args)
    Analytics.trackEvent(
      JointServiceLocator.getService(),
      "rtc_on_net_changed", mapOf(
        "type" to "$type",
        "tag_id" to tagId
      )
    )
  }

  override fun onRequestToken() {
    super.onRequestToken()
    Analytics.trackEvent(JointServiceLocator.getService(), "rtc_on_request_token", mapOf("tag_id" to tagId))
  }

  override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
    super.onRtcStats(stats)
    // Null stats make each field print as "null" in the log, but the dispatch below is skipped.
    val statsSummary = "totalDuration : ${stats?.totalDuration}s , " +
        "txBytes : ${stats?.txBytes} , " +
        "rxBytes : ${stats?.rxBytes} , " +
        "txKBitRate : ${stats?.txKBitRate} , " +
        "rxKBitRate : ${stats?.rxKBitRate} , " +
        "users : ${stats?.users} , " +
        "lastMileDelay : ${stats?.lastmileDelay} , " +
        "txPacketLossRate : ${stats?.txPacketLossRate}% , " +
        "rxPacketLossRate : ${stats?.rxPacketLossRate}% "
    AppLogger.info(logTag, "onRtcStats $statsSummary")
    stats?.run {
      // The target gets the user count and the same summary string that was logged.
      dispatchEvent(33, arrayOf<Any>(users, statsSummary))
    }
  }

  override fun onTokenPrivilegeWillExpire(token: String?) {
    super.onTokenPrivilegeWillExpire(token)
    Analytics.trackEvent(JointServiceLocator.getService(), "rtc_on_token_expire", mapOf("tag_id" to tagId))
  }

  override fun onUserJoined(
    uid: Int,
    elapsed: Int
  ) {
    super.onUserJoined(uid, elapsed)
    dispatchEvent(5, arrayOf(uid, elapsed))
  }

  override fun onUserOffline(uid: Int, reason: Int) {
    super.onUserOffline(uid, reason)
    dispatchEvent(6, arrayOf(uid, reason))
  }
}
