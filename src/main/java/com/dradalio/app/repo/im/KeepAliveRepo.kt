/*
 * Sends heartbeat and control requests over the long connection that LongConnService provides,
 * with one suspend function per server path: call, front, app state, gift, IM, lucky draw and
 * video match. Each function builds an args object or a string map, tags it with a fresh seq from
 * IdGenerator, awaits sendRequest and casts the reply to ResponseInfo?. Most then turn the reply's
 * data back into JSON and parse it into a typed result, returning null when parsing fails. Some
 * also show toasts, open screens or report events along the way. The enums supply the action
 * strings sent in the args.
 */
package com.dradalio.app.repo.im

import android.Manifest
import androidx.core.app.NotificationManagerCompat
import com.dradalio.app.R
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.model.alive.CallArgs
import com.dradalio.app.model.alive.ChargeImageArgs
import com.dradalio.app.model.alive.FrontTickResult
import com.dradalio.app.model.alive.GiftArgs
import com.dradalio.app.model.alive.GiftTick
import com.dradalio.app.model.alive.ImArgs
import com.dradalio.app.model.alive.ImTick
import com.dradalio.app.model.alive.ImTickInfo
import com.dradalio.app.model.alive.LuckDrawArgs
import com.dradalio.app.model.alive.VideoMatchArgs
import com.dradalio.app.model.call.CallTickData
import com.dradalio.app.service.LongConnService
import com.dradalio.app.ui.activity.call.CallEndInfoActivityCreator
import com.dradalio.app.ui.activity.pay.PayActivityCreator
import com.dradalio.app.utils.PayScene
import com.dradalio.app.websocket.data.RequestParam
import com.dradalio.app.websocket.data.ResponseInfo
import app.config.ChatConfig2
import galririx.IdGenerator
import app.device.JsonUtils
import app.log2.AppLogger
import app.permission.PermissionUtil
import app.upload2.ActivityStack
import app.upload2.EventReporter
import app.storage2.AppConfig
import app.storage2.UserSession
import app.util.AppUtils
import app.util.showToastFromObject
import app.util.PayUtilsKt

object KeepAliveRepo {

    /**
     * The action strings go into CallArgs through callTick; only the string value reaches the
     * server.
     */
    enum class CallTickAction(val action: String) {
        TICK("tick"),
        CLOSE("close"),
        INFO("info"),
        EVALUATE("evaluate"),
    }

    enum class GiftTickAction(val action: String) {
        INFO("info"),
        TICK_GIFT("tick_gift"),
        SENDED("sended"),
        RECEIVE("receive")
    }

    enum class ImTickAction(val action: String) {
        TICK("tick"),
        TICK_VIEW_PIC("tick_view_pic"),
    }

    enum class GameAction(val action: String) {
        INFO("info"),
        OPENED("opened"),
        CLOSED("closed"),
        START("start")
    }

    enum class VideoMatchTickAction(val action: String) {
        TICK("vmatch_tick"),
        JOIN("vmatch_join"),
        CANCEL("vmatch_cancel"),
        RESULT_SKIP("vmatch_result_skip"),
        RESULT_ACCEPT("vmatch_result_accept"),
        INVITE_NO("vmatch_invite_no"), // 拒绝
        INVITE_NEVER("vmatch_invite_never"), // 屏蔽
        INVITE_ACCEPT("vmatch_invite_accept"),
        INVITE_ACCEPT_FAILED("vmatch_invite_accept_failed"),
        INVITE_CANCEL("vmatch_invite_cancel"),
    }

    // 通话心跳
    suspend fun callTick(
        callId: String, sessionId: String, action: CallTickAction, ticks: String,
        extra1: String = "", chatType: String = "-1", extra2: String = "",
        callPeerId: String = "", extra3: String = "", extra4: String = "",
        extra5: String = "", extra6: String = "", extra7: String = "", route: String = "",
        finishScene: CallFinishScene? = null
    ): CallTickData? {
        val next = IdGenerator.nextId()
        // CallArgs takes its arguments by position: action comes before sessionId, and extra1
        // comes before ticks. Since nearly all of them are Strings, reordering them here would
        // compile and silently swap fields.
        val arg = CallArgs(
            callId, action.action, sessionId, extra1, ticks, chatType,
            extra2, callPeerId, extra3, extra4, extra5, extra6, extra7
        )
        val param = RequestParam(seq = next, path = "/chat/chat_action", args = arg)
        // The send and the cast sit outside the try, so any exception they throw reaches the
        // caller instead of producing a null result.
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        return try {
            // If parsing fails or ticks is not numeric, the exception lands in the catch below and
            // the method returns null.
            val result: CallTickData = JsonUtils.fromJson(JsonUtils.toJson(info?.data), CallTickData::class.java)

            // The three branches exclude each other, and all of them need ticks > 0 and a
            // non-empty callPeerId. For example, with ticks "30" and peer "123", a host gets
            // updated points and the end-info screen. A non-host with freeTime > 0 gets the
            // free-call end flow. Otherwise a non-host whose finishScene is ServiceBan or NoGem
            // gets the pay screen.
            if (UserSession.isHost() && (ticks.toInt()) > 0 && !callPeerId.isEmpty()) {
                UserSession.updateUser(point = result.point)
                CallEndInfoActivityCreator.create(result).start(AppUtils.appContext)
            } else if (!UserSession.isHost() && ticks.toInt() > 0 && !callPeerId.isEmpty() && result.freeTime > 0) {
                // The fourth argument is true only when chatType is exactly "1", so the default
                // "-1" passes false.
                PayUtilsKt.startFreeCallEnd(AppUtils.appContext, true, route, chatType == "1", callId)
            } else if (!UserSession.isHost() && ticks.toInt() > 0 && !callPeerId.isEmpty()
                && (finishScene == CallFinishScene.ServiceBan || finishScene == CallFinishScene.NoGem))
            {
                PayActivityCreator.create(PayScene.CallingNoMoney.scene).start(AppUtils.appContext)
            }

            // sTime is copied from the reply envelope after the side effects run, and is 0 when
            // there is no reply.
            result.sTime = info?.sTime ?: 0
            result
        } catch (e: Exception) {
            AppLogger.backend.logger().e("kaRepo", "callTick e:${e}", e)
            null
        }
    }

    // 前台心跳
    /*
    request_id, 请求id
    *notify_permission 是否有通知权限 0:无 1:有
    *floating_permission 是否有悬浮窗权限 0:无 1:有
    *camera_permission 是否有摄像头权限 0:无 1:有
    *mic_permission 是否有麦克风权限 0:无 1:有
    *on_show 是否正在拨打/接听电话,  0:无 1:有
     */
    suspend fun frontTick(notifyPermission: Boolean, floatingPermission: Boolean, cameraPermission:Boolean, micPermission:Boolean):FrontTickResult? {
        // Each flag is sent as the string "1" or "0". The interval comes from the configured
        // heartbeat seconds at call time.
        val map = hashMapOf(
            "notify_permission" to if (notifyPermission) "1" else "0",
            "floating_permission" to if (floatingPermission) "1" else "0",
            "camera_permission" to if (cameraPermission) "1" else "0",
            "mic_permission" to if (micPermission) "1" else "0",
            "interval" to ChatConfig2.INSTANCE.heartBeatIntervalSeconds.toString(),
        )
        // on_show is added only when the user can receive calls; otherwise the key is left out
        // entirely rather than sent as "0".
        if (UserSession.canReceiveCalls()) {
            var onShow = if (ActivityStack.INSTANCE.hasCallWaitActivity()) {
                "1"
            } else {
                "0"
            }
            map["on_show"] = onShow
        }
        val request = RequestParam(args = map, path = "/ws/front_tick", seq = IdGenerator.nextId())
        val info = LongConnService.getConnector().sender.sendRequest(request) as ResponseInfo?
        var result: FrontTickResult? = null
        try {
            // Parse failures are logged and the method returns null. A send or cast failure above
            // is not caught here.
            result = JsonUtils.fromJson(JsonUtils.toJson(info?.data), FrontTickResult::class.java)
        } catch (e: Exception) {
            AppLogger.backend.logger().e("kaRepo", "front_tick, e:$e", e)
        }
        return result
    }

    // 幸运抽奖
    suspend fun luckDraw(sessionId: String = "", roomId: String = "", action: GameAction, code: String, extra1: String = "", extra2: String = ""): Any? {
        // LuckDrawArgs takes extra2 before extra1 in its positional order. The raw data is
        // returned untyped and unparsed.
        val arg = LuckDrawArgs(sessionId, roomId, action.action, code, extra2, extra1)
        val param = RequestParam(seq = IdGenerator.nextId(), path = "/game/lucky_draw", args = arg)
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        return info?.data
    }

    // 上报客户端状态
    enum class AppState(val state: String) {
        /**
         * reportAppState takes a plain String, so callers pass the state value of these entries;
         * any other string is sent unchanged.
         */
        EnterBackground("enter_background"),
        EnterForeground("enter_foreground"),
        ShowCallPopup("show_call_popup"),
        HideCallPopup("hide_call_popup"),
        EnterCall("enter_call"),
        ExitCall("exit_call"),
    }
    /*
    request_id, 请求id
    notify_permission 是否有通知权限 0:无 1:有
    floating_permission 是否有悬浮窗权限 0:无 1:有
    camera_permission 是否有摄像头权限 0:无 1:有
    mic_permission 是否有麦克风权限 0:无 1:有
    state, 状态
     */
    suspend fun reportAppState(state: String) {
        // Unlike frontTick, which is given its permission flags, this method reads the permission
        // flags live from the system. It also sends no interval or on_show.
        val map = hashMapOf(
            "notify_permission" to if (NotificationManagerCompat.from(AppUtils.appContext).areNotificationsEnabled()) "1" else "0",
            "floating_permission" to if (PermissionUtil.isGranted(AppUtils.appContext, Manifest.permission.SYSTEM_ALERT_WINDOW)) "1" else "0",
            "camera_permission" to if (PermissionUtil.isGranted(AppUtils.appContext, Manifest.permission.CAMERA)) "1" else "0",
            "mic_permission" to if (PermissionUtil.isGranted(AppUtils.appContext, Manifest.permission.RECORD_AUDIO)) "1" else "0",
            "state" to state
        )
        val param = RequestParam(seq = IdGenerator.nextId(), path = "/ws/app_state", args = map)
        // The reply is only logged, and nothing is returned to the caller.
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        AppLogger.backend.logger().i("kaRepo", "sendAppState state:$state response:$info")
    }

    // 礼物
    // action  info/tick_gift/sended/receive
    suspend fun tickGift(sendUid: String, toUid: String, action: GiftTickAction, msgId:String? = null,
                         giftId: String? = null, giftNum: String? = null, giftFlowId: String? = null,
                         scene: String? = "gift", sid: String? = null, postId: String? = null,
                         showResult: ((status: Int?) -> Unit)? = null): GiftTick? {
        // GiftArgs takes its arguments by position in the same order as this function's
        // parameters. scene defaults to "gift", and the other optional fields default to null.
        val arg = GiftArgs(sendUid, toUid, action.action, msgId, giftId, giftNum, giftFlowId, scene, sid, postId)
        val param = RequestParam(seq = IdGenerator.nextId(), path = "/chat/tick_gift", args = arg)
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        if (info == null || info.status != 1) {
            // The toast appears when there is no reply or the status is not 1. It shows the
            // server's msg, or the r0 string when the reply or msg is missing.
            val msg = info?.msg ?: AppUtils.appContext.getString(R.string.r0)
            showToastFromObject(msg)
        }
        // showResult runs in every case, including failures, and receives null when no reply
        // arrived.
        showResult?.invoke(info?.status)
        var result:GiftTick? = null
        try {
            // Parsing is still attempted after a failed status, so one call can produce two
            // toasts.
            val giftTick: GiftTick = JsonUtils.fromJson(JsonUtils.toJson(info?.data), GiftTick::class.java)
            // A refusal shows its msg only when that msg is non-blank; a blank or null msg shows
            // nothing.
            if (giftTick.canSend != 1) {
                giftTick.msg?.ifBlank { null }?.let { showToastFromObject(it) }
            }
            result = giftTick
        } catch (e: Exception) {
            AppLogger.backend.logger().e("kaRepo", "tickGift, e:$e", e)
        }
        return result
    }

    // IM消息
/*
action     tick/tick_view_pic
peerId, 对方的id
content string, 其中一张图的链接，有则传
 */
    suspend fun tickIm(action: ImTickAction, peerId: String, chatType: String, content: String = "", sendGem: Boolean = false):ImTick? {
        // A non-empty content selects ChargeImageArgs, which carries the image link. For example,
        // content "" sends plain ImArgs with only the peer and action.
        val arg = if (content.length > 0) ChargeImageArgs(peerId, action.action, content) else ImArgs(peerId, action.action)
        val param = RequestParam(seq = IdGenerator.nextId(), path = "/chat/tick_im", args = arg)
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        if (info == null || info.status != 1) {
            val msg = info?.msg ?: AppUtils.appContext.getString(R.string.r0)
            showToastFromObject(msg)
        }
        // The uid is read once so that both the success event and the failure event report the
        // same fromuid.
        val uid = UserSession.currentUid()
        try {
            val imTick = JsonUtils.fromJson(JsonUtils.toJson(info?.data), ImTick::class.java)
            if (!imTick.canSend) {
                showToastFromObject(imTick.msg)
            }
            // The event is reported after the refusal toast. The gem value is the configured gem
            // price only when sendGem is set, and "0" otherwise.
            EventReporter.instance.reportPairs("chatpage_mssg_result", arrayOf(
                "result" to (if (imTick.canSend) "1" else "0"), "reason" to (imTick.msg ?: ""),
                "type" to chatType, "touid" to peerId, "fromuid" to uid, "gem" to (if (sendGem) AppConfig.gemPrice().toString() else "0")
            ), false)

            // The parsed tick is returned even when canSend is false, so callers must check
            // canSend themselves.
            return imTick
        } catch (e: Exception) {
            EventReporter.instance.reportPairs("chatpage_mssg_result", arrayOf(
                "result" to ("0"), "reason" to (e.message ?: "exception"),
                "type" to chatType, "touid" to peerId, "fromuid" to uid, "gem" to (if (sendGem) AppConfig.gemPrice().toString() else "0")
            ), false)
        }
        // This line is reached only after the catch, which has already reported the failure with
        // the exception message as its reason.
        return null
    }

    suspend fun imTickInfo(peerId: String): ImTickInfo? {
        // The literal "info" is not one of the ImTickAction values, but it is sent to the same
        // path as tickIm.
        val arg = ImArgs(peerId, "info")
        val param = RequestParam(seq = IdGenerator.nextId(), path = "/chat/tick_im", args = arg)
        val info = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        return try {
            // This method uses data.toString() instead of the toJson round trip that the other
            // methods use. Any exception is swallowed without logging and gives null.
            val imTick = JsonUtils.fromJson(info?.data?.toString() ?: "", ImTickInfo::class.java)
            imTick
        } catch (e: Exception) {
            null
        }
    }

    // 视频匹配控制
    suspend fun videoMatchTick(action: VideoMatchTickAction, sex: String, heBeChatList: String, like: String = "", guid: String = "", device: String = "", did: String = "", reportSessionId: String = "", reportRoomId: String = "", language: String = ""):ResponseInfo? {
        // Unlike the other methods, this one keeps the send inside the try, so send failures are
        // logged and return null. The reply is returned raw, without parsing.
        val param = RequestParam(args = VideoMatchArgs(action.action, sex, heBeChatList, like, guid, device, did, reportSessionId, reportRoomId, language), path = "/reco/vmatch_ws_recv", seq = IdGenerator.nextId())
        var result: ResponseInfo? = null
        try {
            result = LongConnService.getConnector().sender.sendRequest(param) as ResponseInfo?
        } catch (e: Exception) {
            AppLogger.backend.logger().e("kaRepo", "videoMatchTick, e:$e", e)
        }
        return result
    }

    // 向服务器发送请求
    suspend fun sendRequest(msgType: String, params: Map<String, String>): Any? {
        // msgType is used directly as the request path, and the params map is sent as the args.
        val requestParam = RequestParam(args = params, path = msgType, seq = IdGenerator.nextId())
        return LongConnService.getConnector().sender.sendRequest(requestParam) as ResponseInfo?
    }
}
