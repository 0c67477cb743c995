/*
 * Checks that DradaLioApp's start depends on the process name. Robolectric creates the app as the
 * main process for each test; the first test checks the side effect each init step leaves behind.
 * The other tests rename the process, call onCreate again, and compare the static configs captured
 * beforehand by identity: a new object means the step ran again, the same object means it was
 * skipped.
 */
package com.dradalio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

import activation.ActivationManager;
import app.config2.SdkConfig;
import app.config5.CacheConfig;
import app.config5.GlobalConfig;
import app.factory.AppHost;
import app.frame.image.ImageRequestBuilder;
import app.offline.OfflineManager;
import app.offline.OfflineSettings;
import app.params.ReportParams;
import app.remote.config.ConfigSettings;
import app.remoteconfig.RequestConfig;
import app.ui.panel.EmojiUtils;
import app.util.AppUtils;
import backend.BackendServer;
import cloudconfig.ConfigSync;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.statistics.db.StatisticsDataBase;
import download.DownloadDispatcher;
import reflect.ServiceClassHolder;

/** DradaLioApp's start: the main process runs initComponents, ":assist" runs onDeferredInit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void mainProcessRunsEveryInitStep() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DradaLioApp);
        assertTrue(AppUtils.INSTANCE.isMainProcess(app));
        assertNotNull(GlobalConfig.cacheConfig);
        // The config holders must have been given these server paths by initComponents.
        assertEquals("api/appconfig/config/get", ConfigSync.INSTANCE.getHolder().serverPath);
        assertNotNull(ReportParams.config);
        assertTrue(OfflineManager.isReady);
        assertEquals("api/log/addlogs", AppHost.getConfig().path);
        // Activation's app key is expected to be the Activation service's host string.
        assertEquals(NetService.Activation.getHost(), ActivationManager.getInstance().config.appKey);
        assertSame(ImageRequestBuilder.class, ServiceClassHolder.serviceClass);
        // The emoji list must hold one entry per code of the emoji_code array resource, looked up
        // by name in the app's package.
        int emojiCodes = app.getResources().getIntArray(
                app.getResources().getIdentifier("emoji_code", "array", app.getPackageName())).length;
        assertEquals(emojiCodes, EmojiUtils.emojiList.size());
        // The download store loads its unfinished tasks through Room on a background thread.
        assertTrue(DownloadDispatcher.INSTANCE.getDbLoaded().block(10_000));
        // The count only has to be readable: any non-negative number shows the database opened and
        // a query ran.
        assertTrue(StatisticsDataBase.Companion.getInstance().statisticsDao().getCount() >= 0);
    }

    @Test
    public void assistProcessTakesTheDeferredPath() {
        Application app = RuntimeEnvironment.getApplication();
        // Captured from the main-process start, to be compared by identity after the second
        // onCreate.
        CacheConfig cacheConfig = GlobalConfig.cacheConfig;
        ConfigSettings remoteConfig = ConfigSync.INSTANCE.getHolder();
        RequestConfig reportConfig = ReportParams.config;
        OfflineSettings offlineConfig = OfflineManager.resourceConfig;
        SdkConfig activationConfig = ActivationManager.getInstance().config;

        // The ":assist" suffix makes isMainProcess false, so onCreate takes the deferred path.
        ShadowApplication.setProcessName(app.getPackageName() + ":assist");
        app.onCreate();
        // Idling the main looper runs the init work that onCreate posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppUtils.INSTANCE.isMainProcess(app));
        assertNotSame(cacheConfig, GlobalConfig.cacheConfig);
        assertNotSame(remoteConfig, ConfigSync.INSTANCE.getHolder());
        assertNotSame(reportConfig, ReportParams.config);
        assertNotSame(offlineConfig, OfflineManager.resourceConfig);
        // Activation, pay and IM set-up belong to the main process only.
        assertSame(activationConfig, ActivationManager.getInstance().config);
    }

    @Test
    public void otherProcessesRunNoStep() {
        Application app = RuntimeEnvironment.getApplication();
        CacheConfig cacheConfig = GlobalConfig.cacheConfig;
        ConfigSettings remoteConfig = ConfigSync.INSTANCE.getHolder();

        // Neither the main name nor ":assist", so onCreate must leave every config object in
        // place.
        ShadowApplication.setProcessName(app.getPackageName() + ":push");
        app.onCreate();

        assertSame(cacheConfig, GlobalConfig.cacheConfig);
        assertSame(remoteConfig, ConfigSync.INSTANCE.getHolder());
    }
}
