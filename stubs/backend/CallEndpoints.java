package backend;

import io.agora.rtc.RtcChannels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's 1:1 video calls (NetService.Chat, api/app-api/chat/..., and the long
 * connection's /chat/chat_action). Each call is a record of the "calls" table, keyed by its sid.
 *
 * real_uid_by_reco answers the callee as asked, with a combine sid. chat_action "start" places a
 * call (the caller's phone joins the call's RTC channel) or, from the callee with the caller's
 * sid, accepts it (the callee's phone joins); a caller who is no host and has fewer coins than a
 * minute costs gets 417. The long connection's chat_action ticks charge the caller, minute by
 * started minute from the first tick after connect, the callee's price (the callee record's
 * "call_price", else the chat config's gems_per_minute_when_video_chat) out of the caller's coin and into the callee's point; the paid time
 * ends at end_time; a free call (MatchEndpoints' free scene, placed here) charges nothing, its time
 * ends free_time seconds after connect and its ticks tell that free time. "close" charges what is due, ends the call and its sender leaves the channel;
 * "info" tells the call as it stands (an ended call answers an empty sid). video_history answers
 * the users the signed-in user called or was called by, latest first. interview_action keeps the
 * signed-in host's interview step (init, ready, start, end) as the user's had_interview_status.
 * on_show "oper" puts the host online ("1", waiting for calls) or offline ("0"); "info" answers how
 * long the host has been online and the calls it answered and missed.
 */
public final class CallEndpoints {
    public static final String CALLS = "calls";
    private static final String PREFIX = "api/app-api/chat/";

    private CallEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "real_uid_by_reco", CallEndpoints::realUid);
        BackendServer.route(PREFIX + "chat_action", CallEndpoints::chatAction);
        BackendServer.route(PREFIX + "chat_status_call_back", CallEndpoints::statusCallBack);
        BackendServer.route(PREFIX + "video_history", CallEndpoints::videoHistory);
        LongConnEndpoints.route("/chat/chat_action", CallEndpoints::tick);
        BackendServer.route("api/app-api/interview/interview_action", CallEndpoints::interviewAction);
        BackendServer.route("api/app-api/user/on_show", CallEndpoints::onShow);
    }

    /** The call with sid, or null. */
    public static Map<String, Object> call(String sid) {
        return sid == null ? null : BackendServer.store().table(CALLS).get(sid);
    }

    private static Object realUid(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        if (UserEndpoints.user(request.field("fuid")) == null) {
            return BackendServer.Reply.fail(0, "no such user");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", request.field("fuid"));
        data.put("combine_sid", UUID.randomUUID().toString().replace("-", ""));
        data.put("is_robot", 0);
        return data;
    }

    private static Object chatAction(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = String.valueOf(user.get("uid"));
        String peer = request.field("fuid");
        Map<String, Object> call = call(request.field("sid"));
        if (call != null) {
            synchronized (call) {
                if (!uid.equals(call.get("callee")) || !peer.equals(call.get("caller")) || !"calling".equals(call.get("state"))) {
                    return BackendServer.Reply.fail(400, "the call has ended");
                }
                call.put("state", "accepted");
                RtcChannels.join((String) call.get("channel"), rtcUid(uid));
                return callData(call, uid);
            }
        }
        Map<String, Object> callee = UserEndpoints.user(peer);
        if (callee == null || peer.equals(uid)) {
            return BackendServer.Reply.fail(400, "no such user");
        }
        if (busy(peer)) {
            return BackendServer.Reply.fail(400, "the user is busy");
        }
        int price = price(callee);
        if (!isHost(user) && coin(user) < price) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("def_sku", "0");
            return BackendServer.Reply.envelope(417, "not enough coins", data);
        }
        return callData(place(uid, peer, request.field("scene"), request.field("sid"), 0), uid);
    }

    /** A new call from caller to callee (its sid, else a new one), free for its first freeSeconds; the caller's phone joins. */
    static Map<String, Object> place(String caller, String callee, String scene, String sid, int freeSeconds) {
        sid = sid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : sid;
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("sid", sid);
        call.put("channel", "call_" + sid);
        call.put("caller", caller);
        call.put("callee", callee);
        call.put("scene", scene);
        call.put("price", price(UserEndpoints.user(callee)));
        call.put("free_time", freeSeconds);
        call.put("state", "calling");
        call.put("minutes", 0);
        call.put("created_at", now());
        BackendServer.store().table(CALLS).put(sid, call);
        RtcChannels.join((String) call.get("channel"), rtcUid(caller));
        return call;
    }

    private static Object interviewAction(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String action = request.field("action");
        if (!List.of("init", "ready", "start", "end").contains(action)) {
            return BackendServer.Reply.fail(0, "unknown interview action");
        }
        synchronized (user) {
            user.put("had_interview_status", action);
        }
        return new LinkedHashMap<>();
    }

    private static Object onShow(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = String.valueOf(user.get("uid"));
        synchronized (user) {
            if ("oper".equals(request.field("action"))) {
                boolean online = "1".equals(request.field("on_show"));
                user.put("on_show", online ? "1" : "0");
                user.put("on_show_since", online ? now() : null);
            }
            int answered = 0;
            int missed = 0;
            for (Map<String, Object> call : store.table(CALLS).values()) {
                if (uid.equals(call.get("callee"))) {
                    if (call.get("connected_at") != null) {
                        answered++;
                    } else if ("closed".equals(call.get("state"))) {
                        missed++;
                    }
                }
            }
            Object since = user.get("on_show_since");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("on_show_duration", since == null ? 0 : now() - (Long) since);
            data.put("had_video_times", answered);
            data.put("miss_video_times", missed);
            data.put("in_counting_time", since == null ? 0 : 1);
            return data;
        }
    }

    private static Object statusCallBack(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("sid_status", request.field("sid_status"));
        store.table("combine_sids").put(request.field("combine_sid"), status);
        return new LinkedHashMap<>();
    }

    private static Object videoHistory(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = String.valueOf(user.get("uid"));
        List<Map<String, Object>> calls = new ArrayList<>(store.table(CALLS).values());
        calls.sort((a, b) -> Long.compare((Long) b.get("created_at"), (Long) a.get("created_at")));
        List<Map<String, Object>> history = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> call : calls) {
            String other = uid.equals(call.get("caller")) ? (String) call.get("callee") : uid.equals(call.get("callee")) ? (String) call.get("caller") : null;
            Map<String, Object> peer = other == null || seen.contains(other) ? null : UserEndpoints.user(other);
            if (peer != null) {
                seen.add(other);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fuid", other);
                row.put("client_front_status", busy(other) ? "2" : "1");
                row.put("avatar", peer.get("avatar"));
                row.put("nickname", peer.get("nickname"));
                Map<String, Object> photos = new LinkedHashMap<>();
                photos.put("cover", peer.get("avatar"));
                photos.put("has_more", 0);
                photos.put("list", new ArrayList<>());
                photos.put("page", "1");
                photos.put("size", "0");
                row.put("photo_list", photos);
                history.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("video_history", history);
        return data;
    }

    /** The long connection's call tick (tick, close, info, evaluate) from uid, a party of the call. */
    static Object tick(String uid, Map<String, Object> args, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.user(uid);
        Map<String, Object> call = call(String.valueOf(args.get("sid")));
        if (user == null || call == null || !uid.equals(call.get("caller")) && !uid.equals(call.get("callee"))) {
            return new LongConnEndpoints.Failure(0, "no such call");
        }
        String action = String.valueOf(args.get("action"));
        synchronized (call) {
            boolean open = !"closed".equals(call.get("state"));
            if ("tick".equals(action) && open && number(args.get("start_time")) > 0 && call.get("connected_at") == null) {
                call.put("connected_at", now());
            }
            if ("tick".equals(action)) {
                charge(call);
            } else if ("close".equals(action) && open) {
                charge(call);
                call.put("state", "closed");
                call.put("closed_by", uid);
                call.put("close_reason", String.valueOf(args.get("close_reason")));
                call.put("ended_at", now());
                RtcChannels.leave((String) call.get("channel"), rtcUid((String) call.get("caller")));
                RtcChannels.leave((String) call.get("channel"), rtcUid((String) call.get("callee")));
            } else if ("evaluate".equals(action)) {
                call.put("evaluate_" + uid, String.valueOf(args.get("evaluate_result")));
            }
            return tickData(call, user, "info".equals(action) && "closed".equals(call.get("state")));
        }
    }

    /** Charges each started minute since connect that the caller's coins pay for. */
    private static void charge(Map<String, Object> call) {
        Object connectedAt = call.get("connected_at");
        if (connectedAt == null || "closed".equals(call.get("state"))) {
            return;
        }
        Map<String, Object> caller = UserEndpoints.user((String) call.get("caller"));
        Map<String, Object> callee = UserEndpoints.user((String) call.get("callee"));
        if (caller == null || callee == null || isHost(caller) || (Integer) call.get("free_time") > 0) {
            return;
        }
        int price = (Integer) call.get("price");
        long due = (now() - (Long) connectedAt) / 60 + 1;
        synchronized (caller) {
            while ((Integer) call.get("minutes") < due && coin(caller) >= price) {
                caller.put("coin", String.valueOf(coin(caller) - price));
                synchronized (callee) {
                    callee.put("point", String.valueOf(number(callee.get("point")) + price));
                }
                call.put("minutes", (Integer) call.get("minutes") + 1);
            }
        }
    }

    private static Map<String, Object> tickData(Map<String, Object> call, Map<String, Object> user, boolean ended) {
        int price = (Integer) call.get("price");
        int minutes = (Integer) call.get("minutes");
        Object connectedAt = call.get("connected_at");
        long startTime = connectedAt == null ? 0 : (Long) connectedAt;
        Map<String, Object> caller = UserEndpoints.user((String) call.get("caller"));
        boolean unlimited = caller != null && isHost(caller);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cost", price * minutes);
        data.put("got_point", String.valueOf(price * minutes));
        data.put("got_gift_point", "0");
        data.put("got_video_point", String.valueOf(price * minutes));
        data.put("point", String.valueOf(number(user.get("point"))));
        data.put("coin", coin(user));
        data.put("hot", "0");
        data.put("msg", "");
        data.put("sid", ended ? "" : call.get("sid"));
        data.put("free_time", call.get("free_time"));
        data.put("s_time", now());
        data.put("start_time", startTime);
        // An ended call ends when it was closed; until connect, and for a host who calls, the time
        // is not yet bounded by coins.
        Object endedAt = call.get("ended_at");
        data.put("end_time", endedAt != null ? (Long) endedAt : startTime == 0 || unlimited ? now() + 3600 : startTime + (Integer) call.get("free_time") + 60L * minutes);
        data.put("nostart_msg_send", 0);
        return data;
    }

    static Map<String, Object> callData(Map<String, Object> call, String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Integer> chatTime = new LinkedHashMap<>();
        chatTime.put("free_time", (Integer) call.get("free_time"));
        data.put("agora_token", "rtc:" + call.get("channel") + ":" + uid);
        data.put("channel", call.get("channel"));
        data.put("sid", call.get("sid"));
        data.put("charge4chat_time", chatTime);
        data.put("fuid_front_online", 1);
        data.put("fuid_online", 1);
        data.put("fuid_is_new", 0);
        data.put("fuid_is_recharge", 0);
        data.put("open_speech_recognition", 0);
        data.put("def_sku", "0");
        data.put("free_user_time", 0);
        return data;
    }

    /** Whether uid is in a call that has not ended. */
    static boolean busy(String uid) {
        for (Map<String, Object> call : BackendServer.store().table(CALLS).values()) {
            if (!"closed".equals(call.get("state")) && (uid.equals(call.get("caller")) || uid.equals(call.get("callee")))) {
                return true;
            }
        }
        return false;
    }

    static boolean isHost(Map<String, Object> user) {
        return number(user.get("chat_getpoint")) == 1;
    }

    static int coin(Map<String, Object> user) {
        return number(user.get("coin"));
    }

    private static int price(Map<String, Object> callee) {
        int price = number(callee.get("call_price"));
        return price > 0 ? price : HomeEndpoints.chatPrice(BackendServer.store(), "gems_per_minute_when_video_chat");
    }

    static int rtcUid(String uid) {
        try {
            return Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(Object value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
