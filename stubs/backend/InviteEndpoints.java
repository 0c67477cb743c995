package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's invite codes and profile reads (NetService.User,
 * api/app-api/user/...). Each user's own invite code is issued once by the stand-in (inviteCode)
 * and kept with the user. update_profile with invite_code links the signed-in user to the user
 * whose code it is, and refuses a code that no other user holds; with skip_invite it records the
 * skip. Any other update_profile goes on to the endpoint routed before this one. info_profile
 * answers the stored profile of fuid (without its token).
 */
public final class InviteEndpoints {
    private static final String PREFIX = "api/app-api/user/";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private InviteEndpoints() {
    }

    static void register() {
        BackendServer.Endpoint profile = BackendServer.endpoint(PREFIX + "update_profile");
        BackendServer.route(PREFIX + "update_profile", (request, store) -> {
            if (request.fields.containsKey("invite_code") || request.fields.containsKey("skip_invite")) {
                return invite(request, store);
            }
            return profile != null ? profile.handle(request, store) : BackendServer.Reply.http(404, 0, "no profile endpoint");
        });
        BackendServer.route(PREFIX + "info_profile", InviteEndpoints::infoProfile);
    }

    /** The invite code of the user with uid, issued on first ask; null when there is no such user. */
    public static String inviteCode(String uid) {
        Map<String, Object> user = UserEndpoints.user(uid);
        if (user == null) {
            return null;
        }
        synchronized (user) {
            Object code = user.get("invite_code");
            if (code == null) {
                StringBuilder issued = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    issued.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
                }
                code = issued.toString();
                user.put("invite_code", code);
            }
            return (String) code;
        }
    }

    private static Object invite(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        if ("1".equals(request.field("skip_invite"))) {
            synchronized (user) {
                user.put("skip_invite", "1");
            }
            return new LinkedHashMap<>();
        }
        String code = request.field("invite_code").trim();
        for (Map<String, Object> inviter : store.table(AccountEndpoints.USERS).values()) {
            if (inviter != user && code.equalsIgnoreCase(String.valueOf(inviter.get("invite_code")))) {
                synchronized (user) {
                    user.put("invite_uid", inviter.get("uid"));
                }
                return new LinkedHashMap<>();
            }
        }
        return BackendServer.Reply.fail(0, "invalid invite code");
    }

    private static Object infoProfile(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        Map<String, Object> user = UserEndpoints.user(request.field("fuid"));
        if (user == null) {
            return BackendServer.Reply.fail(0, "no such user");
        }
        synchronized (user) {
            Map<String, Object> profile = new LinkedHashMap<>(user);
            profile.remove("token");
            profile.remove("invite_code");
            return profile;
        }
    }
}
