/*
 * Holds a target and an argument captured at construction and forwards them, together with the
 * callback's own parameters, to the routine behind whichever interface method is called. These
 * routines cover track-info factories, uploader critical sections, player analytics events,
 * billing product lookups, Room statement binding, model download completion, future resolvers,
 * purchase logging and Remote Config task continuations. Methods that switch on kind send every
 * unlisted kind to their default branch. Every method casts target and arg, so the types must
 * match the constructor that set kind. Beyond its three final fields the instance holds no state.
 */
package app.dispatch;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.util.BillingResult;
import app.log2.AppLogger;
import app.pay.googleplay.GooglePaySubscriptionService;
import app.fensatix.FensaTix;
import appsettings.AppSettings;
import appsettings.SettingsManager;
import androidx.arch.core.util.Function;
import auth.TokenHandler;
import camera.CameraHost;
import camera.CameraLog;
import camera.CancelFutureTask;
import camera.CaptureBundleFactory;
import camera.CaptureImageListener;
import cameraimpl.CaptureStageBundle;
import compat.InitTask;
import devicequirks.DeviceQuirks;
import devicequirks.RotationQuirk;
import download.DownloadTask;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture;
import futureutil.ChainingFuture;
import futureutil.FunctionAdapter;
import futureutil.FutureChain;
import futureutil.FutureUtils;
import futureutil.ImmediateFutures;
import interop.RequestOptions;
import ml.Model;
import purchase.PurchaseLogger;
import purchase.PurchaseTracker;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;
import usersettings.UserSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// Callback shared by many call sites; kind, set by the constructor used, selects the behaviour.
public final class SwitchCallback implements
        CallbackToFutureAdapter.Resolver, Config.b_2,
        Function, GraphRequest.d_2, PurchaseTracker.Callback,
        DownloadTask.Callback, SettingsManager.Callback,
        Continuation, DefaultTrackSelector.TrackInfo.Factory, ListenerSet.Event,
        ListenerSet.IterationFinishedEvent, SynchronizationGuard.CriticalSection {

    /**
     * Second constructor argument; it is cast back to its type by the method serving this kind.
     */
    public final Object arg;
    /**
     * First constructor argument, cast back in the same way.
     */
    public final Object target;
    /**
     * Codes set by the constructors: 0 to 5 for camera work, 7 to 13 for login, purchase,
     * settings, model and upload, 14 to 26 for player analytics and track selection, and 27 for
     * the config fetch.
     */
    public final int kind;

    /**
     * Kind 3 serves the takePictureInternal branch of attachCompleter.
     */
    public SwitchCallback(androidx.camera.core.h_2 target, androidx.camera.core.h_2.i_2 arg) {
        this.kind = 3;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 4 serves the initializeCameraX branch of attachCompleter.
     */
    public SwitchCallback(androidx.camera.lifecycle.c_2 target, CameraHost arg) {
        this.kind = 4;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 5 reaches attachCompleter's default branch, provideSurface.
     */
    public SwitchCallback(androidx.camera.view.e_2 target, Surface arg) {
        this.kind = 5;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 9 is read by onCompleted.
     */
    public SwitchCallback(AppSettings target, String arg) {
        this.kind = 9;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AccessToken target, TokenHandler arg) {
        this.kind = 7;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 10 is used by onComplete.
     */
    public SwitchCallback(ModelManager.a_2 target, Model arg) {
        this.kind = 10;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(GetTokenLoginMethodHandler target, LoginClient.Request arg) {
        this.kind = 11;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 12 takes the Iterable branch of execute.
     */
    public SwitchCallback(Uploader target, Iterable arg) {
        this.kind = 12;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 13 takes execute's default branch.
     */
    public SwitchCallback(Uploader target, Map arg) {
        this.kind = 13;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kinds 14 to 20 and 22 to 24 each pair an EventTime with one payload type for
     * invoke(listener).
     */
    public SwitchCallback(AnalyticsListener.EventTime target, DeviceInfo arg) {
        this.kind = 16;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, PlaybackParameters arg) {
        this.kind = 17;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, Player.Commands arg) {
        this.kind = 22;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, Tracks arg) {
        this.kind = 19;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, AudioAttributes arg) {
        this.kind = 23;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, Metadata arg) {
        this.kind = 18;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, CueGroup arg) {
        this.kind = 24;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, TrackSelectionParameters arg) {
        this.kind = 14;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, VideoSize arg) {
        this.kind = 15;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(AnalyticsListener.EventTime target, List arg) {
        this.kind = 20;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 21 is used by the two-argument invoke with a FlagSet.
     */
    public SwitchCallback(DefaultAnalyticsCollector target, Player arg) {
        this.kind = 21;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 25 takes create's String branch.
     */
    public SwitchCallback(DefaultTrackSelector.Parameters target, String arg) {
        this.kind = 25;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 26 takes create's default branch.
     */
    public SwitchCallback(DefaultTrackSelector.Parameters target, int[] arg) {
        this.kind = 26;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 27 is used by then.
     */
    public SwitchCallback(ConfigFetchHandler target, Date arg) {
        this.kind = 27;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 8 pairs the requested product ids with the service for onProductDetails.
     */
    public SwitchCallback(List target, GooglePaySubscriptionService arg) {
        this.kind = 8;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 0 serves attachCompleter's submitStillCapture branch.
     */
    public SwitchCallback(CapturePipeline.Pipeline target, androidx.camera.core.impl.h_2.a_2 arg) {
        this.kind = 0;
        this.target = target;
        this.arg = arg;
    }

    public SwitchCallback(RequestOptions.Builder target, Config arg) {
        this.kind = 1;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 2 serves attachCompleter's initInternal branch.
     */
    public SwitchCallback(CameraHost target, Context arg) {
        this.kind = 2;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Both branches pass the renderer index, track group and support flags to a static
        // DefaultTrackSelector helper; kind 25 adds the captured String and any other kind the int
        // array.
        switch (kind) {
            case 25:
                return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) target, (String) arg, rendererIndex, trackGroup, formatSupport);
            default:
                return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) target, (int[]) arg, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override
    public Object execute() {
        // Kind 12 passes the Iterable and any other kind the Map to Uploader's static helpers; the
        // helper's return value becomes the critical section's result.
        switch (kind) {
            case 12:
                return Uploader.g((Uploader) target, (Iterable) arg);
            default:
                return Uploader.c((Uploader) target, (Map) arg);
        }
    }

    @Override
    public void invoke(Object listener) {
        // Each case forwards the captured EventTime and payload, with the listener, to a static
        // DefaultAnalyticsCollector helper; kind 24 and any unlisted kind take the CueGroup
        // default.
        switch (kind) {
            case 14: // TrackSelectionParameters
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) target, (TrackSelectionParameters) arg, (AnalyticsListener) listener);
                break;
            case 15: // VideoSize
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) target, (VideoSize) arg, (AnalyticsListener) listener);
                break;
            case 16: // DeviceInfo
                DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) target, (DeviceInfo) arg, (AnalyticsListener) listener);
                break;
            case 17: // PlaybackParameters
                DefaultAnalyticsCollector.t((AnalyticsListener.EventTime) target, (PlaybackParameters) arg, (AnalyticsListener) listener);
                break;
            case 18: // Metadata
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) target, (Metadata) arg, (AnalyticsListener) listener);
                break;
            case 19: // Tracks
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) target, (Tracks) arg, (AnalyticsListener) listener);
                break;
            case 20: // List
                DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) target, (List) arg, (AnalyticsListener) listener);
                break;
            case 22: // Commands
                DefaultAnalyticsCollector.S((AnalyticsListener.EventTime) target, (Player.Commands) arg, (AnalyticsListener) listener);
                break;
            case 23: // AudioAttributes
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) target, (AudioAttributes) arg, (AnalyticsListener) listener);
                break;
            default: // CueGroup
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) target, (CueGroup) arg, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // Ignores kind and passes the FlagSet from the iteration-finished event on with the
        // captured Player.
        DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) target, (Player) arg, (AnalyticsListener) listener, flags);
    }

    public void onProductDetails(BillingResult result, List productDetailsList) {
        List arg = (List) target; // First argument for the constructor
        GooglePaySubscriptionService gPlayUtil = (GooglePaySubscriptionService) this.arg; // Second argument

        // Response code 0 is the billing library's OK; any other code returns without notifying
        // the listener.
        if (result.responseCode == 0) {
            ArrayList productDetails_list = new ArrayList();
            AppLogger.INSTANCE.backend.logger().i("GooglePaySubscriptionService", "GPlay productDetails " + productDetailsList);
            // The outer loop runs over the requested ids, so the output keeps request order. Each
            // details entry whose field c equals the id is appended, so an id with no match adds
            // nothing. For example, ids [a, b] with details for b and a give [details a, details
            // b].
            Iterator iter = arg.iterator();
            while (iter.hasNext()) {
                String skuItem = (String) iter.next();
                Iterator iterator = productDetailsList.iterator();
                while (iterator.hasNext()) {
                    com.android.billingclient.api.c_2 productDetails = (com.android.billingclient.api.c_2) iterator.next();
                    if (Intrinsics.areEqual(productDetails.c, skuItem)) {
                        productDetails_list.add(productDetails);
                    }
                }
            }
            // With no listener set, the filtered list is dropped.
            GooglePaySubscriptionService.ProductDetailsListener productDetailsListener = gPlayUtil.productListener;
            if (productDetailsListener != null) {
                productDetailsListener.onSkuDetails(productDetails_list);
            }
        }
    }

    @Override
    public Object apply(Object database) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement statement = (AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) target;
        Function function = (Function) arg;

        SupportSQLiteStatement compiled = ((SupportSQLiteDatabase) database).compileStatement(statement.sql);
        for (int index = 0; index < statement.bindArgs.size(); index++) {
            Object query = statement.bindArgs.get(index);
            // SQLite bind positions start at 1, so the argument at index 0 binds to the first
            // placeholder.
            int position = index + 1;
            // Only null, Long, Double, String and byte[] values get a bind call; a value of any
            // other type gets none for its position.
            if (query == null) {
                compiled.bindNull(position);
            } else if (query instanceof Long) {
                compiled.bindLong(position, ((Long) query).longValue());
            } else if (query instanceof Double) {
                compiled.bindDouble(position, ((Double) query).doubleValue());
            } else if (query instanceof String) {
                compiled.bindString(position, (String) query);
            } else if (query instanceof byte[]) {
                compiled.bindBlob(position, (byte[]) query);
            }
        }
        return function.apply(compiled);
    }

    @Override
    public void onComplete(File file) {
        ModelManager.a_2 handler = (ModelManager.a_2) target;
        // Model and file are stored on the handler before its Runnable runs, so the Runnable sees
        // both; when no Runnable is set they are only stored.
        handler.g = (Model) arg;
        handler.f = file;
        Runnable runnable = handler.h;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch returns a label that CallbackToFutureAdapter uses in the future's
        // description; the completer is handed on rather than set here.
        switch (kind) {
            case 0: // submitStillCapture
                CapturePipeline.Pipeline pipeline = (CapturePipeline.Pipeline) target;
                androidx.camera.core.impl.h_2.a_2 builder = (androidx.camera.core.impl.h_2.a_2) arg;
                Objects.requireNonNull(pipeline);
                // The completer is wrapped in a StillCaptureCallback and passed to the builder's
                // b, so this future's outcome depends on that callback.
                builder.b(new StillCaptureCallback(pipeline, completer));
                return "submitStillCapture";

            case 2: // initInternal
                CameraHost cameraHost = (CameraHost) target;
                Context context = (Context) arg;
                Executor executor = cameraHost.executor;
                // The start time is read on the calling thread before the task is queued, so
                // InitTask also receives the time the task spent waiting in the executor.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new InitTask(cameraHost, context, executor, completer, elapsedRealtime));
                return "CameraX initInternal";

            case 3: // takePictureInternal
                androidx.camera.core.h_2 imageCapture = (androidx.camera.core.h_2) target;
                androidx.camera.core.h_2.i_2 captureRequest = (androidx.camera.core.h_2.i_2) arg;
                imageCapture.z_3.e(new CaptureImageListener(completer), androidx.activity.l_2.k());
                // Holding the lock makes the empty check and the set one step, so o is filled from
                // F() once while it is empty.
                synchronized (imageCapture.o) {
                    if (imageCapture.o.get() == null) {
                        imageCapture.o.set(imageCapture.F());
                    }
                }
                CameraLog.debug("ImageCapture", "issueTakePicture");
                ArrayList<androidx.camera.core.impl.h_2> arrayList2 = new ArrayList<>();
                ListenableFuture captureFuture;
                // Labelled block: each failed check stores an already-failed future in
                // captureFuture and jumps out, so the callback and cancel wiring below still run
                // for that failure.
                submit: {
                    CaptureStageBundle captureBundle;
                    String str;
                    // With A set, the bundle must be non-null, may have more than one stage only
                    // when w_3 is set, and may have at most v_3 stages. Without A, more than one
                    // stage fails. For example, 3 stages with w_3 set and v_3 equal to 2 fail the
                    // third check.
                    if (imageCapture.A != null) {
                        captureBundle = imageCapture.D(CaptureBundleFactory.singleDefault());
                        if (captureBundle == null) {
                            captureFuture = new ImmediateFutures.FailedFuture<>(new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle."));
                            break submit;
                        }
                        if (imageCapture.w_3 == null && captureBundle.stages().size() > 1) {
                            captureFuture = new ImmediateFutures.FailedFuture<>(new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages."));
                            break submit;
                        }
                        if (captureBundle.stages().size() > imageCapture.v_3) {
                            captureFuture = new ImmediateFutures.FailedFuture<>(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
                            break submit;
                        }
                        imageCapture.A.h(captureBundle);
                        // A's field o becomes the key under which each stage's id is put below.
                        str = imageCapture.A.o;
                    } else {
                        captureBundle = imageCapture.D(CaptureBundleFactory.singleDefault());
                        if (captureBundle.stages().size() > 1) {
                            captureFuture = new ImmediateFutures.FailedFuture<>(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
                            break submit;
                        }
                        str = null;
                    }
                    // One request config is built per stage: it copies t's c field and b options,
                    // adds y.f's list and the surface E, applies the stage's own options, adds D
                    // through b, and is then built.
                    for (androidx.camera.core.impl.i_2 captureStage : captureBundle.stages()) {
                        androidx.camera.core.impl.h_2.a_2 stageBuilder = new androidx.camera.core.impl.h_2.a_2();
                        androidx.camera.core.impl.h_2 baseConfig = imageCapture.t;
                        stageBuilder.c = baseConfig.c;
                        stageBuilder.c(baseConfig.b);
                        stageBuilder.a(Collections.unmodifiableList(imageCapture.y.f));
                        DeferrableSurface deferrableSurface = imageCapture.E;
                        stageBuilder.a.add(deferrableSurface);
                        // Rotation and quality options are written only when e() returns 256, the
                        // value of ImageFormat.JPEG.
                        if (imageCapture.e() == 256) {
                            Objects.requireNonNull(androidx.camera.core.h_2.J);
                            int setRotation;
                            // When RotationQuirk is present the rotation option is left unset;
                            // quality is written either way.
                            if ((RotationQuirk) DeviceQuirks.get(RotationQuirk.class) != null) {
                                Config.a_2<Integer> rotationKey = androidx.camera.core.impl.h_2.g;
                                setRotation = 0;
                            } else {
                                setRotation = 1;
                            }
                            if (setRotation != 0) {
                                Config.a_2 rotationOption = androidx.camera.core.impl.h_2.g;
                                Integer rotation = captureRequest.a;
                                ((androidx.camera.core.impl.q_2) stageBuilder.b)
                                        .D(rotationOption, androidx.camera.core.impl.q_2.y, rotation);
                            }
                            Config.a_2 qualityOption = androidx.camera.core.impl.h_2.h;
                            Integer quality = captureRequest.b;
                            ((androidx.camera.core.impl.q_2) stageBuilder.b)
                                    .D(qualityOption, androidx.camera.core.impl.q_2.y, quality);
                        }
                        stageBuilder.c(captureStage.a().b);
                        // Stage ids are recorded only when A was set, because str stays null
                        // otherwise.
                        if (str != null) {
                            Integer id = captureStage.getId();
                            stageBuilder.f.a.put(str, id);
                        }
                        stageBuilder.b(imageCapture.D);
                        arrayList2.add(stageBuilder.d());
                    }
                    // All stage configs are submitted in one call. The resulting future is mapped
                    // through ListTransformFunction by a ChainingFuture, which runs when the
                    // submission finishes, on the executor from l_2.e().
                    ListenableFuture submitted = imageCapture.b().a(arrayList2, imageCapture.n, imageCapture.p_3);
                    ListTransformFunction transform = ListTransformFunction.INSTANCE;
                    Executor directExecutor = androidx.activity.l_2.e();
                    FunctionAdapter adapter = new FunctionAdapter(transform);
                    ChainingFuture chained = new ChainingFuture<>(adapter, submitted);
                    captureFuture = chained;
                    submitted.addListener(chained, directExecutor);
                }
                androidx.camera.core.i_2 captureCallback = new androidx.camera.core.i_2(imageCapture, completer);
                ExecutorService callbackExecutor = imageCapture.s;
                // Either outcome reaches the i_2 callback on executor s, including the failed
                // futures from the early checks.
                captureFuture.addListener(new FutureUtils.CallbackListener<>(captureFuture, captureCallback), callbackExecutor);
                // When the completer's future finishes, CancelFutureTask runs with captureFuture;
                // if that future is null, this wiring is skipped.
                CancelFutureTask cancelTask = new CancelFutureTask(captureFuture, 0);
                Executor cancelExecutor = androidx.activity.l_2.e();
                SafeFuture completerFuture = completer.future;
                if (completerFuture != null) {
                    completerFuture.addListener(cancelTask, cancelExecutor);
                }
                return "takePictureInternal";

            case 4: // initializeCameraX
                androidx.camera.lifecycle.c_2 cameraProvider = (androidx.camera.lifecycle.c_2) target;
                CameraHost providerHost = (CameraHost) arg;
                synchronized (cameraProvider.a) {
                    // Under lock a, the chain waits on the provider's future c, then takes the
                    // host's init future through ChainedFunction; b_2 receives the outcome along
                    // with the completer and the host.
                    FutureChain initChain = FutureChain.from(cameraProvider.c)
                            .transformAsync(new ChainedFunction(providerHost), androidx.activity.l_2.e());
                    androidx.camera.lifecycle.b_2 initCallback = new androidx.camera.lifecycle.b_2(cameraProvider, completer, providerHost);
                    Executor initExecutor = androidx.activity.l_2.e();
                    FutureUtils.CallbackListener initListener = new FutureUtils.CallbackListener<>(initChain, initCallback);
                    initChain.delegate.addListener(initListener, initExecutor);
                    return "ProcessCameraProvider-initializeCameraX";
                }

            default: // provideSurface
                androidx.camera.view.e_2 textureView = (androidx.camera.view.e_2) target;
                Surface surface = (Surface) arg;
                Objects.requireNonNull(textureView);
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                androidx.camera.core.o_2 surfaceRequest = textureView.h;
                Executor surfaceExecutor = androidx.activity.l_2.e();
                Objects.requireNonNull(completer);
                // The surface goes to the request's a together with the completer wrapped in g_2,
                // so completion depends on that callback.
                surfaceRequest.a(surface, surfaceExecutor, new androidx.activity.g_2(completer));
                // The label includes both the request and the surface, which tells provideSurface
                // futures apart in their descriptions.
                return "provideSurface[request=" + textureView.h + " surface=" + surface + "]";
        }
    }

    public void onCompleted() {
        AppSettings settings = (AppSettings) target; // First constructor argument
        String value = (String) arg; // Second constructor argument
        PurchaseLogger purchaseLogger = PurchaseLogger.INSTANCE;
        // Returns at once if FensaTix already ignores PurchaseLogger.
        if (FensaTix.isIgnored(PurchaseLogger.class)) {
            return;
        }
        try {
            boolean autoLogEnabled = false;
            // A null settings counts as logging disabled, so nothing is logged.
            boolean loggingEnabled = settings != null && settings.loggingEnabled;
            FacebookSdk sdk = FacebookSdk.a;
            UserSettings userSettings = UserSettings.INSTANCE;
            // If UserSettings is ignored, or initialize or isEnabled throws, autoLogEnabled stays
            // false and nothing is logged; such a throw is reported against UserSettings and not
            // rethrown.
            if (!FensaTix.isIgnored(UserSettings.class)) {
                try {
                    userSettings.initialize();
                    autoLogEnabled = UserSettings.autoLogging.isEnabled();
                } catch (Throwable th) {
                    FensaTix.reportCrash(th, UserSettings.class);
                }
            }
            // Logging needs both flags. For example, loggingEnabled true with auto logging off
            // logs nothing.
            if (loggingEnabled && autoLogEnabled) {
                purchaseLogger.log(value);
            }
        } catch (Throwable th2) {
            // Any other throw, including one from log, is reported against PurchaseLogger and not
            // rethrown.
            FensaTix.reportCrash(th2, PurchaseLogger.class);
        }
    }

    @Override
    public Object then(Task task) {
        // Hands the finished task and the captured Date to ConfigFetchHandler's static c, whose
        // return value becomes the continuation's result.
        return ConfigFetchHandler.c((ConfigFetchHandler) target, (Date) arg, task);
    }
}
