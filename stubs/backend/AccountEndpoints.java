package backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's account endpoints (NetService.Account + api/app-api/account/...):
 * send_code keeps a fresh six-digit code per phone (no SMS is sent: a test reads it with
 * lastCode), verify_code/register/login check it (login refuses a user whose record holds a
 * ban_reason with status 405 and that reason), third_login finds or makes the user of a
 * third-party id, check_account tells whether a phone has an account (404 if not), login_by_fb
 * offers Facebook sign-in to activated devices (those that send a did), countrys lists the
 * countries and calling codes the server serves. A user is answered as the app's UserInfo (uid, token, phone, nickname, avatar...).
 */
public final class AccountEndpoints {
    static final String CODES = "sms_codes";
    static final String USERS = "users";
    /** Status of a sign-in refused because the account is banned (its user has a ban_reason). */
    static final int BANNED = 405;
    private static final String PREFIX = "api/app-api/account/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "send_code", AccountEndpoints::sendCode);
        BackendServer.route(PREFIX + "verify_code", AccountEndpoints::verifyCode);
        BackendServer.route(PREFIX + "register", AccountEndpoints::registerUser);
        BackendServer.route(PREFIX + "login", AccountEndpoints::login);
        BackendServer.route(PREFIX + "third_login", AccountEndpoints::thirdLogin);
        BackendServer.route(PREFIX + "check_account", AccountEndpoints::checkAccount);
        BackendServer.route(PREFIX + "login_by_fb", AccountEndpoints::loginByFb);
        BackendServer.route(PREFIX + "countrys", AccountEndpoints::countries);
    }

    /** The code last sent to phone, or null. */
    public static String lastCode(String phone) {
        Map<String, Object> sent = BackendServer.store().table(CODES).get(phone);
        return sent == null ? null : (String) sent.get("code");
    }

    private static Object sendCode(BackendServer.Request request, BackendServer.Store store) {
        String phone = request.field("phone");
        if (phone.isEmpty()) {
            return BackendServer.Reply.fail(0, "missing phone");
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        sent.put("code_type", request.field("code_type"));
        sent.put("sent_at", System.currentTimeMillis());
        store.table(CODES).put(phone, sent);
        return new LinkedHashMap<>();
    }

    private static boolean codeMatches(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> sent = store.table(CODES).get(request.field("phone"));
        return sent != null && sent.get("code").equals(request.field("code"));
    }

    private static Object verifyCode(BackendServer.Request request, BackendServer.Store store) {
        if (!codeMatches(request, store)) {
            return BackendServer.Reply.fail(0, "wrong code");
        }
        Map<String, Object> verCode = new LinkedHashMap<>();
        verCode.put("code", request.field("code"));
        verCode.put("phone", request.field("phone"));
        return verCode;
    }

    private static Object registerUser(BackendServer.Request request, BackendServer.Store store) {
        if (!codeMatches(request, store)) {
            return BackendServer.Reply.fail(0, "wrong code");
        }
        String key = "phone:" + request.field("phone");
        if (store.table(USERS).containsKey(key)) {
            return BackendServer.Reply.fail(0, "account exists");
        }
        Map<String, Object> user = newUser(request.field("phone"), "", "");
        user.put("sim_cou", request.field("sim_cou"));
        store.table(USERS).put(key, user);
        store.table(CODES).remove(request.field("phone"));
        return signIn(user);
    }

    private static Object login(BackendServer.Request request, BackendServer.Store store) {
        if (!codeMatches(request, store)) {
            return BackendServer.Reply.fail(0, "wrong code");
        }
        Map<String, Object> user = store.table(USERS).get("phone:" + request.field("phone"));
        if (user == null) {
            return BackendServer.Reply.fail(0, "no account");
        }
        if (user.get("ban_reason") != null) {
            return BackendServer.Reply.fail(BANNED, (String) user.get("ban_reason"));
        }
        store.table(CODES).remove(request.field("phone"));
        return signIn(user);
    }

    private static Object thirdLogin(BackendServer.Request request, BackendServer.Store store) {
        String openid = request.field("openid");
        if (openid.isEmpty()) {
            return BackendServer.Reply.fail(0, "missing openid");
        }
        String nickname;
        try {
            nickname = new String(Base64.getDecoder().decode(request.field("f_nickname_b64")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            nickname = request.field("f_nickname_b64");
        }
        String name = nickname;
        Map<String, Object> user = store.table(USERS).computeIfAbsent(request.field("third_type") + ":" + openid,
                k -> newUser("", name, request.field("headimgurl")));
        return signIn(user);
    }

    /** An account with this phone: success; none: status 404, which the app takes as "register". */
    private static Object checkAccount(BackendServer.Request request, BackendServer.Store store) {
        if (!store.table(USERS).containsKey("phone:" + request.field("phone"))) {
            return BackendServer.Reply.fail(404, "no account");
        }
        return new LinkedHashMap<>();
    }

    /** Facebook sign-in is offered (entry 1) to an activated device: one that sends its did. */
    private static Object loginByFb(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("entry", request.field("did").isEmpty() ? 0 : 1);
        return entity;
    }

    /** Calling codes of the countries the server serves (ISO 3166 code, calling code). */
    private static final String[][] CALLING_CODES = {
            {"US", "1"}, {"CA", "1"}, {"GB", "44"}, {"DE", "49"}, {"FR", "33"}, {"IN", "91"},
            {"BR", "55"}, {"MX", "52"}, {"PH", "63"}, {"ID", "62"}, {"AU", "61"}, {"JP", "81"}};

    /** The countries table (kept in the store, filled on first use), sorted by English name. */
    private static Object countries(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Map<String, Object>> table = store.table("countries");
        synchronized (table) {
            if (table.isEmpty()) {
                for (String[] row : CALLING_CODES) {
                    String name = new java.util.Locale("", row[0]).getDisplayCountry(java.util.Locale.ENGLISH);
                    Map<String, Object> country = new LinkedHashMap<>();
                    country.put("country_code", row[1]);
                    country.put("en_name", name);
                    country.put("flag", row[0]);
                    country.put("nation_flag", "");
                    country.put("initial", name.substring(0, 1));
                    table.put(row[0], country);
                }
            }
        }
        java.util.List<Map<String, Object>> list = new java.util.ArrayList<>(table.values());
        list.sort(java.util.Comparator.comparing(c -> (String) c.get("en_name")));
        return list;
    }

    private static Map<String, Object> newUser(String phone, String nickname, String avatar) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", String.valueOf(10_000_000 + RANDOM.nextInt(90_000_000)));
        user.put("phone", phone);
        user.put("nickname", nickname);
        user.put("avatar", avatar);
        user.put("sex", "");
        user.put("is_delete", 0);
        return user;
    }

    /** A new session token each sign-in; the user as the app reads it. */
    private static Map<String, Object> signIn(Map<String, Object> user) {
        synchronized (user) {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return new LinkedHashMap<>(user);
        }
    }
}
