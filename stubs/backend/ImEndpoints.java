package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the backend's calls of the IM pages.
 * <ul>
 * <li>The long connection's /chat/tick_im (KeepAliveRepo.tickIm / imTickInfo), asked before a
 * message goes out and before a received paid picture is shown: "tick" lets the signed-in user
 * send to fuid, an existing user; "tick_view_pic" opens the picture msg_id for the chat config's
 * gems_per_pic coins (HomeEndpoints.chatPrice, the price the app shows), charged once from the user's coin field (a second view is free), and answers buss_status 503
 * (pay first) when the coins are too few; "info" answers fuid's name.</li>
 * <li>chat/im_translate: a sent text's translation, set as the message's translate_text expansion
 * at the IM server (every copy; the signed-in phone is told) and answered. No translation engine
 * can be had here: the stand-in hands the text on unchanged, as it came.</li>
 * </ul>
 */
public final class ImEndpoints {
    /** Paid pictures each user opened: key uid + "/" + msg_id. */
    static final String PICTURES_OPENED = "pictures_opened";

    private ImEndpoints() {
    }

    static void register() {
        LongConnEndpoints.route("/chat/tick_im", ImEndpoints::tickIm);
        BackendServer.route("api/app-api/chat/im_translate", ImEndpoints::translate);
    }

    private static Object translate(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String text = request.field("text");
        RongIMClient.getInstance().updateExpansionOnServer(request.field("message_id"), Map.of("translate_text", text));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("translate_text", text);
        return answer;
    }

    private static Object tickIm(String uid, Map<String, Object> args, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.user(uid);
        Map<String, Object> peer = UserEndpoints.user(String.valueOf(args.get("fuid")));
        if (user == null || peer == null) {
            return new LongConnEndpoints.Failure(0, "no such user");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        String action = String.valueOf(args.get("action"));
        if ("info".equals(action)) {
            answer.put("id", peer.get("uid"));
            answer.put("name", peer.get("nickname"));
            answer.put("can_phone", false);
            return answer;
        }
        boolean canSend = true;
        int status = 0;
        synchronized (user) {
            int coins = Integer.parseInt(String.valueOf(user.getOrDefault("coin", "0")));
            if ("tick_view_pic".equals(action)) {
                int price = HomeEndpoints.chatPrice(store, "gems_per_pic");
                String key = uid + "/" + args.get("msg_id");
                if (!store.table(PICTURES_OPENED).containsKey(key)) {
                    if (coins < price) {
                        canSend = false;
                        status = 503;
                    } else {
                        coins -= price;
                        user.put("coin", String.valueOf(coins));
                        store.table(PICTURES_OPENED).put(key, new LinkedHashMap<>(Map.of("price", price)));
                        answer.put("cost", String.valueOf(price));
                    }
                }
            } else if (!"tick".equals(action)) {
                return new LongConnEndpoints.Failure(0, "unknown action");
            }
            answer.put("coin", String.valueOf(coins));
        }
        answer.put("can_send", canSend);
        answer.put("buss_status", status);
        answer.put("msg", canSend ? "" : "not enough coins");
        return answer;
    }
}
