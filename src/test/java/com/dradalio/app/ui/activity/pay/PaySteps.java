package com.dradalio.app.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.PaySdk;
import app.binding.PayActivityBinding;
import app.extensions.ConfigHolder;
import app.util.PayUtilsKt;
import com.dradalio.app.utils.PayScene;

import backend.BackendServer;
import backend.PayEndpoints;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** Test steps of the pay screens: the stand-ins set up, a screen opened from its Intent, waits. */
public final class PaySteps {
    private PaySteps() {
    }

    /**
     * Plays the host's part at the process start, which Robolectric leaves out: the providers the
     * manifest declares start (androidx.startup adds the Google Play and checkout channels) before
     * the app's onCreate hands the pay SDK its channels, so that hand-over runs again after them.
     */
    public static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        PaySdk.init(app, ConfigHolder.config, "google_play");
    }

    /** The backend stand-in, and a Play store that lists the stand-in's goods (buying still fails). */
    public static void startStandIns() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
        BillingClientImpl.storeProducts.clear();
        for (String sku : new String[] {"coins_100", "coins_550", "coins_1200", "package_499"}) {
            BillingClientImpl.storeProducts.add(new SkuDetails("{\"productId\":\"" + sku
                    + "\",\"type\":\"inapp\",\"price\":\"$1\",\"price_amount_micros\":1000000}"));
        }
        PayEndpoints.goods(BackendServer.store());
    }

    /** The pay page, opened as the app opens it ("too few coins" and the me tab use this Intent). */
    public static PayActivity openPayPage() {
        Application app = RuntimeEnvironment.getApplication();
        PayUtilsKt.startPayActivity(app, PayScene.MeCharge);
        PayActivity pay = open(PayActivity.class, shadowOf(app).getNextStartedActivity());
        await("goods", () -> pay.viewModel.goodsLive.getValue() != null);
        return pay;
    }

    /** Picks the good at index on the pay page; returns the pay screen the pay SDK starts for its order. */
    public static ShadowActivity.IntentForResult pick(PayActivity pay, int index) {
        tapGood(pay, index);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await("pay screen", () -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && started[0].requestCode != -1);
        return started[0];
    }

    /** Taps the drawn row of the good at index (it shows its coins), a while after any earlier tap. */
    public static void tapGood(PayActivity pay, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String coins = pay.viewModel.goodsLive.getValue().get(index).getCoin();
        MainScreenSteps.row(binding(pay, PayActivityBinding.class).recyclerView, coins).performClick();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The data binding the screen inflated (its root carries it under R.id.gr or R.id.dataBinding). */
    public static <T> T binding(Activity activity, Class<T> type) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            for (Object tag : new Object[] {view.getTag(com.dradalio.app.R.id.gr), view.getTag(com.dradalio.app.R.id.dataBinding)}) {
                if (type.isInstance(tag)) {
                    return type.cast(tag);
                }
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    views.add(group.getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Idles the main looper until the condition holds (at most 30 seconds); fails otherwise. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
