package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.storage2.UserSession;
import com.dradalio.app.model.UserInfo;

/**
 * Test helper: makes an account on the running backend stand-in (send_code, then register with the
 * code it kept) and keeps the answer in the app's session store as the app's sign-in does.
 */
public final class StandInAccount {
    private StandInAccount() {
    }

    /** A new account for phone, signed in on the app. */
    public static UserInfo signIn(String phone) throws Exception {
        UserInfo info = register(phone);
        UserSession.INSTANCE.saveUser(info, true);
        return info;
    }

    /** A new account for phone, made on the stand-in only. */
    public static UserInfo register(String phone) throws Exception {
        post("api/app-api/account/send_code", "phone=" + phone + "&code_type=register");
        String data = post("api/app-api/account/register",
                "phone=" + phone + "&code=" + URLEncoder.encode(AccountEndpoints.lastCode(phone), "UTF-8"));
        return new Gson().fromJson(data, UserInfo.class);
    }

    /** Signs the account of phone in again on the stand-in (as from another device): a new token. */
    public static UserInfo signInElsewhere(String phone) throws Exception {
        post("api/app-api/account/send_code", "phone=" + phone + "&code_type=login");
        String data = post("api/app-api/account/login",
                "phone=" + phone + "&code=" + URLEncoder.encode(AccountEndpoints.lastCode(phone), "UTF-8"));
        return new Gson().fromJson(data, UserInfo.class);
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (reply.get("status").getAsInt() != 1) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply.get("data").toString();
        }
    }
}
