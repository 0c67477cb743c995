package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;

import app.crypto.KeyTables;

/**
 * Stand-in for the backend's pay endpoints: the goods and VIP plans (NetService.Assets), the
 * order each recharge makes, and the pay host the pay SDK calls (NetService.PaySdk, /api/pay/...).
 * The pay host is a billing service: it keeps orders and answers their config, but no order is
 * ever paid here but by a test's own call; no purchase grants coin or VIP. Goods, plans and the
 * merchant's pay config are store tables ("pay_goods", "vip_plans", "pay_merchants") that a test
 * may change; orders ("pay_orders"), saved cards ("pay_cards") and SDK callbacks
 * ("pay_callbacks") are written by the calls.
 */
public final class PayEndpoints {
    private static final String ASSETS = "api/app-api/assets/";
    private static final String HOST = "api/pay/";
    public static final String GOODS = "pay_goods";
    public static final String PLANS = "vip_plans";
    public static final String ORDERS = "pay_orders";
    public static final String MERCHANTS = "pay_merchants";
    public static final String CARDS = "pay_cards";
    public static final String CALLBACKS = "pay_callbacks";
    public static final String STAGES = "pay_package_stages";
    /** The merchant id the app's orders are made under. */
    public static final String MID = "dradalio";
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);
    private static final Gson GSON = new Gson();

    private PayEndpoints() {
    }

    static void register() {
        BackendServer.route(ASSETS + "get_sku_by_times", PayEndpoints::goodList);
        BackendServer.route(ASSETS + "good_list", PayEndpoints::goodList);
        BackendServer.route(ASSETS + "recharge", PayEndpoints::recharge);
        BackendServer.route(ASSETS + "subscription_good_list", PayEndpoints::plans);
        BackendServer.route(ASSETS + "verify_subscription", PayEndpoints::verifySubscription);
        BackendServer.route("api/app-api/misc/good_ball_entry", PayEndpoints::goodBallEntry);
        // The configured sections are the main screen's endpoint's (HomeEndpoints, routed before):
        // the VIP benefits are written into its table before it answers.
        BackendServer.Endpoint sections = BackendServer.endpoint("api/app-api/misc/common_conf");
        BackendServer.route("api/app-api/misc/common_conf", (request, store) -> {
            vipBenefits(store);
            return sections.handle(request, store);
        });
        BackendServer.route(HOST + "pay/get_pay_config", PayEndpoints::payConfig);
        BackendServer.route(HOST + "pay/order", PayEndpoints::hostOrder);
        BackendServer.route(HOST + "pay/get_bank_card_list", PayEndpoints::cardList);
        BackendServer.route(HOST + "pay/del_bank_card", PayEndpoints::deleteCard);
        BackendServer.route(HOST + "callback/sdk_cb", PayEndpoints::sdkCallback);
        // The pay SDK's app-config host shares its path with the app's remote config: a request
        // naming a list group is the SDK's, any other goes on to the remote config.
        BackendServer.Endpoint appConfig = BackendServer.endpoint("api/appconfig/config/get");
        BackendServer.route("api/appconfig/config/get", (request, store) -> appConfig == null
                || sdkFields(request).containsKey("group") ? optionLists(request, store) : appConfig.handle(request, store));
    }

    /** A row of a seeded table: the given key/value pairs in order. */
    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** The goods on sale; the catalogue is written into the store on first use. */
    public static Map<String, Map<String, Object>> goods(BackendServer.Store store) {
        Map<String, Map<String, Object>> table = store.table(GOODS);
        synchronized (table) {
            if (table.isEmpty()) {
                table.put("1", row("id", "1", "sku", "coins_100", "coin", "100", "ext_coin", "0", "price", "0.99", "pay_type", "google_play", "tag", "", "img", "", "utime", "0"));
                table.put("2", row("id", "2", "sku", "coins_550", "coin", "500", "ext_coin", "50", "price", "4.99", "pay_type", "google_play", "tag", "hot", "img", "", "utime", "0"));
                table.put("3", row("id", "3", "sku", "coins_1200", "coin", "1000", "ext_coin", "200", "price", "9.99", "pay_type", "google_play", "tag", "", "img", "", "utime", "0"));
                // The recharge package: coins at once, then a bonus in stages once it is paid.
                table.put("10", row("id", "10", "sku", "package_499", "coin", "600", "ext_coin", "0", "price", "4.99", "pre_price", "9.99",
                        "pay_type", "google_play", "tag", "package", "img", "", "utime", "0", "status", "1"));
            }
        }
        return table;
    }

    /**
     * The merchant's pay config at the pay host: the cashier's ui type, its pay type and options;
     * the native cashier's options pay through the checkout channel (their sdk_pay_type).
     */
    public static Map<String, Object> merchant(BackendServer.Store store, String mid) {
        Map<String, Map<String, Object>> table = store.table(MERCHANTS);
        return table.computeIfAbsent(mid, k -> row("ui_type", "simple", "default_sdk_pay_type", "google_play",
                "default_p_mid_group", "gp", "config", new ArrayList<>(List.of(
                        row("type", 1, "name", "Pay with", "priority", 1, "enable", 1),
                        row("type", 9, "name", "Card", "code", "card", "sdk_pay_type", "cashfree", "priority", 2, "enable", 1),
                        row("type", 8, "name", "Net Banking", "code", "nb", "sdk_pay_type", "cashfree", "priority", 3, "enable", 1),
                        row("type", 6, "name", "Wallets", "code", "wallet", "sdk_pay_type", "cashfree", "priority", 4, "enable", 1),
                        row("type", 4, "name", "UPI", "code", "upi", "sdk_pay_type", "cashfree", "priority", 5, "enable", 1),
                        row("type", 2, "name", "Disabled", "code", "off", "priority", 6, "enable", 0))),
                "ext_obj", row("kyc", 0)));
    }

    private static Object goodList(BackendServer.Request request, BackendServer.Store store) {
        String payType = request.field("pay_type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> good : goods(store).values()) {
            if ((payType.isEmpty() || payType.equals(good.get("pay_type"))) && !"package".equals(good.get("tag"))) {
                list.add(good);
            }
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt((String) a.get("id")), Integer.parseInt((String) b.get("id"))));
        Map<String, Object> user = UserEndpoints.signedIn(request);
        return row("had_paid", user == null ? 0 : paidOrders(store, (String) user.get("uid")), "good_list", list, "reco_index", 0);
    }

    /** Orders of the user that were paid: none, as nothing is paid here, but counted from the store. */
    private static int paidOrders(BackendServer.Store store, String uid) {
        int count = 0;
        for (Map<String, Object> order : store.table(ORDERS).values()) {
            if (uid.equals(order.get("uid")) && "paid".equals(order.get("state"))) {
                count++;
            }
        }
        return count;
    }

    /** An order for one good, made for the signed-in user and kept unpaid. */
    private static Object recharge(BackendServer.Request request, BackendServer.Store store) throws Exception {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        Map<String, Object> good = goods(store).get(request.field("good_id"));
        if (good == null || !good.get("sku").equals(request.field("sku"))) {
            return BackendServer.Reply.fail(0, "no such good");
        }
        String orderId = "M" + NEXT_ID.incrementAndGet();
        String uid = (String) user.get("uid");
        Map<String, Object> order = row("m_order_id", orderId, "mid", MID, "uid", uid,
                "pay_amount", good.get("price"), "order_name", good.get("sku"), "pay_type", request.field("pay_type"),
                "phone_number", request.field("phone_number"), "client_type", request.field("client_type"), "unit", "USD");
        order.put("checksum", checksum(order));
        Map<String, Object> stored = new LinkedHashMap<>(order);
        stored.put("good_id", good.get("id"));
        stored.put("coin", good.get("coin"));
        stored.put("state", "unpaid");
        store.table(ORDERS).put(orderId, stored);
        return order;
    }

    private static String checksum(Map<String, Object> order) throws Exception {
        String text = order.get("m_order_id") + "|" + order.get("mid") + "|" + order.get("uid") + "|" + order.get("pay_amount");
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
    }

    private static Object plans(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Map<String, Object>> table = store.table(PLANS);
        synchronized (table) {
            if (table.isEmpty()) {
                table.put("vip_1m", row("sku", "vip_1m", "price", "9.99", "ext_info", row("period_unit", "M", "period_num", "1",
                        "price_period", "9.99/month", "discount_msg", "", "free_msg", "", "tag", "")));
                table.put("vip_3m", row("sku", "vip_3m", "price", "24.99", "ext_info", row("period_unit", "M", "period_num", "3",
                        "price_period", "8.33/month", "discount_msg", "-17%", "free_msg", "", "tag", "hot")));
            }
        }
        return row("vip_good_list", new ArrayList<>(table.values()));
    }

    /**
     * The recharge package (the "good ball"): info lists the package while the user has not paid
     * one, and the staged bonus of each package paid; take claims a stage of a paid package. No
     * package is paid here but by a test's own call; each paid package's stages are kept in the
     * store ("pay_package_stages", by order) once seen.
     */
    private static Object goodBallEntry(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        String uid = (String) user.get("uid");
        List<Map<String, Object>> stages = new ArrayList<>();
        for (Map<String, Object> order : store.table(ORDERS).values()) {
            if (uid.equals(order.get("uid")) && "10".equals(order.get("good_id")) && "paid".equals(order.get("state"))) {
                stages.add(store.table(STAGES).computeIfAbsent((String) order.get("m_order_id"), id -> row("event_id", id,
                        "profits", List.of(100, 100, 100), "takens", new ArrayList<>(List.of(0, 0, 0)))));
            }
        }
        if ("take".equals(request.field("action"))) {
            for (Map<String, Object> stage : stages) {
                if (stage.get("event_id").equals(request.field("event_id"))) {
                    return take(stage, request.field("cnt"), user);
                }
            }
            return BackendServer.Reply.fail(0, "no paid package to take from");
        }
        List<Map<String, Object>> groupGoods = new ArrayList<>();
        if (stages.isEmpty()) {
            groupGoods.add(goods(store).get("10"));
        }
        return row("staging_profit", stages, "group_good_list", groupGoods, "had_paid", stages.isEmpty() ? 0 : 1);
    }

    /** Takes stage cnt (from 1) of a paid package once: its profit goes to the user's coins. */
    @SuppressWarnings("unchecked")
    private static Object take(Map<String, Object> stage, String cnt, Map<String, Object> user) {
        List<Integer> takens = (List<Integer>) stage.get("takens");
        int index = cnt.matches("[0-9]{1,9}") ? Integer.parseInt(cnt) - 1 : -1;
        if (index < 0 || index >= takens.size()) {
            return BackendServer.Reply.fail(0, "no such stage");
        }
        synchronized (stage) {
            if (takens.get(index) != 0) {
                return BackendServer.Reply.fail(0, "stage already taken");
            }
            takens.set(index, 1);
        }
        synchronized (user) {
            user.put("coin", String.valueOf(CallEndpoints.coin(user) + ((List<Integer>) stage.get("profits")).get(index)));
        }
        return row("staging_profit", List.of(stage), "group_good_list", List.of(), "had_paid", 1);
    }

    /** The VIP benefits, records of the "common_conf" table's "subscription" section, written on first use. */
    private static void vipBenefits(BackendServer.Store store) {
        Map<String, Map<String, Object>> sections = store.table("common_conf");
        String[][] benefits = {
                {"vip_badge", "VIP badge", "A badge beside your name"},
                {"vip_free_msg", "Free messages", "Chat without coins"},
                {"vip_discount", "Call discount", "Calls cost less"}};
        for (int i = 0; i < benefits.length; i++) {
            String[] benefit = benefits[i];
            sections.computeIfAbsent("subscription:" + (i + 1), k -> row("section", "subscription", "conf_key", benefit[0],
                    "conf_val", row("title", benefit[1], "description", benefit[2], "img", "", "link", "")));
        }
    }

    /** A receipt counts only for a purchase the store took, and none is taken here: no VIP. */
    private static Object verifySubscription(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        if (!store.table(PLANS).containsKey(request.field("sku"))) {
            return BackendServer.Reply.fail(0, "no such plan");
        }
        return row("is_vip", Boolean.TRUE.equals(user.get("is_vip")), "vip_until_time", 0L);
    }

    /** The pay SDK's fields: request_data, AES with one of the app's keys, which the SDK does not name. */
    static Map<String, String> sdkFields(BackendServer.Request request) {
        Map<String, String> fields = new LinkedHashMap<>(request.fields);
        String data = fields.remove("request_data");
        if (data == null) {
            return fields;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        for (char key : KeyTables.getCharKeys()) {
            byte[] named = new byte[bytes.length + 1];
            System.arraycopy(bytes, 0, named, 0, bytes.length);
            named[bytes.length] = (byte) key;
            String json = BackendServer.decrypt(Base64.getEncoder().encodeToString(named));
            if (json != null && json.startsWith("{")) {
                try {
                    Map<?, ?> inner = GSON.fromJson(json, Map.class);
                    inner.forEach((k, v) -> fields.put(String.valueOf(k), String.valueOf(v)));
                    return fields;
                } catch (RuntimeException ignored) {
                    // not this key
                }
            }
        }
        return fields;
    }

    /** The stored order the SDK's fields name, if they agree with it; else null. */
    private static Map<String, Object> order(BackendServer.Store store, Map<String, String> fields) {
        Map<String, Object> order = store.table(ORDERS).get(fields.getOrDefault("m_order_id", ""));
        if (order == null || !order.get("mid").equals(fields.get("mid")) || !order.get("uid").equals(fields.get("uid"))
                || !order.get("checksum").equals(fields.get("checksum"))) {
            return null;
        }
        return order;
    }

    private static Object payConfig(BackendServer.Request request, BackendServer.Store store) {
        Map<String, String> fields = sdkFields(request);
        if (order(store, fields) == null) {
            return BackendServer.Reply.fail(-501, "order unknown");
        }
        Map<String, Object> config = new LinkedHashMap<>(merchant(store, fields.get("mid")));
        config.put("status", 1);
        config.put("ext_obj", row("kyc", kycMissing(store, fields) ? 1 : 0));
        return config;
    }

    /** A merchant whose ext_obj has kyc 1 takes an order only with the payer's name and email. */
    private static boolean kycMissing(BackendServer.Store store, Map<String, String> fields) {
        Object ext = merchant(store, fields.get("mid")).get("ext_obj");
        return ext instanceof Map && Integer.valueOf(1).equals(((Map<?, ?>) ext).get("kyc"))
                && (fields.getOrDefault("user_name", "").isEmpty() || fields.getOrDefault("email", "").isEmpty());
    }

    /** The pay host's own order for a merchant order: made once, never paid. */
    private static Object hostOrder(BackendServer.Request request, BackendServer.Store store) {
        Map<String, String> fields = sdkFields(request);
        Map<String, Object> order = order(store, fields);
        if (order == null) {
            return BackendServer.Reply.fail(-501, "order unknown");
        }
        if (!"unpaid".equals(order.get("state"))) {
            return BackendServer.Reply.fail(-501, "the order is " + order.get("state"));
        }
        if (!String.valueOf(order.get("pay_amount")).equals(fields.get("pay_amount"))) {
            return BackendServer.Reply.fail(-501, "amount does not match the order");
        }
        if (kycMissing(store, fields)) {
            return BackendServer.Reply.fail(-501, "kyc required");
        }
        synchronized (order) {
            order.putIfAbsent("order_id", "P" + NEXT_ID.incrementAndGet());
            order.put("host_pay_type", fields.get("pay_type"));
            // The payer's KYC, as the order carries it.
            order.put("user_name", fields.get("user_name"));
            order.put("email", fields.get("email"));
        }
        return row("status", 1, "uid", order.get("uid"), "mid", order.get("mid"), "order_id", order.get("order_id"),
                "checksum", order.get("checksum"), "amount", order.get("pay_amount"), "msg", "unpaid",
                "m_order_id", order.get("m_order_id"));
    }

    /** The cards saved at the pay host for a phone number (and merchant). */
    private static List<Map<String, Object>> cards(BackendServer.Store store, Map<String, String> fields) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : store.table(CARDS).values()) {
            if (card.get("phone_number").equals(fields.get("phone_number")) && card.get("mid").equals(fields.getOrDefault("mid", MID))) {
                list.add(card);
            }
        }
        return list;
    }

    /** The card list answers the whole envelope, the cards in data (CardListResponse). */
    private static Object cardList(BackendServer.Request request, BackendServer.Store store) {
        return cards(store, sdkFields(request));
    }

    private static Object deleteCard(BackendServer.Request request, BackendServer.Store store) {
        Map<String, String> fields = sdkFields(request);
        Map<String, Object> card = store.table(CARDS).get(fields.getOrDefault("card_id", ""));
        if (card == null || !cards(store, fields).contains(card)) {
            return BackendServer.Reply.fail(0, "no such card");
        }
        store.table(CARDS).remove(fields.get("card_id"));
        return row("status", 1, "msg", "deleted");
    }

    /** The wallets and banks the pay host offers; written into the store on first use. */
    static Map<String, Map<String, Object>> listed(BackendServer.Store store, String table, String... names) {
        Map<String, Map<String, Object>> rows = store.table(table);
        synchronized (rows) {
            if (rows.isEmpty()) {
                for (int i = 0; i < names.length; i++) {
                    String code = String.valueOf(1001 + i);
                    rows.put(code, row("name", names[i], "code", code, "enable", 1, "icon", "", "popular", i < 2));
                }
            }
        }
        return rows;
    }

    /**
     * The pay SDK's lists of one order's options (group wallets_v2 the wallets, netbanking the
     * banks, any other none): the app config's lazy_load group, beside the envelope, as the SDK
     * reads it.
     */
    private static Object optionLists(BackendServer.Request request, BackendServer.Store store) {
        Map<String, String> fields = sdkFields(request);
        if (order(store, fields) == null) {
            return BackendServer.Reply.fail(-501, "order unknown");
        }
        String group = fields.getOrDefault("group", "");
        Map<String, Object> lists = new LinkedHashMap<>();
        if ("wallets_v2".equals(group)) {
            lists.put("all", new ArrayList<>(listed(store, "pay_wallets", "Paytm", "Airtel money", "Mobikwik").values()));
        } else if ("netbanking".equals(group)) {
            List<Object> popular = new ArrayList<>();
            for (Map<String, Object> bank : listed(store, "pay_banks", "State Bank", "HDFC Bank", "Axis Bank").values()) {
                if (Boolean.TRUE.equals(bank.get("popular"))) {
                    popular.add(bank);
                }
            }
            lists.put("popular", popular);
            lists.put("all", new ArrayList<>(store.table("pay_banks").values()));
        }
        return BackendServer.Reply.bare(row("status", 1, "msg", "ok", "data", "", "lazy_load", row(group, lists)));
    }

    /**
     * The SDK's report of a Play purchase. The purchase is checked against the store's orders: an
     * order is paid only by a purchase the store took, which never happens here, so the order stays
     * unpaid and the answer says so.
     */
    private static Object sdkCallback(BackendServer.Request request, BackendServer.Store store) {
        Map<String, String> fields = sdkFields(request);
        store.table(CALLBACKS).put(String.valueOf(NEXT_ID.incrementAndGet()), new LinkedHashMap<>(fields));
        Map<String, Object> order = null;
        for (Map<String, Object> candidate : store.table(ORDERS).values()) {
            if (candidate.get("order_id") != null && candidate.get("order_id").equals(fields.get("order_id"))) {
                order = candidate;
            }
        }
        return row("status", 1, "m_order_id", order == null ? "" : order.get("m_order_id"),
                "state", order == null ? "unknown" : order.get("state"));
    }
}
