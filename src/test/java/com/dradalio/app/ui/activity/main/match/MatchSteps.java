package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import backend.BackendServer;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.call.FreeAnchorData;
import com.dradalio.app.model.im.SayHiAnchors;

/** Steps the match, say-hi and free-call tests share. */
public final class MatchSteps {
    private MatchSteps() {
    }

    /** A new account on the stand-in that is a host (chat_getpoint 1). */
    public static UserInfo host(String phone) throws Exception {
        UserInfo host = StandInAccount.register(phone);
        UserEndpoints.user(host.getUid()).put("chat_getpoint", 1);
        return host;
    }

    /** from likes (or passes) to on the stand-in, as from from's own phone. */
    public static void act(UserInfo from, UserInfo to, String action) throws Exception {
        post(from, "api/app-api/user/social", "&fuid=" + to.getUid() + "&action=" + action);
    }

    /** from likes to; the answer's each_other. */
    public static int like(UserInfo from, UserInfo to) throws Exception {
        String data = post(from, "api/app-api/user/social", "&fuid=" + to.getUid() + "&action=like");
        return new Gson().fromJson(data, JsonObject.class).get("each_other").getAsInt();
    }

    /** The hosts the stand-in offers user to greet (as MainActivity asks: 9 of them). */
    public static List<UserInfo> greetAnchors(UserInfo user) throws Exception {
        String data = post(user, "api/app-api/reco/greet_reco", "&size=9");
        return new Gson().fromJson(data, SayHiAnchors.class).getUsers();
    }

    /** The free-call anchors the stand-in offers user (as MainActivity asks: page 1, 3 of them). */
    public static List<UserInfo> freeAnchors(UserInfo user) throws Exception {
        String data = post(user, "api/app-api/chat/free_anchor_reco", "&page=1&size=3");
        return new Gson().fromJson(data, FreeAnchorData.class).getAnchorList();
    }

    private static String post(UserInfo from, String path, String form) throws Exception {
        Object token = UserEndpoints.user(from.getUid()).get("token");
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("uid=" + from.getUid() + "&token=" + token + form).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("data").toString();
        }
    }

    /** The data binding of type kind under view (bindings tag their root with R.id.gr or R.id.dataBinding). */
    public static <T> T binding(View view, Class<T> kind) {
        for (Object tag : new Object[] {view.getTag(R.id.gr), view.getTag(R.id.dataBinding)}) {
            if (kind.isInstance(tag)) {
                return kind.cast(tag);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = binding(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the view from its middle a half width to the right (like) or the left (pass). */
    public static void drag(View view, boolean right) {
        float x = view.getWidth() / 2f;
        float to = right ? view.getWidth() : 0f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + to) / 2f, 100f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, 100f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, 100f, 0));
    }

    public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        T found = what.get();
        while (found == null && System.currentTimeMillis() < end) {
            idleFor(0);
            found = what.get();
        }
        assertNotNull("waited 30 s", found);
        return found;
    }

    public static void idleFor(int seconds) throws InterruptedException {
        for (int i = 0; i <= seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
