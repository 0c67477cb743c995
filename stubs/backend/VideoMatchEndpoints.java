package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's random video match: the long connection's /reco/vmatch_ws_recv (the
 * app's KeepAliveRepo.videoMatchTick) and its /channel/vmatch pushes (VideoMatchPushHelper).
 *
 * vmatch_join puts the sender in the queue (utype "user", or "anchor" for a host on the match
 * page); vmatch_tick keeps it there; vmatch_cancel takes it out and withdraws its open match. A
 * waiting user is matched with a waiting anchor first: both get the match and the user a
 * "vmatch_call" push (mtype "call"), whose call the anchor's match page takes. Else with a host
 * who is online (on_show "1") and in no call: the user gets "vmatch_result" with the host's
 * profile (mtype "invite"). The user's vmatch_result_accept invites the host ("vmatch_invite" with
 * the user's profile), its vmatch_result_skip withdraws the match; the host's vmatch_invite_accept
 * sends the user "vmatch_call", its other answers withdraw the match. A withdrawn match tells each
 * side that has it open ("vmatch_result_expired", "vmatch_invite_expired"), and a waiting party
 * goes back to the queue. A user's tick withdraws a result whose host went offline or into a call.
 * Matches are rows of "vmatches" keyed by mid; the queue is "vmatch_queue" keyed by uid.
 */
public final class VideoMatchEndpoints {
    public static final String QUEUE = "vmatch_queue";
    public static final String MATCHES = "vmatches";
    /** Seconds the user has to choose a result and the host to answer an invite. */
    static final String RESULT_TIMEOUT = "10";
    static final String INVITE_TIMEOUT = "10";

    private VideoMatchEndpoints() {
    }

    static void register() {
        LongConnEndpoints.route("/reco/vmatch_ws_recv", VideoMatchEndpoints::tick);
    }

    /** The match with mid, or null. */
    public static Map<String, Object> match(String mid) {
        return mid == null ? null : BackendServer.store().table(MATCHES).get(mid);
    }

    /** One vmatch request of uid (its args as VideoMatchArgs names them). */
    public static synchronized Object tick(String uid, Map<String, Object> args, BackendServer.Store store) {
        if (UserEndpoints.user(uid) == null) {
            return new LongConnEndpoints.Failure(0, "no such user");
        }
        String action = String.valueOf(args.get("action"));
        Map<String, Object> match = match(String.valueOf(args.get("mid")));
        Map<String, Map<String, Object>> queue = store.table(QUEUE);
        switch (action) {
            case "vmatch_join":
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("utype", "anchor".equals(args.get("utype")) ? "anchor" : "user");
                queue.put(uid, entry);
                break;
            case "vmatch_tick":
                withdrawGone(uid, store);
                break;
            case "vmatch_cancel":
                queue.remove(uid);
                for (Map<String, Object> open : store.table(MATCHES).values()) {
                    if (!"closed".equals(open.get("state")) && (uid.equals(open.get("user_uid")) || uid.equals(open.get("anchor_uid")))) {
                        withdraw(open, store);
                    }
                }
                break;
            case "vmatch_result_accept":
                if (match != null && "result".equals(match.get("state")) && uid.equals(match.get("user_uid"))) {
                    match.put("state", "invite");
                    push((String) match.get("anchor_uid"), match, "vmatch_invite", (String) match.get("user_uid"));
                }
                break;
            case "vmatch_invite_accept":
                if (match != null && "invite".equals(match.get("state")) && uid.equals(match.get("anchor_uid"))) {
                    match.put("state", "call");
                    push((String) match.get("user_uid"), match, "vmatch_call", uid);
                }
                break;
            case "vmatch_result_skip":
            case "vmatch_invite_no":
            case "vmatch_invite_never":
            case "vmatch_invite_accept_failed":
            case "vmatch_invite_cancel":
                if (match != null && !"closed".equals(match.get("state"))
                        && (uid.equals(match.get("user_uid")) || uid.equals(match.get("anchor_uid")))) {
                    withdraw(match, store);
                }
                break;
            default:
                return new LongConnEndpoints.Failure(0, "unknown vmatch action");
        }
        pair(store);
        return new LinkedHashMap<>();
    }

    /** Matches each waiting user with a waiting anchor, else with an online host in no call. */
    private static void pair(BackendServer.Store store) {
        Map<String, Map<String, Object>> queue = store.table(QUEUE);
        for (String user : queue.keySet().toArray(new String[0])) {
            if (!isWaiting(queue, user, "user")) {
                continue;
            }
            String anchor = null;
            for (String uid : queue.keySet()) {
                if (isWaiting(queue, uid, "anchor")) {
                    anchor = uid;
                }
            }
            String mtype = anchor != null ? "call" : "invite";
            for (Map<String, Object> host : store.table(AccountEndpoints.USERS).values()) {
                if (anchor == null && CallEndpoints.isHost(host) && "1".equals(host.get("on_show")) && available(String.valueOf(host.get("uid")), store)) {
                    anchor = String.valueOf(host.get("uid"));
                }
            }
            if (anchor == null || anchor.equals(user)) {
                continue;
            }
            Map<String, Object> match = new LinkedHashMap<>();
            match.put("mid", UUID.randomUUID().toString().replace("-", ""));
            match.put("user_uid", user);
            match.put("anchor_uid", anchor);
            match.put("mtype", mtype);
            match.put("state", "call".equals(mtype) ? "call" : "result");
            store.table(MATCHES).put((String) match.get("mid"), match);
            queue.get(user).put("mid", match.get("mid"));
            if (queue.get(anchor) != null) {
                queue.get(anchor).put("mid", match.get("mid"));
            }
            push(user, match, "call".equals(mtype) ? "vmatch_call" : "vmatch_result", anchor);
        }
    }

    /** Withdraws uid's result whose host went offline or into a call. */
    private static void withdrawGone(String uid, BackendServer.Store store) {
        for (Map<String, Object> match : store.table(MATCHES).values()) {
            String anchor = (String) match.get("anchor_uid");
            Map<String, Object> host = UserEndpoints.user(anchor);
            if ("result".equals(match.get("state")) && uid.equals(match.get("user_uid"))
                    && (host == null || !"1".equals(host.get("on_show")) || CallEndpoints.busy(anchor))) {
                withdraw(match, store);
            }
        }
    }

    /** Ends the match: each side that has it open is told, and a queued side waits again. */
    private static void withdraw(Map<String, Object> match, BackendServer.Store store) {
        Object state = match.get("state");
        match.put("state", "closed");
        if ("result".equals(state)) {
            push((String) match.get("user_uid"), match, "vmatch_result_expired", (String) match.get("anchor_uid"));
        } else if ("invite".equals(state)) {
            push((String) match.get("anchor_uid"), match, "vmatch_invite_expired", (String) match.get("user_uid"));
        }
        for (Map<String, Object> entry : store.table(QUEUE).values()) {
            entry.remove("mid", match.get("mid"));
        }
    }

    private static boolean isWaiting(Map<String, Map<String, Object>> queue, String uid, String utype) {
        Map<String, Object> entry = queue.get(uid);
        return entry != null && utype.equals(entry.get("utype")) && entry.get("mid") == null && !CallEndpoints.busy(uid);
    }

    private static boolean available(String uid, BackendServer.Store store) {
        for (Map<String, Object> match : store.table(MATCHES).values()) {
            if (!"closed".equals(match.get("state")) && uid.equals(match.get("anchor_uid"))) {
                return false;
            }
        }
        return !CallEndpoints.busy(uid) && store.table(QUEUE).get(uid) == null;
    }

    /** Pushes the match's action to uid, with the profile of the other side, about. */
    private static void push(String uid, Map<String, Object> match, String action, String about) {
        Map<String, Object> data = new LinkedHashMap<>(match);
        data.remove("state");
        data.put("action", action);
        data.put("result_timeout", RESULT_TIMEOUT);
        data.put("invite_timeout", INVITE_TIMEOUT);
        Map<String, Object> profile = new LinkedHashMap<>(UserEndpoints.user(about));
        profile.remove("token");
        profile.remove("phone");
        data.put("userinfo", profile);
        LongConnEndpoints.push(uid, "/channel/vmatch", data);
    }
}
