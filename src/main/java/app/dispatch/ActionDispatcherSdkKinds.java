package app.dispatch;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.evroren.app.date_select.timepicker.DateTimePicker;
import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;
import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;
import com.dradalio.app.utils.SpannableMessageBuilder;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.InstrumentData;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import app.chat.alert.BasePushActivity;
import app.anr.AnrDetector;
import app.anr.AnrReporter;
import camera.SurfaceReleaser;
import app.jalrinia.JalriNiaResponseHandler;
import color.ColorHelper;
import crashhandler.CrashHandler;
import app.fensatix.FensaTix;
import androidx.sqlite.db.SupportSQLiteDatabase;
import database.DatabaseStatement;
import datafilter.DataFilterManager;
import eventcontrol.EventControlManager;
import extensions.ContextKt;
import androidx.arch.core.util.Function;
import app.im.MessageListFlow;
import instrument.InstrumentFiles;
import instrument.InstrumentFlags;
import instrument.ReportFileFilters;
import app.call.livechat.LanguageSelectSpan;
import logging.InternalLogger;
import reporting.ReportCallback;
import reporting.RequestBatch;
import settings.SettingsCallback;
import settings.SettingsFeature;
import app.splash.SplashScreenCompat;
import kotlin.jvm.internal.Intrinsics;
import toggle.FeatureToggle;
import tracking.ActivityTracker;
import app.util.AppUtils;
import app.util.PayUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kinds that R8 had merged into ActionDispatcher from the Facebook SDK, ExoPlayer, CameraX and
 * SQLite (their libraries keep their own copies; the targets here are their shrunk names). Nothing
 * in the app builds an instance of these kinds, so this file stays out of the build. The kind fixed
 * at construction picks the branch in d and apply; a kind that a switch does not list falls into
 * its default branch. No constant exists for kind 5, so the case 5 branch of apply is reached only
 * through a directly constructed instance.
 */
public final class ActionDispatcherSdkKinds implements Function, androidx.camera.core.l_2.d_2,
    FeatureManager.a_2, FacebookSdk.GraphRequestCreator,
    ListenerSet.IterationFinishedEvent, Bundleable.Creator,
    Consumer, DrmSessionManager.DrmSessionReference {

    public static final ActionDispatcherSdkKinds FACTORY_0 = new ActionDispatcherSdkKinds(0);
    public static final ActionDispatcherSdkKinds FACTORY_1 = new ActionDispatcherSdkKinds(1);
    public static final ActionDispatcherSdkKinds FACTORY_3 = new ActionDispatcherSdkKinds(3);
    public static final ActionDispatcherSdkKinds FACTORY_6 = new ActionDispatcherSdkKinds(6);
    public static final ActionDispatcherSdkKinds FACTORY_7 = new ActionDispatcherSdkKinds(7);
    public static final ActionDispatcherSdkKinds FACTORY_16 = new ActionDispatcherSdkKinds(16);
    public static final ActionDispatcherSdkKinds FACTORY_17 = new ActionDispatcherSdkKinds(17);
    public static final ActionDispatcherSdkKinds FACTORY_18 = new ActionDispatcherSdkKinds(18);
    public static final ActionDispatcherSdkKinds FACTORY_19 = new ActionDispatcherSdkKinds(19);
    public static final ActionDispatcherSdkKinds FACTORY_20 = new ActionDispatcherSdkKinds(20);
    public static final ActionDispatcherSdkKinds FACTORY_21 = new ActionDispatcherSdkKinds(21);
    public static final ActionDispatcherSdkKinds FACTORY_22 = new ActionDispatcherSdkKinds(22);
    public static final ActionDispatcherSdkKinds FACTORY_23 = new ActionDispatcherSdkKinds(23);
    public static final ActionDispatcherSdkKinds FACTORY_24 = new ActionDispatcherSdkKinds(24);
    public static final ActionDispatcherSdkKinds FACTORY_25 = new ActionDispatcherSdkKinds(25);
    public static final ActionDispatcherSdkKinds FACTORY_26 = new ActionDispatcherSdkKinds(26);
    public static final ActionDispatcherSdkKinds FACTORY_27 = new ActionDispatcherSdkKinds(27);
    public static final ActionDispatcherSdkKinds FACTORY_28 = new ActionDispatcherSdkKinds(28);
    public static final ActionDispatcherSdkKinds FACTORY_29 = new ActionDispatcherSdkKinds(29);
    public final int kind;
    public ActionDispatcherSdkKinds(int kind) { this.kind = kind; }

    @Override
    public void c(androidx.camera.core.o_2 surfaceRequest) {
        // Setting the default buffer size makes buffers the producer does not size itself match
        // the requested resolution. Detaching leaves the texture unbound to any GL context.
        SurfaceTexture texture = new SurfaceTexture(0);
        Size resolution = surfaceRequest.b;
        texture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        Executor executor = androidx.activity.l_2.e();
        SurfaceReleaser releaser = new SurfaceReleaser(surface, texture);
        surfaceRequest.a(surface, executor, releaser);
    }

    @Override
    public GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject body, GraphRequest.b_2 callback) {
        FacebookSdk sdk = FacebookSdk.a;
        return GraphRequest.j.j(accessToken, graphPath, body, callback);
    }

    /**
     * Receives whether a feature is enabled. Most kinds act only when v is true and undo nothing
     * on false. In guarded branches the work is skipped while FensaTix ignores the class, and a
     * throwable is reported against that class instead of reaching the caller.
     */
    @Override
    public void d(boolean v) {
        switch (kind) {
            case 17 -> {
                FacebookSdk sdk = FacebookSdk.a;
                if (v && !FensaTix.isIgnored(SettingsFeature.class)) {
                    try {
                        FetchedAppSettingsManager manager = FetchedAppSettingsManager.a;
                        SettingsCallback callback = new SettingsCallback();
                        // The callback is added before c() runs, so it is in place for that call.
                        // Each true call adds another SettingsCallback.
                        FetchedAppSettingsManager.e.add(callback);
                        FetchedAppSettingsManager.c();
                    } catch (Throwable th) {
                        FensaTix.reportCrash(th, SettingsFeature.class);
                    }
                }
            }
            case 18 -> {
                FacebookSdk sdk = FacebookSdk.a;
                if (v) {
                    // Only ever set to true here; a later false leaves the flag as it is.
                    FacebookSdk.n = true;
                }
            }
            case 20 -> {
                if (v) {
                    DataFilterManager manager = DataFilterManager.INSTANCE;
                    if (!FensaTix.isIgnored(DataFilterManager.class)) {
                        try {
                            // The flag is set before initialize, so initialize runs with it
                            // already true, and it stays true if initialize throws.
                            DataFilterManager.enabled = true;
                            manager.initialize();
                        } catch (Throwable th) {
                            FensaTix.reportCrash(th, DataFilterManager.class);
                        }
                    }
                }
            }
            case 21 -> {
                if (v) {
                    EventControlManager manager = EventControlManager.INSTANCE;
                    if (!FensaTix.isIgnored(EventControlManager.class)) {
                        try {
                            // Same order as kind 20.
                            EventControlManager.enabled = true;
                            manager.initialize();
                        } catch (Throwable th) {
                            FensaTix.reportCrash(th, EventControlManager.class);
                        }
                    }
                }
            }
            case 22 -> {
                if (v) {
                    try {
                        // keeps the JSONException handler below acceptable to the compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        JalriNiaResponseHandler jalriNiaResponseHandler =
                            JalriNiaResponseHandler.instance;
                        Object tag = GraphRequest.m;
                        FacebookSdk sdk = FacebookSdk.a;
                        // GET request to the value of FacebookSdk.b() followed by
                        // "/jalrinia_settings", with no access token and the cloud bridge
                        // handler as its callback.
                        GraphRequest request = new GraphRequest(null, Intrinsics.stringPlus(
                                FacebookSdk.b(), "/jalrinia_settings"), null,
                            HttpMethod.GET, jalriNiaResponseHandler, null, 32);
                        InternalLogger.Companion logger = InternalLogger.Companion;
                        FacebookSdk.k(LoggingBehavior.APP_EVENTS);
                        request.d();
                    } catch (JSONException e) {
                        InternalLogger.Companion logger = InternalLogger.Companion;
                        LoggingBehavior appEvents = LoggingBehavior.APP_EVENTS;
                        ContextKt.handleException(e);
                        FacebookSdk sdk = FacebookSdk.a;
                        FacebookSdk.k(appEvents);
                    }
                }
            }
            case 23 -> {
                FeatureToggle toggle = FeatureToggle.INSTANCE;
                if (v) {
                    ActivityTracker tracker = ActivityTracker.INSTANCE;
                    if (!FensaTix.isIgnored(ActivityTracker.class)) {
                        try {
                            // ActivityTracker.enabled follows v in both directions, so a false
                            // call turns it off again.
                            ActivityTracker.enabled.set(true);
                        } catch (Throwable th) {
                            FensaTix.reportCrash(th, ActivityTracker.class);
                        }
                    }
                } else {
                    ActivityTracker tracker = ActivityTracker.INSTANCE;
                    if (!FensaTix.isIgnored(ActivityTracker.class)) {
                        try {
                            ActivityTracker.enabled.set(false);
                        } catch (Throwable th) {
                            FensaTix.reportCrash(th, ActivityTracker.class);
                        }
                    }
                }
            }
            case 24 -> {
                if (v) {
                    CrashHandler.Companion companion = CrashHandler.Companion;
                    // Pending reports are sent before the handler is installed, all under the
                    // companion's lock. The instance check makes repeat calls log a warning
                    // instead of installing a second handler whose previous handler would be the
                    // first one.
                    synchronized (companion) {
                        FacebookSdk sdk = FacebookSdk.a;
                        if (FacebookSdk.c()) {
                            companion.sendPendingReports();
                        }
                        if (CrashHandler.instance != null) {
                            CrashHandler.Companion current = CrashHandler.Companion;
                            Log.w(CrashHandler.TAG, "Already enabled!");
                        } else {
                            // The existing default handler is passed to the new CrashHandler,
                            // which then becomes the process default.
                            Thread.UncaughtExceptionHandler previousHandler =
                                Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(
                                CrashHandler.instance = new CrashHandler(previousHandler, null));
                        }
                    }
                    FeatureManager featureManager = FeatureManager.a;
                    if (FeatureManager.c(FeatureManager.Feature.FensaTix)) {
                        // Set whether or not reports are uploaded. The upload also needs
                        // FacebookSdk.c() true and e_2.C() false.
                        InstrumentFlags.enabled = true;
                        if (FacebookSdk.c() && !com.facebook.internal.e_2.C()) {
                            File reportsDirectory = InstrumentFiles.getReportsDirectory();
                            // A missing directory and a failed listing both end as an empty array,
                            // so the loop never sees null.
                            File[] fileArr = reportsDirectory == null ? new File[0]
                                : reportsDirectory.listFiles(ReportFileFilters.fensaTixFilter);
                            if (fileArr == null) {
                                fileArr = new File[0];
                            }
                            ArrayList<GraphRequest> arrayList = new ArrayList<>();
                            for (File file : fileArr) {
                                InstrumentData data = InstrumentData.a_2.a(file);
                                // Only reports for which b() is true become requests, one request
                                // per file.
                                if (data.b()) {
                                    JSONObject body = new JSONObject();
                                    try {
                                        body.put("crash_shield", data.toString());
                                        GraphRequest.c_2 requestFactory = GraphRequest.j;
                                        FacebookSdk sdk = FacebookSdk.a;
                                        // The path is FacebookSdk.b() plus "/instruments", so a
                                        // value "X" gives "X/instruments".
                                        String format = String.format(
                                            "%s/instruments", Arrays.copyOf(
                                                new Object[]{FacebookSdk.b()},
                                                1));

                                        GraphRequest request = requestFactory.j(null,
                                            format, body,
                                            new ReportCallback(data));
                                        arrayList.add(request);

                                    } catch (JSONException ignored) {
                                        // a report that cannot be encoded is skipped
                                    }
                                }
                            }
                            // All requests go out in one batch. With no reports, no batch is sent.
                            if (!arrayList.isEmpty()) {
                                RequestBatch batch = new RequestBatch(arrayList);
                                GraphRequest.j.d(batch);
                            }
                        }
                        FensaTix shield = FensaTix.INSTANCE;
                        // Set last, after the batch is handed off, and also when no upload took
                        // place.
                        FensaTix.enabled = true;
                    }
                    FeatureManager threadCheckManager = FeatureManager.a;
                    FeatureManager.c(FeatureManager.Feature.ThreadCheck);
                }
            }
            default -> {
                if (v) {
                    AnrReporter anrReporter = AnrReporter.INSTANCE;
                    Class<AnrReporter> cls = AnrReporter.class;
                    // The class lock and getAndSet on isSending let only the first true call send
                    // ANR reports and start the detector. isSending is never cleared here, so
                    // later calls do nothing.
                    synchronized (cls) {
                        if (!FensaTix.isIgnored(cls)) {
                            try {
                                AtomicBoolean atomicBoolean = AnrReporter.isSending;
                                if (!atomicBoolean.getAndSet(true)) {
                                    FacebookSdk sdk = FacebookSdk.a;
                                    if (FacebookSdk.c()) {
                                        AnrReporter.sendAnrReports();
                                    }

                                    AnrDetector anrDetector = AnrDetector.INSTANCE;
                                    if (!FensaTix.isIgnored(AnrDetector.class)) {
                                        try {
                                            // Runs reportRunnable at once and then every 500 ms.
                                            // Under scheduleAtFixedRate, one run that throws
                                            // suppresses all later runs.
                                            AnrDetector.scheduler.scheduleAtFixedRate(
                                                AnrDetector.reportRunnable, 0L, 500,
                                                TimeUnit.MILLISECONDS);
                                        } catch (Throwable th) {
                                            FensaTix.reportCrash(th, AnrDetector.class);
                                        }
                                    }
                                }
                            } catch (Throwable th2) {
                                FensaTix.reportCrash(th2, cls);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void accept(Object obj) { ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded(); }

    @Override
    public Object apply(Object obj) {
        return switch (kind) {
            case 0 -> {
                // Void has no instances, so only null passes this cast and any other argument
                // throws ClassCastException. The result is always TRUE.
                final Void ignored = (Void) obj;
                yield Boolean.TRUE;
            }
            case 1 -> {
                final Void ignored = (Void) obj;
                yield Boolean.TRUE;
            }
            case 5 -> ((SupportSQLiteDatabase) obj).getState();
            case 6 -> ((SupportSQLiteDatabase) obj).getPath();
            // Any kind other than 0, 1, 5 and 6 treats the argument as a DatabaseStatement and
            // returns what execute() gives.
            default -> ((DatabaseStatement) obj).execute();
        };
    }

    /**
     * Ignores kind, as do invoke and release; every instance forwards to the same call.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) { return AudioAttributes.a(bundle); }

    @Override
    public void invoke(Object obj, FlagSet flagSet) { DefaultAnalyticsCollector.i0((AnalyticsListener) obj, flagSet); }

    @Override
    public void release() { com.google.android.exoplayer2.drm.h_2.a(); }
}
