package com.dradalio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.config.ChatConfig2;
import app.network.NetworkChangeDispatcher;
import app.socket.BaseUrlProvider;
import app.socket.WebSocketConnector;
import app.session3.SessionCleaner;
import backend.BackendServer;
import backend.ConfigEndpoints;
import backend.LongConnEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.alive.FrontTickResult;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.repo.im.KeepAliveRepo;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.main.me.UpgradeLevelActivity;
import com.dradalio.app.websocket.data.AliveStatus;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * The long connection against the stand-in's websocket: from the launcher's main screen (connect,
 * front ticks, a push), then from LongConnService.start (the Intent it sends runs the
 * service) the rules it rests on: signed out, one socket, reconnecting.
 */
@RunWith(RobolectricTestRunner.class)
public class LongConnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LongConnService> service;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
        // A front tick every second.
        ConfigEndpoints.setValue("control", "time", Map.of("upload_heart_beat_interval", 1));
    }

    /** The phone's part: binding creates the declared service and hands over its binder. */
    private void bindService() {
        service = ImSteps.bound(app);
    }

    /** Runs the service from the Intent that LongConnService.start sent once bound. */
    private void runStartedService() {
        shadowOf(Looper.getMainLooper()).idle();
        ImSteps.runStarted(app, service);
    }

    private void start() {
        bindService();
        LongConnService.start(app);
        runStartedService();
    }

    private UserInfo signInAndConnect() throws Exception {
        UserInfo user = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        start();
        await(() -> status() == AliveStatus.Ready);
        return user;
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The args of the user's last front tick, as the stand-in saw them. */
    private static Map<?, ?> frontTick(UserInfo user) {
        Map<String, Object> presence = BackendServer.store().table(LongConnEndpoints.PRESENCE).get(user.getUid());
        return presence == null ? null : (Map<?, ?>) presence.get("front_tick");
    }

    private static AliveStatus status() {
        return LongConnService.getConnector().getAliveStatus();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out, long connection " + status(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** With no stand-in named, the long connection asks the server the app's other requests go to, over HTTPS. */
    @Test
    public void withNoBackendSetTheLongConnectionAsksTheProductionServer() {
        String standIn = System.clearProperty(NetService.BACKEND_PROPERTY);
        try {
            assertEquals(NetService.User.getHost(), BaseUrlProvider.INSTANCE.invoke() + "/api/app-api/user/");
        } finally {
            System.setProperty(NetService.BACKEND_PROPERTY, standIn);
        }
    }

    /** From the launcher: the main screen starts the connection, and a pushed level opens its screen. */
    @Test
    public void mainScreenConnectsAndHandsOnPushes() throws Exception {
        UserInfo user = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        bindService();
        MainActivity main = MainScreenSteps.launch();
        runStartedService();
        await(() -> status() == AliveStatus.Ready);
        assertEquals(1, LongConnEndpoints.openConnections(user.getUid()));

        LongConnEndpoints.push(user.getUid(), "/channel/user_uplevel", Map.of("level", 5, "exp", 0));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UpgradeLevelActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(5, next[0].getIntExtra("level", 0));
    }

    /** The front tick (KeepAliveRepo) goes out with the configured interval and is answered. */
    @Test
    public void frontTickIsAnswered() throws Exception {
        UserInfo user = signInAndConnect();
        // A config fetch that an earlier test left waiting on its main looper (reset with that
        // test) never ends and blocks every later one: this app's start fetches afresh.
        ConfigManager.INSTANCE.setPendingFetch(null);
        ConfigManager.INSTANCE.fetchConfig();
        await(() -> ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds() == 1);
        FrontTickResult tick = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> KeepAliveRepo.INSTANCE.frontTick(true, false, true, false, cont));
        assertEquals(0, tick.getInCountingTime());
        assertEquals("1", frontTick(user).get("interval"));
        assertEquals("1", frontTick(user).get("notify_permission"));
        assertEquals("0", frontTick(user).get("floating_permission"));
    }

    @Test
    public void signedOutStaysDisabled() throws Exception {
        SessionCleaner.logout();
        start();
        assertEquals(AliveStatus.Disable, status());
    }

    /** A second connect while the first fetches the address (the main screen's reconnect) opens no second socket. */
    @Test
    public void racingConnectsOpenOneSocket() throws Exception {
        UserInfo user = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        start();
        LongConnService.getConnector().send("1");
        await(() -> status() == AliveStatus.Ready);
        Thread.sleep(500);
        assertEquals(1, LongConnEndpoints.openConnections(user.getUid()));
    }

    /** A reconnect with the cached address that waits on the lock behind a disconnect opens no socket after it. */
    @Test
    public void disconnectStopsAWaitingReconnect() throws Exception {
        UserInfo user = signInAndConnect();
        WebSocketConnector connector = LongConnService.getConnector();
        Field lock = WebSocketConnector.class.getDeclaredField("connectMutex");
        lock.setAccessible(true);
        Mutex mutex = (Mutex) lock.get(connector);
        Method connect = WebSocketConnector.class.getDeclaredMethod("connectInternal", String.class, Continuation.class);
        connect.setAccessible(true);
        // Held here so the close waits on the lock first and the reconnect behind it; unconfined,
        // the reconnect runs on the thread whose unlock hands it the lock.
        assertTrue(mutex.tryLock(null));
        connector.disconnect();
        Thread.sleep(500);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, (scope, cont) -> {
            try {
                return connect.invoke(connector, "1", cont);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        mutex.unlock(null);
        Thread.sleep(2000);
        assertEquals(AliveStatus.Disable, status());
        assertEquals(0, LongConnEndpoints.openConnections(user.getUid()));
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
