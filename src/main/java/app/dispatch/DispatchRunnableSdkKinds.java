package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Bundle;
import android.view.Surface;

import androidx.databinding.ViewDataBinding;
import androidx.emoji2.text.EmojiCompatInitializer;

import com.dradalio.app.bind.binder.main.QuickVideoBinder;
import com.dradalio.app.model.main.reco.QuickVideoInfo;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Response;

import retrofit2.f_2$b_2$a;
import app.PayServiceNative;
import app.pay.util.ApiRequest;
import retrofit2.Callback;
import compat.SessionCallbacks;
import core.CaptureCallback;
import core.ObservableSource;
import log.Logger;

/**
 * Kinds that R8 had merged into DispatchRunnable from CameraX, emoji2, the Facebook SDK, ExoPlayer,
 * Firebase and Retrofit (their libraries keep their own copies), plus a QuickVideoBinder call this
 * source does not have. Nothing in the app builds a runnable of these modes, so this file stays out
 * of the build.
 *
 * Defers one of several calls as a Runnable. Each constructor fixes the mode, puts the target in
 * kind and puts the call's arguments in argument1 and argument2. run() casts them back according
 * to the mode.
 */
public final class DispatchRunnableSdkKinds implements Runnable {
    public final int mode;
    public final Object kind;
    public final Object argument1;
    public final Object argument2;

    @Override
    public final void run() {
        // Mode 0 is the last else and mode 3 is the else of the i != 3 test. Any mode outside 0 to
        // 14 runs the mode 15 branch.
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                androidx.camera.camera2.internal.compat.a_2.c_2 target = (androidx.camera.camera2.internal.compat.a_2.c_2) this.kind;
                CameraCaptureSession session = (CameraCaptureSession) this.argument1;
                Surface surface = (Surface) this.argument2;
                SessionCallbacks.onSurfacePrepared(target.a, session, surface);
            } else if (i == 2) {
                ObservableSource target2 = (ObservableSource) this.kind;
                ObservableSource.ObserverAdapter updateReport = (ObservableSource.ObserverAdapter) this.argument1;
                ObservableSource.ObserverAdapter updateReport2 = (ObservableSource.ObserverAdapter) this.argument2;
                // The old observer goes to k only when it is present, and always before the new
                // observer reaches g.
                if (updateReport != null) {
                    target2.liveData.k(updateReport);
                }
                target2.liveData.g(updateReport2);
            } else if (i != 3) {
                if (i == 4) {
                    QuickVideoBinder target3 = (QuickVideoBinder) this.kind;
                    ViewDataBinding t = (ViewDataBinding) this.argument1;
                    QuickVideoInfo item = (QuickVideoInfo) this.argument2;
                    QuickVideoBinder.applyItem(target3, t, item);
                } else if (i == 5) {
                    CustomTabLoginMethodHandler target4 = (CustomTabLoginMethodHandler) this.kind;
                    LoginClient.Request request = (LoginClient.Request) this.argument1;
                    Bundle result = (Bundle) this.argument2;
                    // A FacebookException from k or from the first p call leads to p being called
                    // again, this time with a null result and the error.
                    try {
                        target4.k(request, result);
                        target4.p(request, result, null);
                    } catch (FacebookException e) {
                        target4.p(request, null, e);
                    }
                } else if (i == 6) {
                    NativeAppLoginMethodHandler target5 = (NativeAppLoginMethodHandler) this.kind;
                    LoginClient.Request request2 = (LoginClient.Request) this.argument1;
                    Bundle result2 = (Bundle) this.argument2;
                    try {
                        target5.k(request2, result2);
                        target5.s(request2, result2);
                    } catch (FacebookServiceException facebookServiceException) {
                        FacebookRequestError cl = facebookServiceException.getRequestError();
                        target5.r(request2, cl.g, cl.a(), String.valueOf(cl.d));
                    } catch (FacebookException e2) {
                        target5.r(request2, null, e2.getMessage(), null);
                    }
                } else if (i == 7) {
                    AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.kind;
                    Format format = (Format) this.argument1;
                    DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.argument2;
                    AudioRendererEventListener.EventDispatcher.e(eventDispatcher, format, decoderReuseEvaluation);
                } else if (i == 8) {
                    DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.kind;
                    DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.argument1;
                    Exception exc = (Exception) this.argument2;
                    DrmSessionEventListener.EventDispatcher.e(eventDispatcher2, drmSessionEventListener, exc);
                } else if (i == 9) {
                    MediaSourceEventListener.EventDispatcher eventDispatcher3 = (MediaSourceEventListener.EventDispatcher) this.kind;
                    MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.argument1;
                    MediaLoadData mediaLoadData = (MediaLoadData) this.argument2;
                    MediaSourceEventListener.EventDispatcher.d(eventDispatcher3, mediaSourceEventListener, mediaLoadData);
                } else if (i == 10) {
                    VideoRendererEventListener.EventDispatcher eventDispatcher4 = (VideoRendererEventListener.EventDispatcher) this.kind;
                    Format format2 = (Format) this.argument1;
                    DecoderReuseEvaluation decoderReuseEvaluation2 = (DecoderReuseEvaluation) this.argument2;
                    VideoRendererEventListener.EventDispatcher.i(eventDispatcher4, format2, decoderReuseEvaluation2);
                } else if (i == 11) {
                    EnhancedIntentService target6 = (EnhancedIntentService) this.kind;
                    Intent intent = (Intent) this.argument1;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument2;
                    EnhancedIntentService.b(target6, intent, taskCompletionSource);
                } else if (i == 12) {
                    ConfigGetParameterHandler.a((BiConsumer) this.kind, (String) this.argument1, (ConfigContainer) this.argument2);
                } else if (i != 14) {
                    f_2$b_2$a target8 = (f_2$b_2$a) this.kind;
                    Callback callback = (Callback) this.argument1;
                    retrofit2.p_2 responsePayload = (retrofit2.p_2) this.argument2;
                    // A cancelled call is reported as a failure with IOException("Canceled"), even
                    // when a response payload is present.
                    if (target8.this$0.d.isCanceled()) {
                        callback.onFailure(target8.this$0, new IOException("Canceled"));
                    } else {
                        callback.onResponse(target8.this$0, responsePayload);
                    }
                } else {
                    f_2$b_2$a target9 = (f_2$b_2$a) this.kind;
                    Callback callback2 = (Callback) this.argument1;
                    Throwable t2 = (Throwable) this.argument2;
                    callback2.onFailure(target9.this$0, t2);
                }
            } else {
                EmojiCompatInitializer.b_2 target10 = (EmojiCompatInitializer.b_2) this.kind;
                androidx.emoji2.text.h_2.h_3 loaderCallback = (androidx.emoji2.text.h_2.h_3) this.argument1;
                ThreadPoolExecutor finalPool = (ThreadPoolExecutor) this.argument2;
                Objects.requireNonNull(target10);
                try {
                    Context context = target10.a;
                    // A null result is turned into a RuntimeException, so it follows the same path
                    // as any other load error.
                    androidx.emoji2.text.h_2.c_2 emojiCompat = (androidx.emoji2.text.m_2) new androidx.emoji2.text.c_2(null).a(context);
                    if (emojiCompat != null) {
                        androidx.emoji2.text.m_2.b_2 loader = (androidx.emoji2.text.m_2.b_2) emojiCompat.a;
                        // The pool is stored under loader.d's lock before loading is started.
                        synchronized (loader.d) {
                            loader.f = finalPool;
                        }
                        emojiCompat.a.a(new androidx.emoji2.text.i_2(target10, loaderCallback, finalPool));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable t3) {
                    loaderCallback.a(t3);
                    finalPool.shutdown();
                }
            }
        } else {
            CameraControl target11 = (CameraControl) this.kind;
            Executor executor = (Executor) this.argument1;
            CaptureCallback callback3 = (CaptureCallback) this.argument2;
            CameraControl.CallbackSet callbackSet = target11.captureCallbacks;
            // The callback is added to the list and mapped to the executor it is to run on.
            callbackSet.callbacks.add(callback3);
            callbackSet.executors.put(callback3, executor);
        }
    }

    public DispatchRunnableSdkKinds(androidx.camera.camera2.internal.compat.a_2.c_2 target, CameraCaptureSession session, Surface surface) {
        this.mode = 1;
        this.kind = target;
        this.argument1 = session;
        this.argument2 = surface;
    }

    public DispatchRunnableSdkKinds(EmojiCompatInitializer.b_2 target, androidx.emoji2.text.h_2.h_3 loaderCallback, ThreadPoolExecutor pool) {
        this.mode = 3;
        this.kind = target;
        this.argument1 = loaderCallback;
        this.argument2 = pool;
    }

    public DispatchRunnableSdkKinds(QuickVideoBinder target, ViewDataBinding binding, QuickVideoInfo item) {
        this.mode = 4;
        this.kind = target;
        this.argument1 = binding;
        this.argument2 = item;
    }

    public DispatchRunnableSdkKinds(CustomTabLoginMethodHandler target, LoginClient.Request request, Bundle result) {
        this.mode = 5;
        this.kind = target;
        this.argument1 = request;
        this.argument2 = result;
    }

    public DispatchRunnableSdkKinds(NativeAppLoginMethodHandler target, LoginClient.Request request, Bundle result) {
        this.mode = 6;
        this.kind = target;
        this.argument1 = request;
        this.argument2 = result;
    }

    public DispatchRunnableSdkKinds(AudioRendererEventListener.EventDispatcher target, Format format, DecoderReuseEvaluation evaluation) {
        this.mode = 7;
        this.kind = target;
        this.argument1 = format;
        this.argument2 = evaluation;
    }

    public DispatchRunnableSdkKinds(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener listener, Exception error) {
        this.mode = 8;
        this.kind = target;
        this.argument1 = listener;
        this.argument2 = error;
    }

    public DispatchRunnableSdkKinds(MediaSourceEventListener.EventDispatcher target, MediaSourceEventListener listener, MediaLoadData loadData) {
        this.mode = 9;
        this.kind = target;
        this.argument1 = listener;
        this.argument2 = loadData;
    }

    public DispatchRunnableSdkKinds(VideoRendererEventListener.EventDispatcher target, Format format, DecoderReuseEvaluation evaluation) {
        this.mode = 10;
        this.kind = target;
        this.argument1 = format;
        this.argument2 = evaluation;
    }

    public DispatchRunnableSdkKinds(BiConsumer target, String key, ConfigContainer container) {
        this.mode = 12;
        this.kind = target;
        this.argument1 = key;
        this.argument2 = container;
    }

    public DispatchRunnableSdkKinds(EnhancedIntentService target, Intent intent, TaskCompletionSource taskCompletionSource) {
        this.mode = 11;
        this.kind = target;
        this.argument1 = intent;
        this.argument2 = taskCompletionSource;
    }

    public DispatchRunnableSdkKinds(CameraControl target, Executor executor, CaptureCallback callback) {
        this.mode = 0;
        this.kind = target;
        this.argument1 = executor;
        this.argument2 = callback;
    }

    /**
     * The two f_2$b_2$a constructors differ only in the third parameter type: Throwable gives mode
     * 14 and retrofit2.p_2 gives mode 15. An untyped null there will not compile.
     */
    public DispatchRunnableSdkKinds(f_2$b_2$a target, Callback callback, Throwable error) {
        this.mode = 14;
        this.kind = target;
        this.argument1 = callback;
        this.argument2 = error;
    }

    public DispatchRunnableSdkKinds(f_2$b_2$a target, Callback callback, retrofit2.p_2 responsePayload) {
        this.mode = 15;
        this.kind = target;
        this.argument1 = callback;
        this.argument2 = responsePayload;
    }

    public DispatchRunnableSdkKinds(ObservableSource target, ObservableSource.ObserverAdapter oldObserver, ObservableSource.ObserverAdapter newObserver) {
        this.mode = 2;
        this.kind = target;
        this.argument1 = oldObserver;
        this.argument2 = newObserver;
    }
}
