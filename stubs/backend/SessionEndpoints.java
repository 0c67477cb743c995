package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's session token endpoint (NetService.User, api/app-api/user/update_token):
 * issues the signed-in user a new IM token of the given token_type ("ry" for the IM client) and
 * keeps it with the user as ry_token. The token has the form the IM stand-in reads ("uid@text").
 * A request whose uid and token the server does not know is answered with HTTP 401.
 */
public final class SessionEndpoints {
    private static final String PREFIX = "api/app-api/user/";

    private SessionEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "update_token", SessionEndpoints::updateToken);
    }

    private static Object updateToken(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        if (!"ry".equals(request.field("token_type"))) {
            return BackendServer.Reply.fail(0, "unknown token_type");
        }
        String token = user.get("uid") + "@" + UUID.randomUUID().toString().replace("-", "");
        synchronized (user) {
            user.put("ry_token", token);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        return answer;
    }
}
