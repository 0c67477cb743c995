package com.dradalio.app.ui.activity.main.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.UserEndpoints;
import com.dradalio.app.R;

/** Test steps of the me area: screens as the app starts them, their bindings, the stand-in's records. */
public final class MeSteps {
    private MeSteps() {
    }

    /** The screen the app last asked to start, built from that Intent and shown. */
    public static <T extends Activity> T start(Class<T> kind) {
        return open(kind, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> kind, Intent intent) {
        assertNotNull("no screen started", intent);
        if (!kind.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + kind.getName());
        }
        T activity = Robolectric.buildActivity(kind, intent).setup().get();
        idleFor(1);
        return activity;
    }

    /** Runs the main looper for about this many seconds, letting network replies land. */
    public static void idleFor(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles until what returns something other than null or false (at most 30 s), and returns it. */
    public static <T> T waitFor(String what, Supplier<T> check) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            idleFor(0.1);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Every data binding of type kind at or under view, in layout order. */
    public static <T> List<T> bindings(View view, Class<T> kind) {
        List<T> found = new ArrayList<>();
        collect(view, kind, found);
        return found;
    }

    public static <T> T binding(Activity activity, Class<T> kind) {
        List<T> found = bindings(activity.getWindow().getDecorView(), kind);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> void collect(View view, Class<T> kind, List<T> found) {
        for (int tag : new int[] {R.id.gr, R.id.dataBinding, R.id.bindView}) {
            if (kind.isInstance(view.getTag(tag))) {
                found.add(kind.cast(view.getTag(tag)));
                break;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), kind, found);
            }
        }
    }

    /** The texts the text views at or under view show. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The first text view at or under view that shows text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in's record of the user with uid. */
    public static Map<String, Object> stored(String uid) {
        Map<String, Object> user = UserEndpoints.user(uid);
        assertNotNull("no stored user " + uid, user);
        return user;
    }
}
