/*
 * Draws video frames that arrive as GL textures onto an Android Surface supplied by the downstream
 * node, doing all GL work on the thread owned by an EglHelper. Negotiation on the texture pin runs
 * EglInitAction on that thread to create a GlTextureProgram for the external or normal texture
 * sub-format, so it must succeed before any frame is drawn. Each incoming sample goes through
 * doProcess, which copies its timing, rotation and SurfaceTexture into a reused
 * TextureRenderAction and runs it as a BlockingTask on that thread. The action takes a surface
 * sample from the surface pin's allocator, rebuilds the window surface and program when the target
 * changes, draws, and forwards the sample downstream. End of stream, flush and new segment also
 * run as tasks on the same executor and are forwarded through the surface pin, and canRelease
 * tears down the program and window surface there before releasing the helper.
 */
package com.dradalio.core.engine.pipeline.processor;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import egl.WindowSurface;

import app.engine.pipeline.ProcessingInputPin;
import app.gl.ImageScaleMatrices;
import app.gl.shader.GlProgram;
import app.gl.shader.GlTextureProgram;
import app.pipeline.KtvThread;
import app.pipeline.ThreadTask;
import app.registry.ComponentRegistry;
import app.task3.ActionTask;
import app.task3.BlockingTask;
import app.util.PayUtilsKt;
import app.util.log.Logger;
import buffer.SurfaceBufferInfo;
import buffer.TextureBufferInfo;
import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.ImageScaleType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import media.timing.TimeValue;
import media.timing.TimeValue.Delta;
import media.timing.TraceLatch;
import egl.EglHelper;
import worker.WorkerPools;
import video.FrameSize;

import java.util.Vector;

public class AsyncOnScreenWindowProcessor extends BaseProcessor {

    /**
     * The executor.
     */
    public final KtvThread executor;
    /**
     * The input pin.
     */
    public final TextureInputPin inputPin;
    /**
     * The output pin.
     */
    public final SurfaceOutputPin outputPin;
    /**
     * The egl helper.
     */
    public final EglHelper eglHelper;
    /**
     * The window surface.
     */
    public final WindowSurface windowSurface;
    /**
     * The egl init action.
     */
    public final BlockingTask<Boolean, EglInitAction> eglInitAction;
    /**
     * The egl release action.
     */
    public final BlockingTask<Void, EglReleaseAction> eglReleaseAction;
    /**
     * The flush action.
     */
    public final BlockingTask<Boolean, FlushAction> flushAction;
    /**
     * The end of stream action.
     */
    public final BlockingTask<Boolean, EndOfStreamAction> endOfStreamAction;
    /**
     * The new segment action.
     */
    public final BlockingTask<Boolean, NewSegmentAction> newSegmentAction;
    /**
     * Null until EglInitAction runs during negotiation; TextureRenderAction and EglReleaseAction
     * dereference it, so both depend on a successful negotiate. A rebuild releases this same
     * object and calls createProgram on it again rather than replacing it.
     */
    public GlProgram renderer;//ktvsingleexternaltexturerender
    public ImageScaleType scaleType;
    /**
     * Identity from the constructor until a rebuild with a nonzero view size replaces both with
     * the arrays from ImageScaleMatrices; textureMatrix is right-multiplied into every frame's
     * texture transform.
     */
    public float[] vertexMatrix, textureMatrix;
    /**
     * The window size used by the last rebuild; starting at 0 means the first frame whose surface
     * reports a nonzero size triggers a rebuild.
     */
    public int viewWidth, viewHeight;
    /**
     * Handed to eglHelper.prepare in canPrepare.
     */
    public final WorkerPools config;

    public AsyncOnScreenWindowProcessor(String name, WorkerPools config) {
        super(name);
        windowSurface = new WindowSurface(6);
        inputPin = new TextureInputPin(this, 0);
        outputPin = new SurfaceOutputPin(this, 0);
        scaleType = ImageScaleType.CENTER_CROP;
        viewWidth = 0;
        viewHeight = 0;
        vertexMatrix = new float[16];
        textureMatrix = new float[16];
        // Generate the identity matrix.
        Matrix.setIdentityM(vertexMatrix, 0);
        Matrix.setIdentityM(textureMatrix, 0);
        eglHelper = new EglHelper(name);
        // All five blocking tasks built below, and the render task built in tryConnect, target
        // this thread, so every GL call in this class runs where the helper's context is made
        // current.
        executor = eglHelper.thread;
        eglInitAction = new BlockingTask<>("EglInitializationAction", executor, new EglInitAction(this));
        eglReleaseAction = new BlockingTask<>("EglReleaseAction", executor, new EglReleaseAction(this));
        // Flush and end of stream hold the surface pin directly, while the other actions reach
        // everything through the owning processor.
        flushAction = new BlockingTask<>("FlushAction", executor, new FlushAction(outputPin));
        endOfStreamAction = new BlockingTask<>("EndOfStreamAction", executor, new EndOfStreamAction(outputPin));
        newSegmentAction = new BlockingTask<>("NewSegmentAction", executor, new NewSegmentAction(this));
        this.config = config;
    }

    /**
     * TextureInputPin is an OutputPin subtype and SurfaceOutputPin an InputPin subtype, so each of
     * these two methods returns the pin whose name suggests the other direction; getPin uses index
     * 0 for the texture pin and 1 for the surface pin.
     */
    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> outputPins = new Vector<OutputPin>();
        outputPins.add(inputPin);
        return outputPins;
    }

    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> inputPins = new Vector<InputPin>();
        inputPins.add(outputPin);
        return inputPins;
    }

    @Override
    public boolean receiveEndOfStream(int portIndex) {
        Logger.info("AsyncOnScreenWindowProcessor", "receiveEndOfStream");
        endOfStreamAction.run();
        return endOfStreamAction.getResult();
    }

    @Override
    public boolean flush(int portIndex) {
        flushAction.run();
        return flushAction.getResult();
    }

    @Override
    public boolean receiveNewSegment(int portIndex, TimeValue startTime) {
        ((NewSegmentAction) newSegmentAction.innerTask.task).timestamp.nanos = startTime.nanos;
        newSegmentAction.run();
        return newSegmentAction.getResult();
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    /**
     * Index 0 is the texture pin, 1 the surface pin, and any other index, including negatives,
     * yields null.
     */
    @Override
    public Pin getPin(int index) {
        if (index == 0) {
            return inputPin;
        } else if (index == 1) {
            return outputPin;
        } else {
            return null;
        }
    }

    /**
     * Returns exactly what eglHelper.prepare reports; the GL program itself is created later, when
     * the texture pin negotiates.
     */
    @Override
    public boolean canPrepare() {
        if (!eglHelper.prepare(config)) {
            return false;
        }
        return true;
    }

    /**
     * The release action has to run before eglHelper.release because it makes the helper's context
     * current to release the renderer and window surface; the method reports true regardless of
     * outcome.
     */
    @Override
    public boolean canRelease() {
        eglReleaseAction.run();
        eglHelper.release();
        return true;
    }

    @Override
    public boolean canStop(TraceLatch tracer) {
        // Pins are stopped first, then RenderFrameAction is posted to the executor with the tracer
        // as its callback; canStop returns true without waiting for that task.
        stopPins();
        executor.postTask(new RenderFrameAction(this, tracer), executor.taskTiming);
        return true;
    }

    /**
     * <p>window error code</p>
     *
     * @see ResultCode
     */
    public enum WindowErrorCode implements ResultCode {
        /**
         * The prepare window error.
         */
        PREPARE_WINDOW_ERROR(PipeLineErrorCode.CODEC_ERROR, (short) 1),
        /**
         * The media package not allocated.
         */
        MEDIA_PACKAGE_NOT_ALLOCATED(PipeLineErrorCode.ALLOCATOR_ERROR, (short) 2),
        /**
         * the output surface is null;
         */
        NULL_SURFACE(PipeLineErrorCode.SUCCESS, (short) 3);
        /**
         * Packed once when the enum is initialised from the pipeline code, the registry's class
         * code stored under SurfaceVideoEncoder's class name, and the per-constant type number;
         * NULL_SURFACE is packed with PipeLineErrorCode.SUCCESS as its pipeline code.
         */
        public final long codeValue;

        WindowErrorCode(PipeLineErrorCode errorCode, short errorType) {
            codeValue = PayUtilsKt.packErrorCode(errorCode,
                    ComponentRegistry.instance.classCodes.get(SurfaceVideoEncoder.class.getName()).shortValue(), errorType);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(codeValue);
        }

        @Override
        public boolean isSuccess() {
            // Success means the high word of the packed value equals SUCCESS's pipeline value;
            // TextureRenderAction checks this on its previous result before doing any work.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    /**
     * <p>end of stream task</p>
     *
     * @see ResultTask
     */
    public static class EndOfStreamAction implements ResultTask<Boolean> {

        /**
         * the result
         */
        public Boolean result = false;
        /**
         * the output pin.
         */
        public final InputPin outputPin;

        /**
         * Instantiates a new end of stream action.
         *
         * @param outputPin the output pin
         */
        public EndOfStreamAction(InputPin outputPin) {
            super();
            this.outputPin = outputPin;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            Logger.info("AsyncOnScreenWindowProcessor", "receiveEndOfStream really run");
            // The result starts false and becomes whatever the surface pin's endOfStream returns.
            result = outputPin.endOfStream();
        }

    }

    /**
     * <p>new segment task</p>
     *
     * @see ResultTask
     */
    public static class NewSegmentAction implements ResultTask<Boolean> {
        /**
         * the result
         */
        public Boolean result;
        /**
         * The timestamp.
         */
        public final TimeValue timestamp;
        /**
         * The owner.
         */
        public final AsyncOnScreenWindowProcessor owner;

        /**
         * Instantiates a new new segment action.
         *
         * @param owner the owner
         */
        public NewSegmentAction(AsyncOnScreenWindowProcessor owner) {
            super();
            this.result = Boolean.FALSE;
            timestamp = new TimeValue(0L);
            this.owner = owner;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            // Uses the timestamp that receiveNewSegment wrote just before this task was run.
            result = owner.outputPin.newSegment(timestamp);
        }
    }

    /**
     * <p>flush task</p>
     *
     * @see ResultTask
     */
    public static class FlushAction implements ResultTask<Boolean> {
        /**
         * the result
         */
        public Boolean result;
        /**
         * The output pin.
         */
        public final InputPin outputPin;

        /**
         * Instantiates a new flush action.
         *
         * @param outputPin the output pin
         */
        public FlushAction(InputPin outputPin) {
            super();
            this.result = Boolean.FALSE;
            this.outputPin = outputPin;
        }

        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            // The result starts false and becomes whatever the surface pin's flush returns.
            result = outputPin.flush();
        }

    }

    /**
     * <p>egl release task</p>
     *
     * @see ResultTask
     */
    public static class EglReleaseAction implements ResultTask<Void> {
        public final AsyncOnScreenWindowProcessor owner;

        public EglReleaseAction(AsyncOnScreenWindowProcessor owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void run() {
            // The helper's context is made current on this thread before the renderer and window
            // surface are touched, since GL calls act on the current context.
            owner.eglHelper.makeCurrent();
            owner.renderer.release();
            owner.windowSurface.s();
        }

        @Override
        public Void getResult() {
            return null;
        }
    }

    /**
     * <p>releases the window surface on the egl thread once the processor stops</p>
     *
     * @see ActionTask
     */
    public static class RenderFrameAction extends ActionTask {
        public final AsyncOnScreenWindowProcessor owner;

        public RenderFrameAction(AsyncOnScreenWindowProcessor owner, TraceLatch tracer) {
            super();
            this.owner = owner;
            // The tracer given to canStop becomes this task's callback.
            callback = tracer;
        }

        @Override
        public void cancel() {
            // Makes the context current and calls s() on the window surface only; releasing the
            // renderer is left to EglReleaseAction.
            owner.eglHelper.makeCurrent();
            owner.windowSurface.s();
        }

        @Override
        public Object getResult() {
            return null;
        }

    }

    public static class TextureRenderAction implements ResultTask<ResultCode> {
        /**
         * Reused on every frame and rewritten by each run before drawing.
         */
        public final float[] transformMatrix;
        /**
         * Kept between runs: it starts as SUCCESS and each run overwrites it, and the next run
         * reads it first.
         */
        public ResultCode result;
        public TimeValue timestamp;
        public Delta duration;
        public SurfaceTexture surfaceTexture;
        public final AsyncOnScreenWindowProcessor owner;

        public TextureRenderAction(AsyncOnScreenWindowProcessor owner) {
            super();
            this.result = PipeLineErrorCode.SUCCESS;
            this.timestamp = new TimeValue(0L);
            this.duration = new Delta(0L);
            transformMatrix = new float[16];
            Matrix.setIdentityM(transformMatrix, 0);
            this.owner = owner;
        }

        /**
         * Runs on the caller's thread just before the blocking run, copying nanos into this
         * action's own TimeValue and Delta. The SurfaceTexture is refreshed only for the external
         * sub-format; for normal textures it is neither updated nor read.
         */
        public void captureFrameInfo(MediaSample sample) {
            duration.nanos = sample.getDuration().nanos;
            timestamp.nanos = sample.getInfo().nanos;
            if (owner.inputPin.format.subFormat == KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL) {
                surfaceTexture = ((TextureBufferInfo) sample.getCompatibility()).surfaceTexture;
            }
        }

        @Override
        public ResultCode getResult() {
            return result;
        }

        @Override
        public void run() {
            // Work happens only when the last result is a success; a failure left by an earlier
            // frame stays here and later runs return it without drawing, until tryConnect builds a
            // new action.
            if (result.isSuccess()) {
                // ===========================================
                // >>>>>>>>-----prepare rendering-----<<<<<<<<
                // ===========================================
                boolean prepare = true;
                MediaSample windowCommand = null;
                Surface currentSurface = null;
                int width = 0;
                int height = 0;
                FrameSize windowSize = null;
                windowCommand = owner.outputPin.allocator.get(-1);
                if (windowCommand == null) {
                    // A null sample while the allocator runs is treated as success and the frame
                    // is dropped; a stopped allocator yields MEDIA_PACKAGE_NOT_ALLOCATED.
                    if (owner.outputPin.allocator.isRunning()) {
                        // allocator is running but has no sample yet, skip this frame
                        result = PipeLineErrorCode.SUCCESS;
                    } else {
                        // allocator is not running, so no sample can be allocated
                        result = WindowErrorCode.MEDIA_PACKAGE_NOT_ALLOCATED;

                    }
                } else {
                    // The surface sample carries the target Surface, its width and height, and a
                    // forceRebuild flag in a SurfaceBufferInfo.
                    SurfaceBufferInfo info = ((SurfaceBufferInfo) windowCommand.getCompatibility());
                    currentSurface = info.surface;
                    if (currentSurface == null) {
                        // The sample is released here because it will not be passed downstream on
                        // this path.
                        windowCommand.release();
                        result = WindowErrorCode.NULL_SURFACE;
                    } else {
                        width = info.width;
                        height = info.height;
                        boolean forceRebuild = info.forceRebuild;
                        // A rebuild happens when the Surface object differs, either size differs,
                        // or forceRebuild is set; moving from 1080x1920 to 1920x1080 on the same
                        // Surface rebuilds, while the same Surface and size without the flag goes
                        // straight to drawing.
                        if ((Surface) owner.windowSurface.f != currentSurface || owner.viewWidth != width
                                || owner.viewHeight != height || forceRebuild) {
                            owner.viewWidth = width;
                            owner.viewHeight = height;
                            // The old program and window surface are released before the target is
                            // swapped; the program is recreated by createProgram below.
                            owner.renderer.release();
                            owner.windowSurface.s();
                            if ((Surface) owner.windowSurface.f != currentSurface) {
                                owner.windowSurface.f = currentSurface;
                            }
                            // The helper's display is passed to r; when it returns false the
                            // failure is logged and drawing is skipped, and otherwise p() runs
                            // before the program and GL state are created.
                            if (owner.windowSurface.r(
                                    owner.eglHelper.display, 0, 0)) {
                                owner.windowSurface.p();
                                if (owner.renderer.createProgram()) {
                                    // The viewport is set only during a rebuild, so it stays in
                                    // effect for every later frame drawn to the same surface.
                                    GLES20.glViewport(0, 0, width, height);
                                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                                            | GLES20.GL_STENCIL_BUFFER_BIT);
                                    owner.scaleType = owner.scaleType;
                                    // With a zero width or height the previous matrices stay;
                                    // otherwise the input video size from the texture pin's format
                                    // is fitted into the window size according to scaleType.
                                    if (owner.viewWidth != 0 && owner.viewHeight != 0) {
                                        windowSize = owner.inputPin.format.videoFormat;
                                        float[][] matrices = ImageScaleMatrices
                                                .computeMatrices(owner.scaleType, windowSize.width, windowSize.height, width, height);
                                        owner.vertexMatrix = matrices[0];
                                        owner.textureMatrix = matrices[1];
                                    }
                                } else {
                                    Logger.error(owner.nodeName, "KTVSingleExternalTextureRender prepare failed");
                                    prepare = false;
                                }
                            } else {
                                Logger.error(owner.nodeName, "WindowSurfaceWrapper prepare failed");
                                prepare = false;
                            }
                        }
                        // Each frame is cleared to opaque black before drawing, whether or not a
                        // rebuild happened.
                        if (prepare) {
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT
                                    | GLES20.GL_STENCIL_BUFFER_BIT);
                            // Downstream receives the window surface as the target, plus the input
                            // frame's duration and timestamp.
                            info.target = owner.windowSurface;
                            windowCommand.setDuration(this.duration);
                            windowCommand.setInfo(this.timestamp);
                            // ===========================================
                            // >>>>>>>>-----start rendering-----<<<<<<<<
                            // ===========================================
                            if (owner.inputPin.format.subFormat == KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL) {
                                surfaceTexture.getTransformMatrix(transformMatrix);
                            } else {
                                Matrix.setIdentityM(transformMatrix, 0);
                            }
                            // multiplyMM computes transformMatrix times textureMatrix; the clone
                            // is needed because Android's multiplyMM gives undefined results when
                            // the result array overlaps an input. For a normal texture this leaves
                            // transformMatrix equal to textureMatrix.
                            Matrix.multiplyMM(transformMatrix, 0, transformMatrix.clone(), 0, owner.textureMatrix, 0);
                            // The rotation was stored on the texture pin by doProcess before this
                            // task ran.
                            owner.renderer.setTexture(owner.inputPin.rotation, 0);
                            owner.renderer.setTexMatrix(transformMatrix, 0);
                            owner.renderer.setMvpMatrix(owner.vertexMatrix);
                            owner.renderer.draw();
                            // Ownership of the surface sample passes downstream, and the
                            // downstream result becomes this action's result for the next frame's
                            // gate.
                            result = ((ProcessingInputPin) owner.outputPin.connectedPin).processInput(windowCommand);
                        } else {
                            // PREPARE_WINDOW_ERROR stays in result, so later frames are skipped as
                            // well.
                            windowCommand.release();
                            result = WindowErrorCode.PREPARE_WINDOW_ERROR;
                        }
                    }
                }
            }
        }

    }

    /**
     * <p>egl init task</p>
     *
     * @see ResultTask
     */
    public static class EglInitAction implements ResultTask<Boolean> {
        public final AsyncOnScreenWindowProcessor owner;

        public EglInitAction(AsyncOnScreenWindowProcessor owner) {
            super();
            result = Boolean.FALSE;
            this.owner = owner;
        }

        /**
         * the result
         */
        public Boolean result;
        /**
         * Written by negotiate just before run; any value other than the two texture sub-formats
         * yields false with no program created.
         */
        public KTVMediaFormat.SubFormat subFormat;

        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            owner.eglHelper.makeCurrent();
            // External textures map to GlTextureProgram(0) and normal ones to GlTextureProgram(1);
            // the result is whether createProgram succeeded.
            if (subFormat == KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL) {
                owner.renderer = new GlTextureProgram(0);
            } else if (subFormat == KTVMediaFormat.SubFormat.TEXTURE_NORMAL) {
                owner.renderer = new GlTextureProgram(1);
            } else {
                result = false;
                return;
            }
            result = owner.renderer.createProgram();
        }

    }

    /**
     * <p>input pin</p>
     *
     * @see OutputPin
     */
    public static class TextureInputPin extends OutputPin {
        /**
         * Null until tryConnect; doProcess requires it.
         */
        public BlockingTask<ResultCode, TextureRenderAction> renderAction;
        /**
         * Written on the caller's thread in doProcess and read on the executor thread by the
         * render action.
         */
        public int rotation;
        public final AsyncOnScreenWindowProcessor owner;

        public TextureInputPin(AsyncOnScreenWindowProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        @Override
        public boolean tryConnect(boolean attemptSuccess, Pin.OutputPin listener) {
            // A fresh action is built on every call, whatever attemptSuccess is, which resets its
            // stored result and transform for the new connection.
            renderAction = new BlockingTask<>("TextureRenderAction", owner.executor,
                    new TextureRenderAction(owner));
            if (attemptSuccess) {
                // connectedPin is set only when the attempt succeeded.
                connectedPin = listener;
            } else {
                isDynamicFormat();
            }
            return attemptSuccess;
        }

        @Override
        public int getMinBuffers() {
            return 1;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return null;
        }

        /**
         * Checks run in order: an audio request gets MAJOR_TYPE_NOT_MATCHED before videoFormat is
         * looked at, and a video request with a null videoFormat gets FORMAT_TYPE_NOT_OFFER before
         * the sub-format is checked.
         */
        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat requestFormat) {
            if (requestFormat.majorFormat != KTVMediaFormat.MajorFormat.VIDEO) {
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            } else if (requestFormat.videoFormat == null) {
                return NodeConnectedResult.FORMAT_TYPE_NOT_OFFER;
            }
            if (requestFormat.subFormat == KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL
                    || requestFormat.subFormat == KTVMediaFormat.SubFormat.TEXTURE_NORMAL) {
                ((EglInitAction) owner.eglInitAction.innerTask.task).subFormat = requestFormat.subFormat;
                owner.eglInitAction.run();
                if (!owner.eglInitAction.getResult()) {
                    return NodeConnectedResult.CONNECTED_FAILED;
                }
                return NodeConnectedResult.CONNECTED_SUCCESS;

            }
            return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
        }

        @Override
        public ResultCode doProcess(MediaSample sample) {
            // The finally block releases the input sample whether rendering returns normally or
            // throws; rotation and frame info are captured before the render action runs.
            try {
                rotation = ((TextureBufferInfo) sample.getCompatibility()).rotation;
                ((TextureRenderAction) renderAction.innerTask.task).captureFrameInfo(sample);
                renderAction.run();
                return renderAction.getResult();
            } finally {
                sample.release();
            }
        }
    }

    /**
     * <p>output pin</p>
     *
     * @see InputPin
     */
    public static class SurfaceOutputPin extends InputPin {
        public final AsyncOnScreenWindowProcessor owner;

        public SurfaceOutputPin(AsyncOnScreenWindowProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        @Override
        public int getBufferSize(KTVMediaFormat negotiatedFormat) {
            return 1;
        }

        @Override
        public int getBufferCount() {
            return 1;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            // A new list is built on each call with one VIDEO/SURFACE_WINDOW format, whose
            // ThreadTask carries the executor, the EGL display and its context to the peer.
            ThreadTask threadTask = new ThreadTask(owner.executor, owner.eglHelper.display,
                    owner.eglHelper.display.eglContext);
            KTVMediaFormat format = new KTVMediaFormat(
                    KTVMediaFormat.MajorFormat.VIDEO,
                    KTVMediaFormat.SubFormat.SURFACE_WINDOW,
                    new KTVAudioFormat(), threadTask);
            Vector<KTVMediaFormat> newVector = new Vector<KTVMediaFormat>();
            newVector.add(format);
            return newVector;
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat format) {
            NodeConnectedResult result = NodeConnectedResult.CONNECTED_FAILED;
            for (KTVMediaFormat supportedFormat : getSupportedFormats()) {
                if (supportedFormat.majorFormat != format.majorFormat) {
                    result = NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
                    continue;
                }
                if (supportedFormat.subFormat != format.subFormat) {
                    result = NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
                    continue;
                }
                return NodeConnectedResult.CONNECTED_SUCCESS;
            }
            return result;
        }
    }
}
