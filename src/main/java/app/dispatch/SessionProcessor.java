/*
 * Wraps one Delegate that starts capture, configures a camera device and stops. Builder collects
 * the executors, handler and registry, derives a set of quirk flags from the requested level and
 * the running SDK version, and build picks the delegate from that set: the default one when it is
 * empty, the quirk-aware one otherwise. The SessionProcessor itself only forwards stop to its
 * delegate.
 */
package app.dispatch;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import session.SessionSettings;

public final class SessionProcessor {
    /**
     * Fixed at construction; every stop call goes straight to it.
     */
    public final Delegate processor;

    public interface Delegate {
        ListenableFuture<List<Surface>> startCapture(List<DeferrableSurface> surfaces,
                                                     long timeout);

        ListenableFuture<Void> configure(CameraDevice cameraDevice, SessionSettings settings, List<DeferrableSurface> list);

        boolean stop();
    }

    public boolean stop() {
        return this.processor.stop();
    }

    public SessionProcessor(Delegate delegate) {
        this.processor = delegate;
    }

    public static class Builder {
        public final SessionRegistry callbacks;
        public final Executor executor;
        public final Handler handler;
        public final ScheduledExecutorService scheduler;
        /**
         * Filled only by the constructor, so its contents are settled before build reads them.
         */
        public final Set<String> quirks = new HashSet();

        public Builder(Executor executor, ScheduledExecutorService scheduledExecutorService, Handler handler,
                       SessionRegistry registry, int level) {
            this.executor = executor;
            this.scheduler = scheduledExecutorService;
            this.handler = handler;
            this.callbacks = registry;
            int sdkInt = Build.VERSION.SDK_INT;
            // Level 2 on API 30 adds both flags; level 1 on API 23 adds only
            // deferrableSurface_close; level 1 on API 24 adds none, which leads to the default
            // delegate.
            if (level == 2 || sdkInt <= 23) {
                this.quirks.add("deferrableSurface_close");
            }
            if (level == 2) {
                this.quirks.add("wait_for_request");
            }
        }

        /**
         * Each call builds a new delegate that shares this builder's executor, scheduler, handler
         * and registry.
         */
        public SessionProcessor build() {
            if (this.quirks.isEmpty()) {
                return new SessionProcessor(new DefaultSessionDelegate(this.callbacks, this.executor, this.scheduler, this.handler));
            } else {
                return new SessionProcessor(new QuirkSessionDelegate(this.quirks, this.callbacks, this.executor, this.scheduler, this.handler));
            }
        }
    }
}
