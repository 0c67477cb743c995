package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.dradalio.app.model.UserInfo;

/**
 * Test helper: the other phone of a call, a host (or, from caller, a plain user) signed in on the
 * backend stand-in. It acts only through the stand-in's endpoints, as that user's app would.
 */
public final class HostPhone {
    public final UserInfo user;

    private HostPhone(UserInfo user) {
        this.user = user;
    }

    /** A new host account (chat_getpoint 1) for phone. */
    public static HostPhone register(String phone) throws Exception {
        UserInfo user = StandInAccount.register(phone);
        UserEndpoints.user(user.getUid()).put("chat_getpoint", 1);
        return new HostPhone(user);
    }

    /** A new account that takes no calls (a plain user's phone). */
    public static HostPhone caller(String phone) throws Exception {
        return new HostPhone(StandInAccount.register(phone));
    }

    /** Puts the host online, waiting for calls ("1"), or offline (on_show oper). */
    public void onShow(boolean online) throws Exception {
        post("api/app-api/user/on_show", "action=oper&on_show=" + (online ? "1" : "0"));
    }

    /** Sends the video match's action (the long connection's vmatch request) about the match mid. */
    public void videoMatch(String action, String mid) {
        Map<String, Object> args = new HashMap<>();
        args.put("action", action);
        args.put("utype", CallEndpoints.isHost(UserEndpoints.user(uid())) ? "anchor" : "user");
        args.put("mid", mid);
        if (VideoMatchEndpoints.tick(uid(), args, BackendServer.store()) instanceof LongConnEndpoints.Failure) {
            throw new IllegalStateException(action);
        }
    }

    public String uid() {
        return user.getUid();
    }

    /** Places a call to uid (chat_action start); the call's data (sid, channel, agora_token). */
    public JsonObject call(String uid) throws Exception {
        return post("api/app-api/chat/chat_action", "fuid=" + uid + "&action=start&sid=&scene=normal&fake_video_id=");
    }

    /** Accepts the call sid that caller placed (chat_action start with its sid). */
    public JsonObject accept(String caller, String sid) throws Exception {
        return post("api/app-api/chat/chat_action", "fuid=" + caller + "&action=start&sid=" + sid + "&scene=normal&fake_video_id=");
    }

    /** Hangs the call sid up (the long connection's chat_action close, as its connection sends it). */
    public void hangUp(String sid) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("action", "close");
        args.put("sid", sid);
        args.put("close_by_self", "1");
        Object answer = CallEndpoints.tick(uid(), args, BackendServer.store());
        if (answer instanceof LongConnEndpoints.Failure) {
            throw new IllegalStateException("close " + sid);
        }
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String signed = form + "&uid=" + user.getUid() + "&token=" + URLEncoder.encode(user.getToken(), "UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(signed.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (reply.get("status").getAsInt() != 1) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply.getAsJsonObject("data");
        }
    }
}
