/*
 * Presents video frames to an Android Surface through EGL. SurfaceHolder callbacks feed surfaces
 * into setSurfaceSync. That method either stores the surface on the caller's thread or, once the
 * pin is connected and running, posts a SetSurfaceAction to the pin's worker thread and blocks
 * until it has run. The pin's SurfaceBufferPool stamps each sample it hands out with the current
 * surface and consumes the renderPending flag. doRender then sets the EGL presentation time and
 * presents through the sample's window target.
 */
package com.dradalio.core.engine.pipeline.renderer;

import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import egl.WindowSurface;

import engine.pipeline.allocator.AbstractMediaAllocator;
import engine.pipeline.allocator.DefaultMediaAllocator;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import egl.EglDisplayHandle;
import app.util.log.Logger;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import media.pipeline.api.SamplePool;
import app.registry.ComponentRegistry;
import egl.EglState;
import buffer.SurfaceBufferInfo;
import app.task3.BlockingTask;
import app.util.PayUtilsKt;
import app.pipeline.KtvThread;
import app.pipeline.ThreadTask;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class SurfaceViewRenderer extends BaseVideoRenderer implements SurfaceHolder.Callback {
    /**
     * getPin returns this pin as pin 0, in place of the base class's inputPin.
     */
    public final SurfacePin videoPin = new SurfacePin(this);
    public final Object surfaceLock = new Object();

    /**
     * Starts true so the first sample handed out is marked pending. applySurface sets it again on
     * every surface change.
     */
    public final AtomicBoolean renderPending = new AtomicBoolean(true);
    /**
     * Written only under surfaceLock; volatile lets the pool read it across threads.
     */
    public volatile Surface surface = null;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    public static class SetSurfaceAction implements ResultTask {
        public final SurfaceViewRenderer owner;
        public Surface surface;

        @Override
        public Object getResult() {
            return null;
        }

        public SetSurfaceAction(SurfaceViewRenderer owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Runs on the pin's worker thread when posted by setSurfaceSync.
            this.owner.applySurface(this.surface);
        }
    }

    public static class SurfaceBufferPool extends DefaultMediaAllocator {
        public final SurfaceViewRenderer owner;

        public SurfaceBufferPool(SurfaceViewRenderer owner) {
            this.owner = owner;
        }

        @Override
        public MediaSample get(int version) {
            MediaSample sample = super.get(version);
            // An empty pool passes null straight through without touching the renderer state.
            if (sample == null) {
                return null;
            }
            // Relies on the compatibility object being the SurfaceBufferInfo built in
            // createPackage.
            SurfaceBufferInfo info = (SurfaceBufferInfo) sample.getCompatibility();
            synchronized (this.owner.surfaceLock) {
                info.surface = this.owner.surface;
            }
            // getAndSet means only one sample after each surface change sees pending as true;
            // later samples see false.
            info.pending = this.owner.renderPending.getAndSet(false);
            synchronized (this.owner.surfaceLock) {
                // Counter and version are reset for every sample handed out.
                info.counter = 0;
            }
            synchronized (this.owner.surfaceLock) {
                info.version = 0;
            }
            return sample;
        }

        @Override
        public AbstractMediaAllocator.PooledMediaPackage createPackage(KTVMediaFormat format, int index) {
            SurfaceBufferInfo info = new SurfaceBufferInfo();
            synchronized (this.owner.surfaceLock) {
                // The surface captured here is only initial; get refreshes it on every fetch.
                info.surface = this.owner.surface;
            }
            return new DefaultMediaAllocator.DefaultMediaPackage(this, format, index, info);
        }
    }

    public enum RenderResult implements ResultCode {
        /**
         * Packs DEVICE_ERROR, this class's code from ComponentRegistry, and sub-code 1 into one
         * long.
         */
        RENDER_ERROR(PipeLineErrorCode.DEVICE_ERROR, (short) 1);
        
        public final long code;

        @Override
        public boolean isSuccess() {
            // Success is judged only by the high word, compared with SUCCESS's value.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }

        RenderResult(PipeLineErrorCode error, short sub) {
            ComponentRegistry registry = ComponentRegistry.instance;
            String name = SurfaceViewRenderer.class.getName();
            // Needs classCodes to hold an entry for this class's name when the enum is
            // initialised.
            this.code = PayUtilsKt.packErrorCode(error, registry.classCodes.get(name).shortValue(), sub);
        }

        @Override
        public long getCodeValue() {
            return this.code;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(this.code);
        }
    }

    public SurfaceViewRenderer(String id) {
        super(id);
    }

    @Override
    public NodeConnectedResult checkFormat(KTVMediaFormat format) {
        // Only VIDEO with the SURFACE_WINDOW subtype is accepted.
        if (format.majorFormat != KTVMediaFormat.MajorFormat.VIDEO) {
            return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
        }
        if (format.subFormat != KTVMediaFormat.SubFormat.SURFACE_WINDOW) {
            return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
        }
        return NodeConnectedResult.CONNECTED_SUCCESS;
    }

    @Override
    public Vector<KTVMediaFormat> getSupportedFormats() {
        return null;
    }

    @Override
    public ResultCode doRender(MediaSample sample) {
        try {
            WindowSurface renderTarget = ((SurfaceBufferInfo) sample.getCompatibility()).target;
            long presentationTime = sample.getInfo().nanos;
            EglState eglState = (EglState) renderTarget.d;
            EglDisplayHandle displayHandle = eglState.displayHandle;
            EGLSurface eglSurface = eglState.surface;
            // The presentation time is the sample's info time in nanoseconds, stamped on the EGL
            // surface before presenting.
            EGLExt.eglPresentationTimeANDROID(displayHandle.display, eglSurface, presentationTime);
            if (!renderTarget.u()) {
                Log.w(nodeName, "doRender failed");
                // If the target's u() returns false, the render fails. The finally block still
                // releases the sample on both paths.
                return RenderResult.RENDER_ERROR;
            }
            return PipeLineErrorCode.SUCCESS;
        } finally {
            sample.release();
        }
    }

    public final void setSurfaceSync(Surface surface) {
        // When the pin is not connected, or the state is STOP or RELEASE, the surface is still
        // applied, but directly on the caller's thread.
        if (!this.videoPin.isConnected()) {
            Logger.error("SurfaceViewRenderer", "input pin not connected, can not set surfaceView");
            applySurface(surface);
        } else if (isInStates(Arrays.asList(State.StateValue.STATE_STOP, State.StateValue.STATE_RELEASE))) {
            Logger.error("SurfaceViewRenderer", "state is stopped or release, can not set surfaceView");
            applySurface(surface);
        } else {
            // The worker thread comes from the ThreadTask stored in the negotiated format's extra
            // field.
            KtvThread thread = ((ThreadTask) this.videoPin.format.extra).thread;
            SetSurfaceAction action = new SetSurfaceAction(this);
            Object lock = new Object();
            BlockingTask.NotifyingRunnable job = new BlockingTask.NotifyingRunnable(action, lock);
            action.surface = surface;
            // Hand the action to the pin's worker thread and wait until it has run
            synchronized (lock) {
                // Blocking the worker thread on its own job would never return, so the call fails
                // fast instead.
                if (Thread.currentThread().getId() == thread.getId()) {
                    throw new RuntimeException("the same thread in block action");
                }
                thread.postTask(job, thread.taskTiming);
                // Waits until the worker has run applySurface.
                job.await();
            }
        }
    }

    public final void applySurface(Surface surface) {
        synchronized (this.surfaceLock) {
            // Setting renderPending with the new surface makes the next sample from the pool
            // report pending.
            this.surface = surface;
            this.renderPending.set(true);
        }
    }

    @Override
    public Pin getPin(int index) {
        if (index != 0) {
            return null;
        }
        return this.videoPin;
    }

    @Override
    public boolean canRelease() {
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int width, int height) {
        // Every size or format change re-applies the holder's surface and marks it pending.
        setSurfaceSync(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A null surface clears the target for samples fetched afterward.
        setSurfaceSync(null);
    }

    public static class SurfacePin extends BaseVideoPin {
        public final SurfaceViewRenderer owner;

        @Override
        public SamplePool createAllocator(KTVMediaFormat format) {
            // A new pool is built and configured with the negotiated format for each allocator
            // request.
            AbstractMediaAllocator allocator = new SurfaceBufferPool(this.owner);
            allocator.configure(format);
            return allocator;
        }

        public SurfacePin(SurfaceViewRenderer owner) {
            super(owner);
            this.owner = owner;
        }
    }
}
