package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the backend's gifts: chat/gift_list (NetService.Chat) answers the gift catalogue
 * (written into the "gift" table on first use) and the signed-in user's bag ("gift_bag": per uid,
 * gift id to count); the long connection's /chat/tick_gift charges a send against the sender's
 * coins (too few: can_send 0 with buss_status 503, nothing charged; a bag send takes from the bag
 * instead), keeps the send in "gift_flow" (its IM message id once the app ticks "sended") and
 * credits the receiver's point; in a call the receiver is told with the /channel/receive_gift push
 * (a chat gift reaches the receiver as its IM message).
 */
public final class GiftEndpoints {
    static final String GIFTS = "gift";
    static final String BAG = "gift_bag";
    static final String FLOW = "gift_flow";
    static final String PANELS = "lucky_draw_panels";
    /** How long a chat gift stays open for its receiver, in seconds. */
    static final int DURATION = 12 * 3600;
    private static final AtomicLong FLOW_IDS = new AtomicLong(1000);

    private GiftEndpoints() {
    }

    static void register() {
        BackendServer.route("api/app-api/chat/gift_list", GiftEndpoints::giftList);
        LongConnEndpoints.route("/chat/tick_gift", GiftEndpoints::tickGift);
        LongConnEndpoints.route("/game/lucky_draw", GiftEndpoints::luckyDraw);
    }

    /**
     * The lucky-draw panel of a call, as the app's game actions carry it (the call's sid in
     * sender_uid, a joined panel's pid in receiver_uid or pid): "opened" by one side of the call
     * makes a panel and shows it to the other with the /channel/lucky_draw_panel push, and by the
     * other joins it; "info" answers its state; "closed" closes it and tells the other side.
     */
    private static Object luckyDraw(String uid, Map<String, Object> args, BackendServer.Store store) {
        String action = String.valueOf(args.get("action"));
        Map<String, Map<String, Object>> panels = store.table(PANELS);
        Map<String, Object> panel = panels.get(String.valueOf(args.get("receiver_uid")));
        if (panel == null) {
            panel = panels.get(String.valueOf(args.get("pid")));
        }
        if (panel == null) {
            for (Map<String, Object> open : panels.values()) {
                if ("opened".equals(open.get("panel_status")) && (uid.equals(open.get("sender_uid")) || uid.equals(open.get("receiver_uid")))) {
                    panel = open;
                }
            }
        }
        if ("opened".equals(action) && panel == null) {
            Map<String, Object> call = CallEndpoints.call(String.valueOf(args.get("sender_uid")));
            if (call == null || !(uid.equals(call.get("caller")) || uid.equals(call.get("callee")))) {
                return new LongConnEndpoints.Failure(0, "no such call");
            }
            String peer = String.valueOf(uid.equals(call.get("caller")) ? call.get("callee") : call.get("caller"));
            String pid = String.valueOf(FLOW_IDS.incrementAndGet());
            panel = row("sid", call.get("sid"), "pid", pid, "panel_status", "opened", "buss_status", 1, "sender_uid", uid, "receiver_uid", peer);
            panels.put(pid, panel);
            LongConnEndpoints.push(peer, "/channel/lucky_draw_panel", panel);
        } else if (panel == null) {
            return new LongConnEndpoints.Failure(0, "no such panel");
        } else if ("closed".equals(action) && "opened".equals(panel.get("panel_status"))) {
            panel.put("panel_status", "closed");
            LongConnEndpoints.push(String.valueOf(uid.equals(panel.get("sender_uid")) ? panel.get("receiver_uid") : panel.get("sender_uid")),
                    "/channel/lucky_draw_panel", panel);
        }
        return panel;
    }

    /** The catalogue: id, name, price in coins, the receiver's point per gift, animation. */
    public static Map<String, Map<String, Object>> gifts(BackendServer.Store store) {
        Map<String, Map<String, Object>> table = store.table(GIFTS);
        synchronized (table) {
            if (table.isEmpty()) {
                table.put("1", row("id", "1", "name", "Rose", "coin", "10", "type", "1", "img_url", "", "materials_type", "1", "materials_url", "", "fpoint", "5"));
                table.put("2", row("id", "2", "name", "Kiss", "coin", "50", "type", "1", "img_url", "", "materials_type", "2", "materials_url", "gift/kiss.svga", "fpoint", "25"));
                table.put("3", row("id", "3", "name", "Castle", "coin", "999", "type", "1", "img_url", "", "materials_type", "2", "materials_url", "gift/castle.svga", "fpoint", "500"));
            }
        }
        return table;
    }

    private static Object giftList(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        List<Object> bag = new ArrayList<>();
        for (Map.Entry<String, Object> entry : store.table(BAG).getOrDefault((String) user.get("uid"), Map.of()).entrySet()) {
            Map<String, Object> gift = gifts(store).get(entry.getKey());
            if (gift != null && number(entry.getValue()) > 0) {
                bag.add(row("gift_info", gift, "num", number(entry.getValue())));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gift_list", new ArrayList<>(gifts(store).values()));
        data.put("bag_gift_list", bag);
        return data;
    }

    private static Object tickGift(String uid, Map<String, Object> args, BackendServer.Store store) {
        String action = String.valueOf(args.get("action"));
        if ("sended".equals(action)) {
            Map<String, Object> flow = store.table(FLOW).get(String.valueOf(args.get("gift_flowid")));
            if (flow != null && uid.equals(flow.get("sender"))) {
                flow.put("msg_id", String.valueOf(args.get("msg_id")));
            }
            return Map.of();
        }
        Map<String, Object> sender = UserEndpoints.user(uid);
        Map<String, Object> receiver = UserEndpoints.user(String.valueOf(args.get("receiver_uid")));
        Map<String, Object> gift = gifts(store).get(String.valueOf(args.get("gift_id")));
        int num = number(args.get("num"));
        if (receiver == null || gift == null || num <= 0) {
            return new LongConnEndpoints.Failure(0, "no such gift or receiver");
        }
        String scene = String.valueOf(args.get("scene"));
        int cost = number(gift.get("coin")) * num;
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (sender) {
            if (scene.endsWith("bag")) {
                Map<String, Object> bag = store.table(BAG).computeIfAbsent(uid, k -> new LinkedHashMap<>());
                if (number(bag.get(gift.get("id"))) < num) {
                    return new LongConnEndpoints.Failure(0, "not enough in the bag");
                }
                bag.put((String) gift.get("id"), number(bag.get(gift.get("id"))) - num);
                cost = 0;
            } else if (CallEndpoints.coin(sender) < cost) {
                answer.put("can_send", 0);
                answer.put("buss_status", 503);
                answer.put("cost", cost);
                answer.put("coin", CallEndpoints.coin(sender));
                answer.put("msg", "");
                return answer;
            }
            sender.put("coin", String.valueOf(CallEndpoints.coin(sender) - cost));
        }
        String flowId = String.valueOf(FLOW_IDS.incrementAndGet());
        long expire = System.currentTimeMillis() / 1000 + DURATION;
        store.table(FLOW).put(flowId, row("id", flowId, "sender", uid, "receiver", receiver.get("uid"), "gift_id", gift.get("id"),
                "num", num, "cost", cost, "expire_time", expire));
        credit(receiver, gift, num);
        if (scene.startsWith("video")) {
            LongConnEndpoints.push((String) receiver.get("uid"), "/channel/receive_gift", row("gift_info", gift, "gift_num", num));
        }
        answer.put("can_send", 1);
        answer.put("buss_status", 0);
        answer.put("receive_status", 0);
        answer.put("cost", cost);
        answer.put("coin", CallEndpoints.coin(sender));
        answer.put("fpoint", String.valueOf(number(gift.get("fpoint")) * num));
        answer.put("gift_flowid", flowId);
        answer.put("expire_time", expire);
        answer.put("gift_duration", DURATION);
        answer.put("point", null);
        answer.put("hot", null);
        answer.put("msg", "");
        return answer;
    }

    private static void credit(Map<String, Object> receiver, Map<String, Object> gift, int num) {
        synchronized (receiver) {
            receiver.put("point", String.valueOf(number(receiver.get("point")) + number(gift.get("fpoint")) * num));
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static int number(Object value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
