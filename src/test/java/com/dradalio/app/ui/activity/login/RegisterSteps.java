package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.device.JsonUtils;
import app.storage2.UserSession;
import backend.AccountEndpoints;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;

/** What the registration tests share: a signed-in new user, opening a screen, finding its views. */
final class RegisterSteps {

    private RegisterSteps() {
    }

    /**
     * Makes a new account on the stand-in by phone and code, and stores the answer in the app's
     * session as a code sign-in does. Returns the new uid.
     */
    static String signUp(String phone) {
        post("api/app-api/account/send_code", "phone=" + phone + "&code_type=register");
        String answer = post("api/app-api/account/register",
                "phone=" + phone + "&code=" + AccountEndpoints.lastCode(phone));
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        UserInfo user = JsonUtils.fromJson(data.toString(), UserInfo.class);
        UserSession.instance.saveUser(user, true);
        return user.getUid();
    }

    /** Signs the phone's account in again on another device: the stand-in hands out a new token. */
    static void signInElsewhere(String phone) {
        post("api/app-api/account/send_code", "phone=" + phone + "&code_type=login");
        post("api/app-api/account/login", "phone=" + phone + "&code=" + AccountEndpoints.lastCode(phone));
    }

    static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The data binding the screen inflated (its root carries it under R.id.gr or R.id.dataBinding). */
    static <T> T binding(Activity activity, Class<T> type) {
        T found = search(activity.getWindow().getDecorView(), view -> {
            Object tag = view.getTag(R.id.gr);
            if (!type.isInstance(tag)) {
                tag = view.getTag(R.id.dataBinding);
            }
            return type.isInstance(tag) ? type.cast(tag) : null;
        });
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    static <T extends View> T find(View root, Class<T> type) {
        T found = search(root, view -> type.isInstance(view) ? type.cast(view) : null);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T> T search(View view, java.util.function.Function<View, T> test) {
        T hit = test.apply(view);
        if (hit != null) {
            return hit;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hit = search(group.getChildAt(i), test);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The next screen that activity (or the app) starts once its request is answered. */
    static Intent awaitNext(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        if (next[0] == null) {
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            throw new AssertionError("no next screen from " + activity.getClass().getSimpleName()
                    + (toast == null ? "" : ", toast: " + find(toast.getView(), android.widget.TextView.class).getText()));
        }
        return next[0];
    }
}
