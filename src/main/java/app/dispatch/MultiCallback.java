/*
 * Adapts one object to many unrelated callback interfaces. Each constructor stores its argument in
 * target together with a fixed kind code. Each interface method casts target back to the type that
 * code implies. Methods serving several targets switch on kind, and unlisted kinds fall to a
 * default branch. The remaining methods cast target directly, so an instance may only be passed
 * where the interface matches its constructor, or the cast throws ClassCastException. The two
 * final fields are the only state, so one instance can serve repeated calls of the same callback.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.view.PreviewView;

import app.coroutine.util.CoroutineUtilsKt;
import app.fensatix.FensaTix;
import app.debug2.DebugPage;
import app.log2.AppLogger;
import app.upload.MediaPreviewLoader;
import app.upload.VideoPreviewLoader;
import app.util.PayUtilsKt;
import camera2config.Camera2Options;
import cameracore.CameraRuntime;
import cameracore.ProcessorPipeline;
import camerasurface.ProcessorSurface;
import camerautil.ContextUtils;
import com.dradalio.app.widgets.upload.UploadMediaView;
import com.dradalio.app.widgets.upload.UploadVideoView;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;

import function.ResultListener;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import futureutil.FutureUtils;
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import loader.RuleLoader;
import login.LoginHandler;
import kotlin.text.Charsets;
import util.product.ModelPaths;
import util.product.ProductArray;
import util.product.ProductMap;
import viewcompat.ClipDataCompat;
import androidx.core.view.ViewCompat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiCallback
        implements CallbackToFutureAdapter.Resolver,
        Camera2Control.AfWaiter.Listener,
        ResultListener,
        androidx.camera.core.h_2.j_2.b_2,
        OnCommitContentListener,
        OnCompleteListener,
        androidx.activity.result.a_2,
        RuleLoader.Callback,
        LoginClient.c_2,
        SynchronizationGuard.CriticalSection,
        BinarySearchSeeker.SeekTimestampConverter,
        RequirementsWatcher.Listener {

    /** Selects which of the wrapped callbacks this instance performs. */
    public final int kind;
    /**
     * The object every callback acts on. Its runtime type is fixed by the constructor that chose
     * kind, and methods cast it without checking.
     */
    public final Object target;

    /**
     * Kind 14: apply binds the shared camera lifecycle provider to this context's application
     * context.
     */
    public MultiCallback(Context context) {
        this.kind = 14;
        this.target = context;
    }

    /**
     * Kind 18: commitContent delivers keyboard-committed content to this view.
     */
    public MultiCallback(View view) {
        this.kind = 18;
        this.target = view;
    }

    public MultiCallback(androidx.camera.core.h_2 imageCapture) {
        this.kind = 8;
        this.target = imageCapture;
    }

    /**
     * Kind 11: attachCompleter stores the termination completer on this surface under its lock.
     */
    public MultiCallback(DeferrableSurface surface) {
        this.kind = 11;
        this.target = surface;
    }

    /**
     * Kind 13: attachCompleter stores the close completer on this processor under its lock b.
     */
    public MultiCallback(androidx.camera.core.internal.a_2 yuvProcessor) {
        this.kind = 13;
        this.target = yuvProcessor;
    }

    /**
     * Kind 10: attachCompleter stores the close completer in field k under lock a.
     */
    public MultiCallback(androidx.camera.core.m_2 imageReader) {
        this.kind = 10;
        this.target = imageReader;
    }

    /**
     * Kind 15: apply, through its default branch, reports STREAMING to this observer.
     */
    public MultiCallback(androidx.camera.view.a_2 streamStateObserver) {
        this.kind = 15;
        this.target = streamStateObserver;
    }

    /**
     * Kind 16: attachCompleter, through its default branch, sets this target's k reference to the
     * completer.
     */
    public MultiCallback(androidx.camera.view.e_2 textureView) {
        this.kind = 16;
        this.target = textureView;
    }

    /**
     * Kind 20: a(Object) loads a preview of the received Uri into this media view.
     */
    public MultiCallback(UploadMediaView mediaView) {
        this.kind = 20;
        this.target = mediaView;
    }

    /**
     * Kind 21: a(Object), through its default branch, loads a video preview.
     */
    public MultiCallback(UploadVideoView videoView) {
        this.kind = 21;
        this.target = videoView;
    }

    /**
     * Kinds 24 to 27 serve execute, each running one datastore critical section.
     */
    public MultiCallback(Uploader uploader) {
        this.kind = 24;
        this.target = uploader;
    }

    public MultiCallback(WorkInitializer workInitializer) {
        this.kind = 27;
        this.target = workInitializer;
    }

    public MultiCallback(ClientHealthMetricsStore metricsStore) {
        this.kind = 25;
        this.target = metricsStore;
    }

    public MultiCallback(EventStore eventStore) {
        this.kind = 26;
        this.target = eventStore;
    }

    /**
     * Kind 28: timeUsToTargetTime converts seek times with this metadata.
     */
    public MultiCallback(FlacStreamMetadata streamMetadata) {
        this.kind = 28;
        this.target = streamMetadata;
    }

    /**
     * Kind 29: onRequirementsStateChanged forwards to this manager.
     */
    public MultiCallback(DownloadManager downloadManager) {
        this.kind = 29;
        this.target = downloadManager;
    }

    /**
     * Kind 12: attachCompleter wires this future to a new completer.
     */
    public MultiCallback(ListenableFuture future) {
        this.kind = 12;
        this.target = future;
    }

    /**
     * Kind 19: onComplete writes the task's token result into this page.
     */
    public MultiCallback(DebugPage debugPage) {
        this.kind = 19;
        this.target = debugPage;
    }

    /**
     * Kind 22: loadModelRules treats this list as the model candidates that receive rules.
     */
    public MultiCallback(List candidates) {
        this.kind = 22;
        this.target = candidates;
    }

    /**
     * Kind 9: attachCompleter places the completer into this reference.
     */
    public MultiCallback(AtomicReference reference) {
        this.kind = 9;
        this.target = reference;
    }

    public MultiCallback(LoginHandler loginHandler) {
        this.kind = 23;
        this.target = loginHandler;
    }

    /**
     * Kind 6: attachCompleter stores the start-streaming completer on this session.
     */
    public MultiCallback(StreamingSession streamSession) {
        this.kind = 6;
        this.target = streamSession;
    }

    /**
     * Kind 1: attachCompleter sends an AE precapture trigger through this launcher's camera.
     */
    public MultiCallback(Camera2Control.Launcher launcher) {
        this.kind = 1;
        this.target = launcher;
    }

    public MultiCallback(Camera2Control.Callback callback) {
        this.kind = 2;
        this.target = callback;
    }

    /**
     * Kind 3: attachCompleter stores the 3A-wait completer on this waiter.
     */
    public MultiCallback(Camera2Control.AfWaiter waiter) {
        this.kind = 3;
        this.target = waiter;
    }

    /**
     * Kind 4: attachCompleter turns the torch on and passes it the completer.
     */
    public MultiCallback(Camera2Control.TorchHolder torchHolder) {
        this.kind = 4;
        this.target = torchHolder;
    }

    /**
     * Kind 0: attachCompleter posts a session config update to the updater's executor.
     */
    public MultiCallback(SessionConfigUpdater updater) {
        this.kind = 0;
        this.target = updater;
    }

    /**
     * Kind 5: apply moves this session from initialized to capture-session-started.
     */
    public MultiCallback(ProcessingSession session) {
        this.kind = 5;
        this.target = session;
    }

    /**
     * Kind 7: attachCompleter stores the close completer on this pipeline under its lock.
     */
    public MultiCallback(ProcessorPipeline pipeline) {
        this.kind = 7;
        this.target = pipeline;
    }

    /**
     * Reports a task whose result is a String token by writing to debugPage.uidCopy. A non-empty
     * token is written as is, logged and followed by a success toast. A null or empty token, or a
     * failed task, writes an explanatory message instead.
     */
    @Override
    public final void onComplete(Task task) {
        DebugPage debugPage = (DebugPage) this.target;

        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            // A successful task may still yield null or an empty string. Both take this branch, so
            // a null token writes "token is empty or null = null".
            if (token == null || token.length() == 0) {
                debugPage.uidCopy.setValue("token is empty or null = " + token);
            } else {
                debugPage.uidCopy.setValue(token);
                String msg = "toekn  = " + token;
                AppLogger.INSTANCE.backend.getLogger().info("Egg", msg);

                PayUtilsKt.showToastFromObject(debugPage, "success", null, null, null, 0, null, null, null, 254);
            }

        }  else {
            androidx.lifecycle.MutableLiveData liveData = debugPage.uidCopy;
            StringBuilder builder = new StringBuilder("token is exception = ");
            // getException can be null. StringBuilder then appends the text "null", giving "token
            // is exception = null".
            Exception result = task.getException();
            String message = result != null? result.getMessage() : null;
            String value = builder.append(message).toString();
            liveData.setValue(value);
        }
    }

    /**
     * Kind 20 is handled as UploadMediaView. Every other kind is treated as UploadVideoView, so
     * only kinds 20 and 21 may call this.
     */
    @Override
    public final void a(Object raw) {
        switch (kind) {
            case 20:                                   // UploadMediaView
                UploadMediaView mediaView = (UploadMediaView) target;
                Uri uri = (Uri) raw;
                // A null Uri is ignored, and no loader is launched.
                if (uri != null) {
                    String msg = "updateUI uri:" + uri;
                    AppLogger.INSTANCE.backend.getLogger().debug("UploadMediaView", msg);
                    CoroutineUtilsKt.launchWithDefaults(mediaView.getMScope(), null, null, new MediaPreviewLoader(mediaView, uri, null), 3, null);
                    AppLogger.INSTANCE.backend.getLogger().debug("UploadMediaView", "updateUI done");
                }
                break;

            default:                                   // UploadVideoView
                UploadVideoView videoView = (UploadVideoView) target;
                Uri videoUri = (Uri) raw;
                // Same as the media case but without logging: a non-null Uri starts a
                // VideoPreviewLoader on the view's scope.
                if (videoUri != null)
                    CoroutineUtilsKt.launchWithDefaults(videoView.getMScope(), null, null, new VideoPreviewLoader(videoView, videoUri, null), 3, null);
                break;
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kind 5 starts the processing session, kind 14 configures the camera provider, and any
        // other kind is handled as a stream state observer.
        switch (kind) {
            case 5: {                                  // ProcessingSession
                ProcessingSession session = (ProcessingSession) this.target;
                SessionHolder captureSession = session.captureSession;
                // Valid only in SESSION_INITIALIZED. checkState otherwise throws
                // IllegalStateException naming the current state, before anything changes.
                androidx.core.util.Preconditions.checkState(session.state == ProcessingSession.State.SESSION_INITIALIZED,
                        "Invalid state state:" + session.state);
                List<DeferrableSurface> surfaces = session.processorSessionConfig.b();
                ArrayList<ProcessorSurface> processorSurfaces = new ArrayList<>();
                // Every surface of the processor session config must be a ProcessorSurface. Any
                // other type throws before the request processor exists, leaving state unchanged.
                for (DeferrableSurface surface : surfaces) {
                    androidx.core.util.Preconditions.checkState(surface instanceof ProcessorSurface,
                            "Surface must be SessionProcessorSurface");
                    processorSurfaces.add((ProcessorSurface) surface);
                }
                // The new request processor is both stored on the session and handed to
                // sessionProcessor.g. Only then does the state advance.
                SessionRequestProcessor requestProcessor = session.requestProcessor =
                        new SessionRequestProcessor(captureSession, processorSurfaces);
                session.sessionProcessor.g(requestProcessor);
                session.state = ProcessingSession.State.ON_CAPTURE_SESSION_STARTED;
                // A session config set before the start is applied only after the state change.
                SessionConfig sessionConfig = session.sessionConfig;
                if (sessionConfig != null) {
                    session.setSessionConfig(sessionConfig);
                }
                // A single pending capture config is wrapped in a one-element list and cleared
                // before it is issued, so it is submitted once.
                if (session.pendingCaptureConfig != null) {
                    List captureConfigs = Arrays.asList(new androidx.camera.core.impl.h_2[]{session.pendingCaptureConfig});
                    session.pendingCaptureConfig = null;
                    session.issueCaptureRequests(captureConfigs);
                }
                // The input is not used, and the function yields null.
                return null;
            }

            case 14: {                                 // Context
                Context context = (Context) this.target;
                CameraRuntime runtime = (CameraRuntime) input;
                // provider is the static instance g. Each kind-14 call overwrites its fields e and
                // f and returns that same shared object.
                androidx.camera.lifecycle.c_2 provider = androidx.camera.lifecycle.c_2.g;
                provider.e = runtime;
                provider.f = ContextUtils.getApplicationContext(context);
                return provider;
            }

            default: {                                 // preview stream state observer
                androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) this.target;
                // The input is ignored. Each call sets STREAMING and yields null.
                observer.a(PreviewView.StreamState.STREAMING);
                return null;
            }
        }
    }

    /**
     * Parses the weights file into a ProductMap, renaming keys through KEY_MAPPING. Then, for each
     * candidate in target, it either starts a RuleLoader for the candidate's URL or passes the
     * rule file directly to a SwitchCallback that carries the map. A failure in parsing, renaming
     * or building returns before any candidate is touched.
     */
    @Override
    public final void loadModelRules(File file) {
        List<ModelManager.a_2> candidates = (List<ModelManager.a_2>) target;

        // Model file layout: little-endian int length of a JSON header that maps
        // weight names to shapes, followed by the float data of each weight in key order.
        HashMap<String, ProductArray> models = null;
        // Skipped entirely while FensaTix marks ModelPaths as crashing. models then stays null
        // and the method returns without loading any rules.
        if (!FensaTix.isCrashing(ModelPaths.class)) {
            try {
                // available() is taken as the full file length. readFully throws if fewer bytes
                // arrive, and the catch below drops that.
                InputStream inputStream = new FileInputStream(file);
                int available = inputStream.available();
                DataInputStream dataStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataStream.readFully(bytes);
                dataStream.close();
                // A file shorter than four bytes has no length prefix and yields no models.
                if (available >= 4) {
                    ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                    header.order(ByteOrder.LITTLE_ENDIAN);
                    // Example: header bytes 10 00 00 00 give jsonLength 16. The JSON then spans
                    // bytes 4 to 19, and the first weight starts at offset 20.
                    int jsonLength = header.getInt();
                    int offset = jsonLength + 4;
                    // A header that claims more JSON than the file holds yields no models, instead
                    // of reading past the array.
                    if (available >= offset) {
                        String json = new String(bytes, 4, jsonLength, Charsets.UTF_8);
                        JSONObject shapes = new JSONObject(json);
                        // An empty JSON object makes names() return null. The resulting exception
                        // is swallowed, so models stays null.
                        JSONArray names = shapes.names();
                        int count = names.length();
                        String[] keys = new String[count];
                        for (int i = 0; i < count; i++) {
                            keys[i] = names.getString(i);
                        }
                        // Sorting makes weights be consumed in sorted key order, whatever order
                        // the JSON object lists its names in. Sorting is skipped for zero or one
                        // key.
                        if (count > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, ProductArray> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = shapes.getJSONArray(key);
                            int[] shape = new int[shapeArray.length()];
                            // size is the product of the shape dimensions. For example, shape
                            // [3,4] gives 12 floats, or 48 bytes. An empty shape array gives size
                            // 1.
                            int size = 1;
                            for (int j = 0; j < shape.length; j++) {
                                shape[j] = shapeArray.getInt(j);
                                size *= shape[j];
                            }
                            int byteCount = size * 4;
                            int next = offset + byteCount;
                            // If any weight would run past the end of the file, the whole parse is
                            // abandoned, not just that key.
                            if (next > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, byteCount);
                            buffer.order(ByteOrder.LITTLE_ENDIAN);
                            ProductArray weights = new ProductArray(shape);
                            // Floats are copied from the little-endian slice into the array's
                            // data. offset then moves past them for the next sorted key.
                            buffer.asFloatBuffer().get(weights.data, 0, size);
                            parsed.put(key, weights);
                            offset = next;
                        }
                        if (complete) {
                            models = parsed;
                        }
                    }
                }
            } catch (Exception ignored) {
            } catch (Throwable t) {
                // Throwables that are not Exceptions are reported to FensaTix against ModelPaths,
                // while ordinary exceptions are dropped. In both cases models stays null.
                FensaTix.handleThrowable(t, ModelPaths.class);
            }
        }

        // Keys found in KEY_MAPPING are replaced by their mapped names, and other keys keep their
        // own. A key mapped to null stops all loading.
        HashMap<String, ProductArray> renamed = null;
        if (models != null) {
            renamed = new HashMap<>();
            Map<String, String> keyMapping = null;
            // If ProductMap is marked crashing, or reading KEY_MAPPING throws, keyMapping stays
            // null and every key keeps its original name.
            if (!FensaTix.isCrashing(ProductMap.class)) {
                try {
                    keyMapping = ProductMap.KEY_MAPPING;
                } catch (Throwable t) {
                    FensaTix.handleThrowable(t, ProductMap.class);
                    keyMapping = null;
                }
            }
            for (Map.Entry<String, ProductArray> entry : models.entrySet()) {
                String key = entry.getKey();
                // If two source keys map to the same name, the later one in HashMap iteration
                // order overwrites the earlier.
                if (keyMapping != null && keyMapping.containsKey(entry.getKey())) {
                    key = keyMapping.get(entry.getKey());
                    // containsKey being true with get returning null means an explicit null
                    // mapping. renamed becomes null, and no ProductMap is built.
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        }

        ProductMap productMap = null;
        if (renamed != null) {
            // Construction failures are swallowed, leaving productMap null so every candidate is
            // skipped.
            try {
                productMap = new ProductMap(renamed, null);
            } catch (Exception ignored) {}
        }

        if (productMap == null)
            return;

        for (ModelManager.a_2 candidate : candidates) {
            // The rule file name is built by BuildModel.buildName from candidate.a, an underscore,
            // candidate.d and "_rule". The file is looked up in the ModelPaths directory.
            String ruleName = BuildModel.buildName(new StringBuilder().append(candidate.a).append('_'), candidate.d, "_rule");
            String loadUrl = candidate.c;
            // Each candidate gets its own SwitchCallback, and all of them share the one
            // productMap.
            SwitchCallback listener = new SwitchCallback(candidate, productMap);
            File moduleFile = new File(ModelPaths.getDirectory(), ruleName);

            // The loader is started only when a URL exists and the file is not yet on disk.
            // Otherwise the listener reads moduleFile directly, even when loadUrl is null and the
            // file is absent.
            if (loadUrl != null && !moduleFile.exists()) {
                new RuleLoader(loadUrl, moduleFile, listener).execute(new String[0]);
            } else {
                listener.loadModelRules(moduleFile);
            }
        }
    }

    /**
     * Hands the CallbackToFutureAdapter completer to the target for this kind and returns a tag
     * string describing the future. Unlisted kinds fall to the default and are treated as the
     * texture view target.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 0:                                    // SessionConfigUpdater
                SessionConfigUpdater updater = (SessionConfigUpdater) this.target;
                // The work is posted to updater.executor together with the completer, and this
                // call only returns the tag.
                updater.executor.execute(new androidx.appcompat.app.v_2(updater, completer));
                return "updateSessionConfigAsync";

            case 1:                                    // Camera2Control.Launcher
                Camera2Control.Launcher launcher = (Camera2Control.Launcher) this.target;
                CameraImpl camera = launcher.cameraControl.camera;
                // On an inactive camera the future fails with OperationCanceledException and no
                // capture request is sent.
                if (!camera.active) {
                    if (completer != null)
                        completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    androidx.camera.core.impl.h_2.a_2 configBuilder = new androidx.camera.core.impl.h_2.a_2();
                    configBuilder.c = camera.templateType;
                    configBuilder.e = true;

                    // The options carry CONTROL_AE_PRECAPTURE_TRIGGER set to 1, which is
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START. The request uses the camera's template
                    // type.
                    androidx.camera.core.impl.q_2 opts = androidx.camera.core.impl.q_2.B();
                    CaptureRequest.Key<Integer> preCaptureKey = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // The option id is "camera2.captureRequest.option." followed by the key name,
                    // paired with the CaptureRequest key itself.
                    String optionName = "camera2.captureRequest.option." + preCaptureKey.getName();
                    opts.D(new androidx.camera.core.impl.a_2<>(optionName, Object.class, preCaptureKey),
                            androidx.camera.core.impl.q_2.y, 1);

                    configBuilder.c(new Camera2Options(androidx.camera.core.impl.r_2.A(opts)));
                    // The completer is attached to this request through PrecaptureCallback
                    // together with the camera.
                    configBuilder.b(new PrecaptureCallback(camera, completer));
                    camera.session.submitCaptureRequests(Collections.singletonList(configBuilder.d()));
                }
                // triggered is set on both branches, including when the future has already failed
                // because the camera is inactive.
                launcher.controller.triggered = true;
                return "AePreCapture";

            case 3:                                    // Camera2Control.AfWaiter
                ((Camera2Control.AfWaiter) this.target).completer = completer;
                return "waitFor3AResult";

            case 4:                                    // Camera2Control.TorchHolder
                ((Camera2Control.TorchHolder) this.target).control.torch.enableTorch(completer, true);
                return "TorchOn";

            case 6:                                    // StreamingSession
                StreamingSession streamSession = (StreamingSession) this.target;
                streamSession.completer = completer;
                return "StartStreamingFuture[session=" + streamSession + "]";

            case 7:                                    // ProcessorPipeline
                ProcessorPipeline pipeline = (ProcessorPipeline) this.target;
                // The completer is assigned while holding pipeline.lock, and the tag is returned
                // from inside the block.
                synchronized (pipeline.lock) {
                    pipeline.closeCompleter = completer;
                    return "CaptureProcessorPipeline-close";
                }

            case 9:                                    // AtomicReference
                ((AtomicReference) this.target).set(completer);
                return "ImageCapture-closeProcessingImageReaderSafely";

            case 10:                                   // ProcessingImageReader
                androidx.camera.core.m_2 processor = (androidx.camera.core.m_2) this.target;
                synchronized (processor.a) {
                    processor.k = completer;
                    return "ProcessingImageReader-close";
                }

            case 11:                                   // DeferrableSurface
                DeferrableSurface surface = (DeferrableSurface) this.target;
                // Unlike the other locked cases, the tag is built after the lock on surface.a is
                // released, and it includes the surface's toString.
                synchronized (surface.a) {
                    surface.d = completer;
                }
                return "DeferrableSurface-termination(" + surface + ")";

            case 12:                                   // ListenableFuture
                ListenableFuture<?> future = (ListenableFuture<?>) this.target;
                // Wires the source future to the completer through FutureUtils.IDENTITY with the
                // false flag and the executor from l_2.e().
                FutureUtils.propagateTransform(false, future, FutureUtils.IDENTITY, completer, androidx.activity.l_2.e());
                return "nonCancellationPropagating[" + future + "]";

            case 13:                                   // YuvToJpegProcessor
                androidx.camera.core.internal.a_2 yuvProcessor = (androidx.camera.core.internal.a_2) this.target;
                synchronized (yuvProcessor.b) {
                    yuvProcessor.i = completer;
                    return "YuvToJpegProcessor-close";
                }

            // Any kind not listed above reaches this branch and is cast to the texture view type.
            default:                                   // TextureViewImpl
                ((androidx.camera.view.e_2) this.target).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    /**
     * Turns keyboard-committed content into a ClipData and offers it to the view through
     * ViewCompat.performReceiveContent. Returns true only when the view consumed all of it.
     */
    @Override
    public final boolean commitContent(InputContentInfoCompat content, int flags, Bundle opts) {
        View view = (View) this.target;
        int sdkVersion = Build.VERSION.SDK_INT;

        // Flag bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. From API 25 the read permission
        // is requested first, and a failure rejects the content with false.
        if (sdkVersion >= 25 && (flags & 1) != 0) {
            try {
                content.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputInfo = (InputContentInfo) content.impl.unwrap();
            // The caller's Bundle is copied rather than modified, and a null one becomes a fresh
            // Bundle. The platform InputContentInfo is then added under the extra key.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputInfo);
        }

        // The result is a single-item clip holding the content URI, described by the content's
        // description.
        ClipData clip = new ClipData(content.impl.getDescription(),
                new ClipData.Item(content.impl.getContentUri()));

        // Source 2 is SOURCE_INPUT_METHOD and is passed to both builders. API 31 and later use the
        // platform-backed builder, and older versions use the compat one.
        ClipDataCompat.Builder builder = sdkVersion >= 31
                ? new ClipDataCompat.BuilderApi31(clip, 2)
                : new ClipDataCompat.BuilderCompat(clip, 2);

        builder.setLinkUri(content.impl.getLinkUri());
        builder.setExtras(opts);

        // performReceiveContent returns the unconsumed remainder. null means the view accepted
        // everything, which is reported as success.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Runs one critical section for the datastore target. Kind 24 calls Uploader.i, 25 loads
     * client metrics and 26 cleans up the event store. Any other kind calls WorkInitializer.a,
     * casting target to WorkInitializer.
     */
    @Override
    public final Object execute() {
        switch (kind) {
            case 24:
                return Uploader.i((Uploader) target);
            case 25:
                return ((ClientHealthMetricsStore) target).loadClientMetrics();
            case 26:
                return ((EventStore) target).cleanUp();
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override
    public final void onRequirementsStateChanged(RequirementsWatcher watcher, int state) {
        // Passes the manager, the watcher and the new requirements state to DownloadManager.a.
        DownloadManager.a((DownloadManager) target, watcher, state);
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // Seeking maps a time in microseconds to the FLAC sample number computed by
        // getSampleNumber, which serves as the search target.
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

}
