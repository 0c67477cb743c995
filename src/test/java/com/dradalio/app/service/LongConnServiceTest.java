package com.dradalio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.network.NetworkChangeDispatcher;
import app.session3.SessionCleaner;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.LongConnEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.alive.FrontTickResult;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.repo.im.KeepAliveRepo;
import com.dradalio.app.websocket.data.AliveStatus;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The long connection, started as LongConnService.start starts it (the Intent it sends runs the
 * service), against the stand-in's websocket: connect, ticks, pushes, and the reconnect rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LongConnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LongConnService> service;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** Runs LongConnService.start as the phone would: bind, then the started Intent. */
    private void start() {
        // The phone's part: binding creates the declared service and hands over its binder.
        service = Robolectric.buildService(LongConnService.class).create();
        Intent bind = new Intent(app, LongConnService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LongConnService.class), service.get().onBind(bind));
        LongConnService.start(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        service.withIntent(started).startCommand(0, 1);
    }

    private UserInfo signInAndConnect() throws Exception {
        UserInfo user = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        start();
        await(() -> status() == AliveStatus.Ready);
        return user;
    }

    @After
    public void stop() {
        service.destroy();
    }

    private static AliveStatus status() {
        return LongConnService.getConnector().getAliveStatus();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out, long connection " + status(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void connectsAnswersTicksAndHandsOnPushes() throws Exception {
        UserInfo user = signInAndConnect();
        assertEquals(1, LongConnEndpoints.openConnections(user.getUid()));
        FrontTickResult tick = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> KeepAliveRepo.INSTANCE.frontTick(true, false, true, false, cont));
        assertEquals(0, tick.getInCountingTime());
        Map<?, ?> seen = (Map<?, ?>) BackendServer.store().table(LongConnEndpoints.PRESENCE).get(user.getUid()).get("front_tick");
        assertEquals("1", seen.get("notify_permission"));
        assertEquals("0", seen.get("floating_permission"));

        Map<String, Object> arrive = new LinkedHashMap<>();
        arrive.put("coin", "260");
        LongConnEndpoints.push(user.getUid(), "/channel/pay_arrive", arrive);
        await(() -> "260".equals(UserSession.INSTANCE.getUserInfo().getCoin()));
    }

    @Test
    public void signedOutStaysDisabled() throws Exception {
        SessionCleaner.logout2();
        start();
        assertEquals(AliveStatus.Disable, status());
    }

    @Test
    public void reconnectsWhenTheServerGoes() throws Exception {
        UserInfo user = signInAndConnect();
        LongConnEndpoints.drop(user.getUid());
        await(() -> LongConnEndpoints.openConnections(user.getUid()) == 1 && status() == AliveStatus.Ready);
    }

    /** The network callback and the screen-on receiver that the service registered reconnect it. */
    @Test
    public void networkBackOrScreenOnReconnects() throws Exception {
        UserInfo user = signInAndConnect();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        NetworkChangeDispatcher callback = (NetworkChangeDispatcher) shadowOf(connectivity).getNetworkCallbacks().stream()
                .filter(NetworkChangeDispatcher.class::isInstance).findFirst().get();
        // The phone reports the current network once on registration.
        callback.onAvailable(network);

        for (Runnable reconnect : new Runnable[] {
                () -> callback.onAvailable(network),
                () -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON))}) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            shadowOf(connectivity).clearAllNetworks();
            LongConnEndpoints.drop(user.getUid());
            await(() -> status() == AliveStatus.Failure);
            // Without a network the dropped connection is not retried.
            Thread.sleep(500);
            assertEquals(AliveStatus.Failure, status());
            shadowOf(connectivity).addNetwork(network, info);
            shadowOf(connectivity).setActiveNetworkInfo(info);
            reconnect.run();
            await(() -> LongConnEndpoints.openConnections(user.getUid()) == 1 && status() == AliveStatus.Ready);
        }
    }
}
