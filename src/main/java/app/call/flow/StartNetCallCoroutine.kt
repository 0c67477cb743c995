/*
 * Opens a network voice or video call as a suspend extension on CoroutineScope. It checks
 * connectivity and, for outgoing calls only, resolves the dialled user through
 * ChatApi.getRealUserByReco. It then asks NetCallHelper.checkStartCallInfo for call data and
 * finally launches the call page through CallActivityCreator. Most early exits call
 * callController.stopCallSound(false), and the success path calls stopCallSound(true) just before
 * the page opens. startCallData is changed along the way (targetUid, deleteRobotMsgId), so the
 * dialled uid is kept in fromTargetUid for later steps. Failures are reported as
 * "developer_call_funnel" events with a reason code and role "1".
 */
package app.call.flow

import android.content.Context
import app.api.ApiServiceFactory
import app.device.NetworkUtils
import app.im.UserInfoManager
import app.log2.AppLogger
import app.net.service.ChatApi
import app.page.PopupView
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastFromObject
import app.util.showToastResFromObject
import app.util.startPayActivity
import app.util.startPayAndAwait
import com.dradalio.app.R
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.ui.activity.call.CallActivityCreator
import com.dradalio.app.utils.PayScene
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

suspend fun CoroutineScope.startNetCallCoroutine(
    startCallData: StartCallData,
    context: Context,
    callController: CallSoundHandler,
    callFrom: CallFrom,
    showWay: HotLowShowWay,
    sceneTag: String?
) {
    AppLogger.info(
        "NetCallHelper",
        "startNetCall run,the sid:${startCallData.sid}, targetUid:${startCallData.targetUid}, callScene:${startCallData.callScene}, isComing:${startCallData.isComing}"
    )
    // Without a network this returns before any request or funnel event, so no reason code is
    // reported for it.
    if (!NetworkUtils.isNetworkAvailable(context)) {
        showToastResFromObject(R.string.qm)
        callController.stopCallSound(false)
        return
    }
    // Timing starts here, so for outgoing calls the reported cost also includes the real-user
    // lookup, not only checkStartCallInfo.
    val startTime = System.currentTimeMillis()
    // combineSid stays null for incoming calls; it is set only when the lookup returns both a uid
    // and a combineSid.
    var combineSid: String? = null
    // This is captured before targetUid may be overwritten with the resolved uid. The dialled uid
    // then still reaches checkStartCallInfo, deleteRobotMsgId and originUid.
    val fromTargetUid = startCallData.targetUid
    if (!startCallData.isComing) {
        // 启动通话的时候，需要检查对端是否是假用户，并且拿到真用户uid和cid
        val realUidByRecoResult = try {
            val tempService = ApiServiceFactory.getService(ChatApi::class.java)
            tempService.getRealUserByReco(
                UserSession.instance.currentUid,
                startCallData.targetUid,
                startCallData.callScene.scene
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops instead of showing a failure
            // toast. Any other exception becomes null and takes the reason "15" path below.
            throw e
        } catch (e: Exception) {
            AppLogger.error("NetCallHelper", "startNetCall getRealUidByReco error: $e")
            null
        }
        // This branch handles failure of the HTTP response itself. A response that succeeds but
        // whose body reports failure is dispatched on its status further down.
        if (realUidByRecoResult == null || !realUidByRecoResult.isSuccessful) {
            callController.stopCallSound(false)
            AppLogger.error("NetCallHelper", "startNetCall getRealUidByReco not isSuccessful")
            showToastResFromObject(R.string.db)
            EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                "tag_id" to startCallData.sid,
                "target_uid" to startCallData.targetUid,
                "reason" to "15",
                "role" to "1"
            ), true)
            return
        }
        val realUserData = realUidByRecoResult.body()
        AppLogger.info("NetCallHelper","startNetCall realUidByRecoResult uid:${realUserData?.data?.uid}, combineSid:${realUserData?.data?.combineSid}, status:${realUserData?.status}")
        // All three conditions must hold. For example, a successful body with an empty combineSid
        // counts as a failure and goes to the status switch.
        var gotRealUserFlag = false
        if (realUserData?.isSuccessful == true
            && realUserData.data?.uid?.isNotEmpty() == true
            && realUserData.data?.combineSid?.isNotEmpty() == true
        ) {
            combineSid = realUserData.data?.combineSid
            startCallData.targetUid = realUserData.data?.uid?:""
            // For a robot target the original dialled uid is remembered as deleteRobotMsgId and
            // handed to the call page.
            if (realUserData.data?.isRobot == 1) {
                startCallData.deleteRobotMsgId = fromTargetUid
            }
            gotRealUserFlag = true
        }
        if (!gotRealUserFlag) {
            AppLogger.info("NetCallHelper", "realUidByRecoResult?.status: ${realUserData?.status}")
            when(realUserData?.status) {
                417 -> { // 余额不足
                    // When isPopSku is "1", this suspends on the pay flow and reports no funnel
                    // event. Otherwise it reports reason "18" and opens the pay page, whose scene
                    // depends on whether the call came from a post.
                    if (realUserData?.data?.isPopSku == "1") {
                        AppUtils.appContext.startPayAndAwait(PayScene.FreeCallEnd)
                    } else {
                        val url = startCallData.avatar.ifEmpty { UserInfoManager.getCachedUserInfo(startCallData.targetUid)?.avatar }
                        // 发起通话失败打点 reason = 18
                        EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                            "tag_id" to startCallData.sid,
                            "target_uid" to startCallData.targetUid,
                            "reason" to "18",
                            "role" to "1"
                        ), true)
                        context.startPayActivity(if(callFrom == CallFrom.POST) PayScene.PostVideoCallNoMoney else PayScene.NoMoney2Call)
                    }
                }
                405 -> {
                    EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                        "tag_id" to startCallData.sid,
                        "target_uid" to startCallData.targetUid,
                        "reason" to "25",
                        "role" to "1"
                    ), true)
                    // Both buttons are hidden, so the popup offers no positive or negative action.
                    PopupView(
                        context = context,
                        title = AppUtils.appContext.getString(R.string.z8),
                        message = AppUtils.appContext.getString(R.string.z6),
                        positiveText = AppUtils.appContext.getString(R.string.fd),
                        showPositive = false,
                        showNegative = false
                    ).show()
                }
                400 -> {
                    EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                        "tag_id" to startCallData.sid,
                        "target_uid" to startCallData.targetUid,
                        "reason" to "26",
                        "role" to "1"
                    ), true)
                    // The server's msg is shown when present, otherwise a fallback string
                    // resource.
                    showToastFromObject(realUserData?.msg?: AppUtils.appContext.getString(R.string.db))
                }
                500 -> {
                    EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                        "tag_id" to startCallData.sid,
                        "target_uid" to startCallData.targetUid,
                        "reason" to "27",
                        "role" to "1"
                    ), true)
                    showToastFromObject(realUserData?.msg?: AppUtils.appContext.getString(R.string.db))
                }
                else -> { // 发起通话失败打点 reason = 15
                    EventReporter.instance.reportPairs("developer_call_funnel", arrayOf(
                        "tag_id" to startCallData.sid,
                        "target_uid" to startCallData.targetUid,
                        "reason" to "15",
                        "role" to "1"
                    ), true)
                    val errMsg = realUserData?.msg?: AppUtils.appContext.getString(R.string.db)
                    showToastFromObject(errMsg)
                }
            }
            // This runs after every status branch, including after the pay flow returns. The call
            // is not retried afterwards; the function just ends.
            callController.stopCallSound(false)
            return
        }
    }
    // Incoming calls reach this point directly, skipping the real-user lookup.
    AppLogger.info(
        "NetCallHelper",
        "startNetCall run,startCall is stand by,targetUid:${startCallData.targetUid}, sid:${startCallData.sid}"
    )
    // 通话前，需要检查是否允许通话
    val callData = NetCallHelper.checkStartCallInfo(
        startCallData,
        true,
        context,
        callFrom,
        showWay,
        fromTargetUid,
        sceneTag
    )
    // The elapsed time is reported in milliseconds as a string. For example, start 1000 and end
    // 1850 are sent as "850".
    val elapsed = System.currentTimeMillis() - startTime
    EventReporter.instance.reportPairs("cost_rtc_token", arrayOf(
        "result" to elapsed.toString()
    ), false)
    AppLogger.warn("NetCallHelper", "startNetCall checkStartCallInfo result:$callData cid:$combineSid")
    // A null callData means the call cannot proceed. The failure is reported with combineSid,
    // which may be null here.
    if (callData == null) {
        // 发起通话失败
        AppLogger.warn("NetCallHelper", "startNetCall checkStartCallInfo callData is null,reportCallStatus")
        NetCallHelper.reportCallStatus(combineSid, false)
        callController.stopCallSound(false)
        return
    }
    // The controller resumes the continuation with whether the call may go on
    val callAllowed = callController.checkCallAllowed(callData)
    // When the controller answers false, the function stops here without opening the call page.
    if(!callAllowed) {
        return
    }
    // A null or empty token is treated like a null callData: the failure is reported and the sound
    // is stopped with false.
    if (callData.agoraToken.isNullOrEmpty()) {
        // 发起通话失败
        AppLogger.warn(
            "NetCallHelper",
            "startNetCall checkStartCallInfo agoraToken is null,reportCallStatus"
        )
        NetCallHelper.reportCallStatus(combineSid, false)
        callController.stopCallSound(false)
        return
    }
    // The sound is stopped with true only on this path, right before the page launch.
    callController.stopCallSound(true)
    AppLogger.warn(
        "NetCallHelper",
        "startNetCall checkStartCallInfo finish,ready open call page,sid:${callData.sid} targetUid:${startCallData.targetUid}, isComing:${startCallData.isComing}, mid:${startCallData.mid}"
    )
    // The call page is built from server-provided values (sid, channel, token, flags) and client
    // values. Each flag counts as true only when its value equals 1, so any other value gives
    // false. targetUid is the resolved uid, while originUid is the uid the user dialled.
    CallActivityCreator.create(
        callData.sid,
        callData.channel,
        startCallData.targetUid,
        callData.agoraToken,
        startCallData.isComing,
        startCallData.callScene,
        callFrom
    )
        .avatar(startCallData.avatar)
        .mid(startCallData.mid)
        .combineSid(combineSid)
        .originUid(fromTargetUid)
        .isNewUser(callData.isNew == 1)
        .isRechargeUser(callData.isRecharge == 1)
        .deleteRobotMsgId(startCallData.deleteRobotMsgId)
        .clientSessionId(startCallData.clientSessionId)
        .openSpeechRecognition(callData.openSpeechRecognition == 1)
        .fakeVideoUrl(startCallData.fakeVideoUrl)
        .fakeVideoId(startCallData.fakeVideoId)
        .callData(callData)
        .start(context)
}
