/*
 * Starts one-to-one network calls and reports each step to CallReporter and EventReporter.
 * startNetCall asks for camera and microphone permissions, then hands the call to
 * startNetCallCoroutine inside a coroutine tied to the context's lifecycle owner.
 * checkStartCallInfo sends a "start" chat action through ChatApi and turns the server's reply into
 * CallData on success. On failure it shows a toast, opens a pay screen or saves a local notice,
 * and returns null. startNetCallForInterview skips the server check and opens the call page
 * straight from the token it is given, while the free-time helpers both read the "free_time" entry
 * of CallData.chatTime.
 */
package app.call.flow

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.api.ApiServiceFactory
import app.device.NetworkUtils
import app.im.UserInfoManager
import app.im.saveLocalMessage
import app.log2.AppLogger
import app.media3.PermissionChecker
import app.media3.applyColorSpan
import app.media3.setSpanSafely
import app.net.service.ChatApi
import app.storage2.AppConfig
import app.storage2.UserSession
import app.upload2.CallReporter
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastFromObject
import app.util.showToastRes
import app.util.showToastResFromObject
import app.util.startPayActivity
import app.util.startPayAndAwait
import app.util.showToastDefaults
import coroutine.CoroutineLauncher
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.model.call.CallData
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.im.CallNotice
import com.dradalio.app.model.im.NoticeMsg
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.call.CallActivityCreator
import com.dradalio.app.utils.PayScene
import io.rong.imlib.model.Conversation
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

object NetCallHelper {

/**
 * Returns the server's CallData only when the response body reports success; every other path
 * returns null after a toast, pay screen, notice or report. CancellationException is rethrown at
 * both try levels so that cancelling the coroutine stops it instead of showing the generic error
 * toast.
 */
suspend fun checkStartCallInfo(data: StartCallData, isRetry: Boolean, context: Context?, from: CallFrom, hotLowShowWay: HotLowShowWay, baseRobotId: String, robotId:String?): CallData? {
    val sid = data.sid
    val callScene = data.callScene
    val fakeVideoId = data.fakeVideoId
    val isComing = data.isComing
    // The robot fields depend on whether the target is the base robot. For targetUid "a" and
    // baseRobotId "b", src is "1" and robotParam is "b"; when targetUid equals baseRobotId, src is
    // "0" and robotParam is empty.
    val role = if (isComing) "receiver" else "caller"
    val src = if (data.targetUid != baseRobotId) "1" else "0"
    val robotParam = if (data.targetUid == baseRobotId) "" else baseRobotId
    val referer = data.fromScene
    val clientSessionId = data.clientSessionId

    try {
        CallReporter.INSTANCE.reportVideoCallRequest(
            from.reportValue,
            data.targetUid,
            role,
            sid,
            src,
            robotParam,
            referer,
            clientSessionId,
        )
        // VIDEO_MATCH reports the MATCH scene and every other source except INTERVIEW reports the
        // NORMAL scene. "2" marks an incoming call and "1" an outgoing one.
        when (from) {
            CallFrom.VIDEO_MATCH -> {
                CallReporter.INSTANCE.reportCheckRequest(
                    data.targetUid,
                    CallMsgHelper.VideoScene.MATCH.scene,
                    if (isComing) "2" else "1",
                    data.sid,
                    clientSessionId,
                )
            }
            // Interview calls report no video scene
            CallFrom.INTERVIEW -> {
            }
            else -> {
                CallReporter.INSTANCE.reportCheckRequest(
                    data.targetUid,
                    CallMsgHelper.VideoScene.NORMAL.scene,
                    if (isComing) "2" else "1",
                    data.sid,
                    clientSessionId,
                )
            }
        }
        // This extra event is sent only when a robotId is passed in. user_type is "host" for a
        // logged-in session and "user" otherwise.
        if (robotId!=null){
            val current_user = if (UserSession.instance.isLoggedIn) "host" else "user"
            EventReporter.instance.reportPairs(
                "video_homepage_videocall_request",
                arrayOf(
                    "user_type" to current_user,
                    "touid" to baseRobotId,
                    "type" to "caller",
                    "referer" to robotId,
                    "robot" to if (data.targetUid == baseRobotId) "0" else "1",
                    "robotid" to if (data.targetUid == baseRobotId) "" else baseRobotId
                ),
                false
            )
        }
        AppLogger.info(
            "NetCallHelper",
            "checkStartCallInfo ready getChatAction,targetUid:${data.targetUid}, sid:${sid}, scene:${callScene}, fakeVideoId:${fakeVideoId}"
        )
        // The inner try keeps transport failures apart from later errors, so they are reported
        // with the exception message and empty status fields before null is returned.
        val resp = try {
            ApiServiceFactory.create(ChatApi::class.java).chatAction(
                data.targetUid,
                "start",
                sid,
                callScene.scene,
                fakeVideoId
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLogger.error("NetCallHelper","checkStartCallInfo getChatAction error:${e.message}")
            CallReporter.INSTANCE.reportCallResult(
                false,
                e.message ?: "",
                from.reportValue,
                "",
                data.targetUid,
                data.isComing,
                role,
                "",
                "",
                "",
                src,
                robotParam,
                clientSessionId,
                ""
            )
            if (context != null) {
                context.showToastRes(R.string.db)
            }
            return null
        }

        // Covers a missing response or a non-2xx HTTP status. When resp is null, the reported code
        // string becomes "null".
        if (resp == null || !resp.isSuccessful) {

            AppLogger.warn("NetCallHelper","checkStartCallInfo getChatAction resp failed:${resp}")
            CallReporter.INSTANCE.reportCallResult(
                false,
                resp?.message() ?: "",
                from.reportValue,
                "",
                data.targetUid,
                data.isComing,
                role,
                resp?.code().toString(),
                "",
                "",
                src,
                robotParam,
                clientSessionId,
                ""
            )

            if (context != null) {
                context.showToastRes(R.string.db)
            }
            return null
        }
        // The body is asserted non-null. If it is null, the exception reaches the outer catch,
        // which shows the generic toast and sends no result report.
        val resultBody = resp.body()!!
        // The caller's sid wins, and the server's sid only fills an empty one. For example, sid ""
        // with a server sid "x" gives "x".
        val resultSid = sid.ifEmpty { resultBody.data?.sid ?: "" }


        // The funnel role is "2" for incoming and "1" for outgoing, unlike the text role used in
        // the reports above.
        val realRole = if (data.isComing) "2" else "1"
        CallReporter.INSTANCE.reportCallResult(
            resultBody.isSuccessful,
            resultBody.msg ?: "",
            from.reportValue,
            resultSid,
            data.targetUid,
            data.isComing,
            role,
            resultBody.statusResult.toString(),
            resultBody.data?.fuidFrontOnline.toString(),
            resultBody.data?.fuidOnline.toString(),
            src,
            robotParam,
            clientSessionId,
            resultBody.data?.freeUserTime.toString()
        )

        AppLogger.info(
            "NetCallHelper",
            "checkStartCallInfo getChatAction response isSuccessful:${resultBody.isSuccessful}, status:${resultBody.status}"
        )

        // Statuses 417 and 400 get their own handling, and any other unsuccessful status falls to
        // the final branch.
        if (resultBody.isSuccessful) {
            return resultBody.data

        } else if (resultBody.status == 417 && isRetry) {
            // Status 417 acts only when isRetry is set and a context exists. With isPopSku "1" it
            // awaits the FreeCallEnd pay flow from the app context. Otherwise it tags funnel "12"
            // and opens the pay screen, using the post scene when the call came from POST.
            if (context != null) {
                if (resultBody.data?.isPopSku =="1"){
                    AppUtils.appContext.startPayAndAwait(PayScene.FreeCallEnd)
                }else{
                    val avatar = if (data.avatar.isEmpty()) UserInfoManager.getCachedUserInfo(data.targetUid)?.avatar else {
                        data.avatar
                    }
                    CallReporter.INSTANCE.reportTagFunnel(
                        resultSid,
                        data.targetUid,
                        "12",
                        realRole
                    )
                    context.startPayActivity(
                        if (from == CallFrom.POST) PayScene.PostVideoCallNoMoney else PayScene.NoMoney2Call,
                )
                }
            }
            // Null is returned even after a payment screen, so the caller has to start the call
            // again itself.
            return null

        } else if (resultBody.status == 400) {
            // Status 400 always tags funnel "06". The "hot is too low" text is matched after
            // trimming and lowercasing with Locale.ROOT, and only for IM-scene calls.
            CallReporter.INSTANCE.reportTagFunnel(
                resultSid,
                data.targetUid,
                "06",
                realRole
            )
            if (data.callScene == CallScene.IM && "hot is too low" == resultBody.msg?.trim()?.lowercase(
                    Locale.ROOT
                )
            ) {
                // The notice is skipped when the configured hot value is zero or below.
                // SendMessage writes a local notice into the private conversation with the target,
                // and Toast shows the same text only when a context exists. Any other show way
                // does nothing.
                val hot = AppConfig.instance.hot
                if (hot > 0f) {

                    if (hotLowShowWay.showWay == HotLowShowWay.SendMessage.showWay) {
                        val noticeMsg = CallNotice(
                            null,
                            AppUtils.appContext.getString(R.string.k9, hot.toString())
                        )
                        saveLocalMessage(
                            conversationType = Conversation.ConversationType.PRIVATE,
                            targetId = data.targetUid,
                            content = NoticeMsg(noticeMsg)
                        )


                    } else if (hotLowShowWay.showWay == HotLowShowWay.Toast.showWay) {
                        if (context != null) {
                            context.showToastDefaults(
                                AppUtils.appContext.getString(R.string.k9, hot.toString())
                            )
                        }
                    }
                }

            } else if (context != null) {
                // Any other 400 message, or a 400 outside the IM scene, is shown as the server's
                // message.
                context.showToastFromObject(resultBody.msg)
            }
            return null
        } else {
            // Any remaining failure status tags funnel "13".
            CallReporter.INSTANCE.reportTagFunnel(
                resultSid,
                data.targetUid,
                "13",
                realRole
            )
            AppLogger.info("NetCallHelper","call fail ${resultBody.msg}")
            if (context != null) {
                context.showToastFromObject(resultBody.msg)
            }
            return null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {

        // This catches unexpected errors from the reporting or branching above and replies with
        // the generic error toast.
        if (context != null) {
            context.showToastRes(R.string.db)
        }
        return null
    }

}

// Helper function to get a consistent free time description string
fun getFreeTimeTip(data: CallData): SpannableStringBuilder {
    // A missing chatTime or a missing key counts as zero seconds.
    val freeTime = data.chatTime?.get("free_time") ?: 0
    val freeTimeString = freeTime.toString()
    val freeText = "Your first $freeTimeString seconds of your first call is free."
    // The offset 11 is the length of "Your first ", so the span covers just the number. For
    // example, free_time 60 gives the span 11..13 over "60".
    val start = 11
    val end = start + freeTimeString.length
    val spannable = SpannableStringBuilder(freeText).apply {
        // Bold the free time number
        setSpanSafely(StyleSpan(Typeface.BOLD), start, end)
    }
    // Apply color to the free time number
    return spannable.applyColorSpan(Res.getColor(R.color.gt), start, end)
}

// Helper function to determine if the free call is active for the user
fun isFreeCallActive(data: CallData): Boolean {
    // The free call never applies to a logged-in session. Otherwise it is active only when
    // free_time is above zero.
    val freeTime = data.chatTime?.get("free_time") ?: 0
    return if (UserSession.instance.isLoggedIn) {
        false
    } else {
        freeTime > 0
    }
}


suspend fun reportCallStatus(callSessionId: String?, success: Boolean) {
    AppLogger.info("NetCallHelper","reportCallStatus run combineSid:${callSessionId}, isSuccess:${success}")
    // A null or empty session id skips the request entirely. Network errors are only logged, so
    // the caller never learns of a failure.
    if (callSessionId.isNullOrEmpty()) {
        return
    }
    try {
        ApiServiceFactory.create(ChatApi::class.java).chatStatusCallBack(callSessionId, if(success) "1" else "0")
    } catch (e: Exception) {
        AppLogger.error("NetCallHelper", "reportCallStatus error: $e")
    }
}


fun startNetCall(
    context: Context,
    targetData: StartCallData,
    audio: CallSoundHandler,
    from: CallFrom,
    hotLowShowWay: HotLowShowWay = HotLowShowWay.SendMessage,
    robotId: String? = null
) {
    // The call flow starts only from the onResult callback, after the permission request for
    // camera and audio. The coroutine is bound to the lifecycle owner found for the context.
    PermissionChecker.requestPermissions(
        context, arrayOf(
            CameraPermissionRequester("after_loggin"),
            RecordAudioPermissionRequester(),
        ), true,
        CallFunnelReportLambda(
            tagId = targetData.sid,
            targetUid = targetData.targetUid,
            isVideoRole = targetData.isComing,
            onResult = {
                CoroutineLauncher.launch(
                    lifecycleOwner = AppUtils.findLifecycleOwner(context),
                    block = {
                        startNetCallCoroutine(targetData, context, audio, from, hotLowShowWay, robotId)
                    }
                )

            })
    )


}


fun startNetCallForInterview(
    context: Context,
    targetData: StartCallData,
    audio: CallSoundHandler,
    from: CallFrom,
) {
    // Interview calls do no permission request and no server check. They rely on the token already
    // present in targetData.
    CoroutineLauncher.launch(lifecycleOwner = AppUtils.findLifecycleOwner(context)) {
        AppLogger.info(
            "NetCallHelper",
            "startNetCallForInterview run,the sid:${targetData.sid}, targetUid:${targetData.targetUid}, callScene:${targetData.callScene}, isComing:${targetData.isComing}")

        // When offline, the ringing stops with false and no call page opens.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            this.showToastResFromObject(R.string.qm)
            audio.stopCallSound(false)
            return@launch
        }
        // An empty agoraToken ends the attempt quietly: the sound stops with false and nothing is
        // shown.
        if (targetData.agoraToken.isEmpty()) {
            AppLogger.info(
                "NetCallHelper",
                "startNetCallForInterview run, agoraToken is empty,return result false"
            )
            audio.stopCallSound(false)
        } else {
            // The sound stops with true before the call page opens. The page receives the sid,
            // channel, token, direction, scene and source, plus the avatar.
            audio.stopCallSound(true)
            AppLogger.info(
                "NetCallHelper",
                "startNetCallForInterview run, ready to open call page"
            )

            CallActivityCreator.create(
                targetData.sid,
                targetData.channel,
                targetData.targetUid,
                targetData.agoraToken,
                targetData.isComing,
                targetData.callScene,
                from,
            ).avatar(targetData.avatar)
                .start(context)
        }
    }
}
}
