/*
 * Reaches the sign-in screen by building Splash with two first-run settings off and following the
 * Intent it starts. Before each test, every content provider the manifest declares is created. The
 * static helpers openFromSplash, binding, waitFor and latestToastText are also used by the
 * phone-number tests. Each sign-in test taps a button, answers the screen started for result as
 * cancelled, and expects the R.string.ln toast with no further screen.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import androidx.databinding.ViewDataBinding;

import app.activation2.ActivationDataReader;
import app.binding.LoginHomeActivityBinding;
import app.storage2.AppSettings;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.SplashActivity;

/**
 * The sign-in screen as Splash opens it for a user with no session; its phone, Google and
 * Facebook buttons. The sign-in services are the served SDKs, which cannot reach their servers
 * here: a sign-in screen they open is answered as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** Plays the host's part: a process starts the providers its manifest declares. */
    @Before
    public void startDeclaredProviders() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Passing GET_PROVIDERS is what fills the providers array of the PackageInfo.
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            // Each provider class is loaded by name and created with its ProviderInfo. asSubclass
            // throws if the named class is not a ContentProvider.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    static LoginHomeActivity openFromSplash() {
        // Both settings are written before Splash is created, so its setup reads them.
        AppSettings.INSTANCE.put("app_first_open", false);
        AppSettings.INSTANCE.put("first_show_splash_guide", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let Splash's delayed work run before the did is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The device's activation (started by Splash) gives it a did; Facebook sign-in is offered by did.
        waitFor(() -> !ActivationDataReader.getInstance().getDid().isEmpty());
        // getNextStartedActivity pops the Intent, and the sign-in screen is built from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        LoginHomeActivity home = Robolectric.buildActivity(LoginHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** The screen's binding, kept on its root view. */
    static LoginHomeActivityBinding binding(View view) {
        // Depth-first search for the view tagged under R.id.gr with this screen's binding, or null
        // when none is found.
        if (view.getTag(R.id.gr) instanceof LoginHomeActivityBinding) {
            return (LoginHomeActivityBinding) view.getTag(R.id.gr);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LoginHomeActivityBinding found = binding(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (requests run on background threads), at most 30 s. */
    static void waitFor(BooleanSupplier done) {
        // idle runs only tasks already due and does not advance the clock. The loop returns
        // quietly after 30 s of wall time, so callers assert the condition themselves afterwards,
        // as the login-button test does.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast shown (the app's toasts are a card with one TextView). */
    static String latestToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        if (toast == null) return null;
        // The card is bound when its window shows it; Robolectric attaches no toast window.
        ((ViewDataBinding) toast.getView().getTag(R.id.gr)).executePendingBindings();
        View view = toast.getView();
        while (view instanceof ViewGroup) view = ((ViewGroup) view).getChildAt(0);
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString() : null;
    }

    @Test
    public void phoneButtonOpensCheckPhone() {
        LoginHomeActivity home = openFromSplash();
        binding(home.getWindow().getDecorView()).forgetButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CheckPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void googleSignInCancelledShowsFailure() {
        LoginHomeActivity home = openFromSplash();
        LoginHomeActivityBinding binding = binding(home.getWindow().getDecorView());
        binding.registerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // The register button starts its sign-in screen for result with request code 100. The same
        // Intent also heads the plain started list.
        assertEquals(100, signIn.requestCode);
        assertEquals(signIn.intent, shadowOf(home).getNextStartedActivity());
        // The answer is a cancel with an empty result Intent. The screen must then toast
        // R.string.ln, start nothing and stay open.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.ln), latestToastText());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void facebookSignInCancelledShowsFailure() {
        LoginHomeActivity home = openFromSplash();
        LoginHomeActivityBinding binding = binding(home.getWindow().getDecorView());
        // loginButton only has to become visible by the end of the wait. waitFor returns either
        // way, so visibility is asserted next.
        waitFor(() -> binding.loginButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding.loginButton.getVisibility());
        binding.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // This button's sign-in goes through com.facebook.FacebookActivity and is answered as
        // cancelled with null data.
        assertEquals("com.facebook.FacebookActivity", signIn.intent.getComponent().getClassName());
        assertEquals(signIn.intent, shadowOf(home).getNextStartedActivity());
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.ln), latestToastText());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
