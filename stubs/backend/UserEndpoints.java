package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's user endpoints (NetService.User, api/app-api/user/...) that the
 * registration screens call: update_profile writes the fields it was sent into the signed-in
 * user's record (the user AccountEndpoints made, found by the uid and token every request
 * carries); info_profile_bat answers what the conversation list shows of several users.
 */
public final class UserEndpoints {
    private static final String PREFIX = "api/app-api/user/";

    /** update_profile's plain fields and the user field each one sets. */
    private static final String[][] PLAIN = {
            {"f_sex", "sex"},
            {"f_birthday", "birthday"},
            {"f_sexual_orientation", "sexual_orientation"},
            {"f_country", "country"},
            {"f_city", "city"},
            {"f_province", "province"},
            {"f_friend_flag", "friend_flag"},
            {"f_ext_settings", "ext_settings"},
            {"f_weight", "weight"},
            {"f_height", "height"},
            {"f_had_video", "had_video"},
    };

    /** update_profile's Base64 fields and the user field each one sets. */
    private static final String[][] ENCODED = {
            {"f_nickname_b64", "nickname"},
            {"f_intro_b64", "intro"},
            {"f_address_b64", "address"},
            {"f_interests_b64", "interests"},
    };

    private UserEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "update_profile", UserEndpoints::updateProfile);
        BackendServer.route(PREFIX + "info_profile_bat", UserEndpoints::infoProfileBat);
    }

    /**
     * info_profile_bat: the users of the comma-separated fuids that the server has, keyed by uid;
     * the view "simple" (the conversation list's) is each one's sex, nickname, avatar and is_vip.
     */
    private static Object infoProfileBat(BackendServer.Request request, BackendServer.Store store) {
        if (signedIn(request) == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        Map<String, Object> simple = new LinkedHashMap<>();
        for (String fuid : request.field("fuids").split(",")) {
            Map<String, Object> user = user(fuid.trim());
            if (user != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sex", user.get("sex"));
                row.put("nickname", user.get("nickname"));
                row.put("avatar", user.get("avatar"));
                row.put("is_vip", String.valueOf(Boolean.TRUE.equals(user.get("is_vip"))));
                simple.put(fuid.trim(), row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("simple".equals(request.field("view"))) {
            answer.put("simple", simple);
        }
        return answer;
    }

    /** The stored record of the user with this uid, or null. */
    public static Map<String, Object> user(String uid) {
        for (Map<String, Object> user : BackendServer.store().table(AccountEndpoints.USERS).values()) {
            if (uid.equals(user.get("uid"))) {
                return user;
            }
        }
        return null;
    }

    /** The user the request's uid and token sign in, or null. */
    static Map<String, Object> signedIn(BackendServer.Request request) {
        Map<String, Object> user = user(request.field("uid"));
        if (user == null || request.field("token").isEmpty() || !request.field("token").equals(user.get("token"))) {
            return null;
        }
        return user;
    }

    private static Object updateProfile(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = signedIn(request);
        if (user == null) {
            return BackendServer.Reply.fail(0, "not signed in");
        }
        synchronized (user) {
            for (String[] field : PLAIN) {
                String value = request.fields.get(field[0]);
                if (value != null) {
                    user.put(field[1], value);
                }
            }
            for (String[] field : ENCODED) {
                String value = request.fields.get(field[0]);
                if (value != null) {
                    try {
                        user.put(field[1], new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
                    } catch (IllegalArgumentException e) {
                        return BackendServer.Reply.fail(0, "bad " + field[0]);
                    }
                }
            }
        }
        return new LinkedHashMap<>();
    }
}
