/*
 * Drives remote config through the app's normal start and uses ChatConfig2's heartbeat interval as
 * the sign that a fetched value arrived. The tests change the served control/time value with
 * heartBeat, then wait with await until the reader shows it: after the first fetch, after half an
 * hour of looper time, and after an insert on the fetch URI. A second test cuts the network and
 * checks that a fetch leaves the value as it was.
 */
package com.dradalio.app.sns.feature.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ChatConfig2;
import backend.BackendServer;
import backend.ConfigEndpoints;
import cloudconfig.ConfigSync;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

/**
 * Remote config from the app's start (AppInitializer → ConfigInitializer → CloudConfigProvider →
 * ConfigManager) against the stand-in's config endpoint, and a changed value reaching its reader.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
        // Seeds the served interval at 7 before anything fetches; the first test waits for exactly
        // this value.
        heartBeat(7);
    }

    private static void heartBeat(int seconds) {
        ConfigEndpoints.setValue("control", "time", Map.of("upload_heart_beat_interval", seconds));
    }

    /**
     * Polls the condition, idling the main looper and sleeping 50 ms between tries so work off the
     * main looper gets real time too; after 30 s of wall clock it fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void fetchedAtStartRefreshedAndWokenThroughTheProvider() throws Exception {
        // Fetched at the start, through the provider that ConfigInitializer wakes.
        await(() -> ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds() == 7);
        assertTrue(ConfigSync.INSTANCE.getStarted());

        // A changed value arrives with the periodic refresh, half an hour later.
        heartBeat(9);
        // Waiting until no fetch is pending means the value 9 comes from a fresh fetch rather than
        // one already in flight.
        await(() -> ConfigManager.INSTANCE.getPendingFetch() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        await(() -> ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds() == 9);

        // Another process wakes the fetch through the provider.
        heartBeat(11);
        await(() -> ConfigManager.INSTANCE.getPendingFetch() == null);
        // An empty insert on the fetch update URI is the wake signal; no values are needed.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ConfigSync.INSTANCE.getFetchUpdateUri(), new ContentValues());
        await(() -> ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds() == 11);
    }

    @Test
    public void offlineFetchSendsNothing() throws Exception {
        await(() -> ConfigManager.INSTANCE.getPendingFetch() == null && ConfigManager.INSTANCE.getInitialized());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network info makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds();
        // The served value goes up by one, say from 7 to 8, so an unchanged reading afterwards
        // shows the fetch brought nothing in.
        heartBeat(before + 1);
        ConfigManager.INSTANCE.fetchConfig();
        // An online fetch stays pending until it answers.
        assertEquals(null, ConfigManager.INSTANCE.getPendingFetch());
        // Two seconds of looper time let anything the fetch queued run before the value is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, ChatConfig2.INSTANCE.getHeartBeatIntervalSeconds());
    }
}
