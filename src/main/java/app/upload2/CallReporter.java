/*
 * Reports video-call analytics events by turning each call's fields into named key-value pairs and
 * passing them, with an event name and a Boolean flag, to EventReporter.instance.reportPairs.
 * reportCallResult sends video_call_result and then, unless the call came from an interview, a
 * developer_call_check_result whose scene depends on whether the call came from video match. Each
 * of the other report methods sends one event. generateSessionId builds a session id string, and
 * reportCallResultDefault chooses freeTime from a bit mask.
 */
package app.upload2;

import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.model.call.CallFrom;

import kotlin.Pair;
import kotlin.random.Random;

import app.coroutine.util.CoroutineUtilsKt;
import app.storage2.ServerClock;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class CallReporter {
    public static final CallReporter INSTANCE = new CallReporter();

    /**
     * When bit 8192 (1 << 13) of mask is set, freeTime is replaced by an empty string. Other bits
     * are ignored and every other argument is passed on as given, so mask 8192 or 8195 sends "",
     * while mask 3 sends freeTime.
     */
    public static void reportCallResultDefault(
        CallReporter reporter,
        boolean result,
        String reason,
        String referer,
        String sessionId,
        String targetUid,
        boolean isIncoming,
        String type,
        String callErrCode,
        String frontOnline,
        String online,
        String robot,
        String robotUid,
        String clientSessionId,
        String freeTime,
        int mask
    ) {
        String resolvedFreeTime;
        if ((mask & 8192) != 0) {
            resolvedFreeTime = "";
        } else {
            resolvedFreeTime = freeTime;
        }

        reporter.reportCallResult(
            result,
            reason,
            referer,
            sessionId,
            targetUid,
            isIncoming,
            type,
            callErrCode,
            frontOnline,
            online,
            robot,
            robotUid,
            clientSessionId,
            resolvedFreeTime
        );
    }

    /**
     * The id is the server-clock session prefix, then whole seconds since the epoch, an underscore
     * and a random number from 1..100. With prefix "p", time 1700000000123 ms and a draw of 37,
     * the id is "p1700000000_37".
     */
    public final String generateSessionId() {
        long seconds = System.currentTimeMillis() / 1000;
        return ServerClock.INSTANCE.getSessionPrefix() + seconds + "_"
            + CoroutineUtilsKt.randomIntInRange(new IntRange(1, 100), Random.Default);
    }

    /**
     * Sends developer_call_funnel with the flag TRUE, like the other developer_ events.
     */
    public final void reportTagFunnel(String tagId, String targetUid, String reason, String role) {
        EventReporter.instance.reportPairs(
            "developer_call_funnel", new Pair[]{new Pair(
                "tag_id",
                tagId
            ), new Pair("target_uid", targetUid), new Pair("reason", reason), new Pair("role", role)}, Boolean.TRUE
        );
    }

    public final void reportCallResult(
        boolean result,
        String reason,
        String referer,
        String sessionId,
        String targetUid,
        boolean isIncoming,
        String type,
        String call_err_code,
        String u_front_online,
        String u_online,
        String fated,
        String fated_uid,
        String clientSessionId,
        String freeTime
    ) {
        // Here result is encoded as "1" or "0". The check-result event below encodes it as "1" or
        // "2".
        String res_val = result ? "1" : "0";
        // isIncoming and call_err_code are not part of this event; they are sent only in the
        // check-result event.
        Pair[] p = new Pair[]{new Pair("result", res_val), new Pair("reason", reason), new Pair("referer", referer), new Pair("touid", targetUid), new Pair("type", type), new Pair("session_id", sessionId), new Pair("fuid_front_online", u_front_online), new Pair("fuid_online", u_online), new Pair("robot", fated), new Pair("robotid", fated_uid), new Pair("client_session_id", clientSessionId), new Pair("free_time", freeTime)};
        EventReporter.instance.reportPairs(
            "video_call_result",
            p,
            Boolean.FALSE
        );

        // The branch depends on referer compared with CallFrom report values. VIDEO_MATCH gives
        // scene MATCH, INTERVIEW sends nothing more, and any other referer, including null, gives
        // scene NORMAL.
        if (Intrinsics.areEqual(referer, CallFrom.VIDEO_MATCH.getReportValue())) {
            String matchResult;
            if (result) {
                matchResult = "1";
            } else {
                matchResult = "2";
            }

            // tag_id carries the session id, role is "2" for incoming and "1" for outgoing calls,
            // and reason is also sent as error_message.
            EventReporter.instance.reportPairs(
                "developer_call_check_result", new Pair[]{new Pair("result", matchResult), new Pair("tag_id", sessionId), new Pair("target_uid", targetUid), new Pair(
                    "scene",
                    CallMsgHelper.VideoScene.MATCH.getScene()
                ), new Pair("role", isIncoming ? "2" : "1"), new Pair("error_code", call_err_code), new Pair(
                    "error_message",
                    reason
                ), new Pair("fuid_front_online", u_front_online), new Pair("fuid_online", u_online), new Pair("client_session_id", clientSessionId)}, Boolean.TRUE
            );
        } else if (Intrinsics.areEqual(referer, CallFrom.INTERVIEW.getReportValue())) {
            /* interview calls send no check result */
        } else {
            String normalResult;
            if (result) {
                normalResult = "1";
            } else {
                normalResult = "2";
            }

            // Same pairs as the match branch, apart from the scene value.
            EventReporter.instance.reportPairs(
                "developer_call_check_result", new Pair[]{new Pair("result", normalResult), new Pair("tag_id", sessionId), new Pair("target_uid", targetUid), new Pair(
                    "scene",
                    CallMsgHelper.VideoScene.NORMAL.getScene()
                ), new Pair("role", isIncoming ? "2" : "1"), new Pair("error_code", call_err_code), new Pair(
                    "error_message",
                    reason
                ), new Pair("fuid_front_online", u_front_online), new Pair("fuid_online", u_online), new Pair("client_session_id", clientSessionId)}, Boolean.TRUE
            );
        }

    }

    public final void reportCallerMake(String targetUid, String scene, String clientSessionId) {
        EventReporter.instance.reportPairs(
            "developer_call_caller_make", new Pair[]{new Pair("target_uid", targetUid), new Pair("scene", scene), new Pair("client_session_id", clientSessionId)}, Boolean.TRUE
        );
    }

    public final void reportCheckRequest(String targetUid, String scene, String role, String tagId, String clientSessionId) {
        EventReporter.instance.reportPairs(
            "developer_call_check_req", new Pair[]{new Pair("target_uid", targetUid), new Pair("scene", scene), new Pair("role", role), new Pair(
                "tag_id",
                tagId
            ), new Pair("client_session_id", clientSessionId)}, Boolean.TRUE
        );
    }

    /**
     * Sent with the flag FALSE, like video_call_result and video_messagevideo_click. The
     * developer_ events use TRUE.
     */
    public final void reportVideoCallRequest(String referer, String touid, String type, String sessionId, String fatedCall, String fatedCallUid, String scene, String clientSessionId) {
        EventReporter.instance.reportPairs(
            "video_call_request", new Pair[]{new Pair("referer", referer), new Pair("touid", touid), new Pair("type", type), new Pair("session_id", sessionId), new Pair(
                "robot",
                fatedCall
            ), new Pair("robotid", fatedCallUid), new Pair("scene", scene), new Pair("client_session_id", clientSessionId)}, Boolean.FALSE
        );
    }

    public final void reportMessageClick(String referer, String touid, String clientSessionId) {
        EventReporter.instance.reportPairs(
            "video_messagevideo_click", new Pair[]{new Pair("referer", referer), new Pair("touid", touid), new Pair("client_session_id", clientSessionId)}, Boolean.FALSE
        );
    }
}
