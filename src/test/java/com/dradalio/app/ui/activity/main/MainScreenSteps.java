package com.dradalio.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.storage2.AppSettings;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.service.AssistProcessService;
import com.dradalio.app.ui.activity.SplashActivity;

/**
 * A signed-in user on the main screen, as from a phone's launcher: an account at the backend
 * stand-in whose session the app has stored, the launcher's SplashActivity, and MainActivity built
 * from the Intent the splash started. The system's part: binding AssistProcessService hands the
 * real service's binder, as a phone does for a declared service.
 */
public final class MainScreenSteps {

    /** The controller of the main screen open() built last (to pause, stop or resume it). */
    public static ActivityController<MainActivity> controller;

    private MainScreenSteps() {
    }

    /** Starts the backend stand-in once and points the app at it. */
    public static void startBackend() throws Exception {
        if (System.getProperty(NetService.BACKEND_PROPERTY) == null) {
            System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
        }
    }

    /** Signs up phone at the stand-in, stores its session, and opens the main screen from the launcher. */
    public static MainActivity signedIn(String phone) throws Exception {
        startBackend();
        StandInAccount.signIn(phone);
        return launch();
    }

    /** The launcher's SplashActivity with the stored session, then the MainActivity it starts. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.INSTANCE.put("app_first_open", false);
        AppSettings.INSTANCE.put("first_show_splash_guide", false);
        bindAssistService(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Builds MainActivity from an Intent the app started, as the system does. */
    public static MainActivity open(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1);
        return controller.get();
    }

    /** The main screen's page (tab fragment) of the given type. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The data binding of type kind whose root is view or a view under it (the bindings keep
     * themselves under R.id.dataBinding or R.id.gr).
     */
    public static <T> T binding(View view, Class<T> kind) {
        for (int key : new int[] {R.id.dataBinding, R.id.gr}) {
            if (kind.isInstance(view.getTag(key))) {
                return kind.cast(view.getTag(key));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = binding(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of list (its child view) that shows text, once the window lays the list out as a
     * phone draws it; null while no drawn row shows it.
     */
    public static View shownRow(View list, String text) {
        app.feature.post.PostTabTest.Check<TextView> shows = view -> view.isShown() && text.contentEquals(view.getText());
        layOut(list);
        View row = app.feature.post.PostTabTest.find(list, TextView.class, shows);
        // A row below the list's end is scrolled to, as a user does.
        RecyclerView.Adapter<?> adapter = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
        for (int position = 0; row == null && adapter != null && position < adapter.getItemCount(); position++) {
            ((RecyclerView) list).scrollToPosition(position);
            layOut(list);
            row = app.feature.post.PostTabTest.find(list, TextView.class, shows);
        }
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The drawn row of list that shows text, awaited (a row to tap or read, as a user does). */
    public static View row(View list, String text) {
        assertTrue("row " + text, await(() -> shownRow(list, text) != null));
        return shownRow(list, text);
    }

    /** The binding of type kind of a drawn row of list, awaited. */
    public static <T> T row(android.view.ViewGroup list, Class<T> kind) {
        java.util.List<T> found = new java.util.ArrayList<>();
        assertTrue("row " + kind.getSimpleName(), await(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
                T binding = list.getChildAt(i).isShown() ? binding(list.getChildAt(i), kind) : null;
                if (binding != null) {
                    found.add(binding);
                }
            }
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    /** Lays out the window that holds view at its size (the screen's, before it has one), as a phone draws it. */
    private static void layOut(View view) {
        View root = view.getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** What a phone's system does for bindService: the declared AssistProcessService's own binder. */
    static void bindAssistService(Application app) {
        Intent intent = new Intent(app, AssistProcessService.class);
        AssistProcessService service = Robolectric.buildService(AssistProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, AssistProcessService.class), service.onBind(intent));
    }

    /**
     * The text of the latest toast. Its data binding waits for the window to attach the view,
     * which Robolectric's toasts never do, so the binding is run here as attaching would run it.
     */
    public static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        if (view.getTag(R.id.gr) instanceof ViewDataBinding) {
            ((ViewDataBinding) view.getTag(R.id.gr)).executePendingBindings();
        }
        return text(view);
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper for seconds of its clock, letting background requests finish. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Idles the main looper until the condition holds, for at most 30 seconds. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        return true;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
