/*
 * Adapts three kinds of owner to the FutureFunction step of a future chain; the constructor picks
 * kind and apply casts owner1 to match. For a capture pipeline it turns a Boolean into either a
 * future from a result waiter or an already-completed null future. For a camera host it ignores
 * the input and returns the host's init future. For the view owner it returns what g() yields on
 * the owner's field d.
 */
package app.dispatch;

import java.util.Objects;

import camera.CameraHost;
import futureutil.FutureFunction;
import futureutil.FutureUtils;

public final class ChainedFunction implements FutureFunction {

    public final Object owner1;
    /**
     * Set only by the constructor: 0 for a pipeline, 1 for a camera host, 2 for the view owner.
     */
    public final int kind;

    public ChainedFunction(androidx.camera.view.a_2 owner) {
        this.kind = 2;
        owner1 = owner;
    }

    public ChainedFunction(CapturePipeline.Pipeline pipeline) {
        this.kind = 0;
        owner1 = pipeline;
    }

    public ChainedFunction(CameraHost cameraHost) {
        this.kind = 1;
        owner1 = cameraHost;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture apply(Object input) {
        switch (kind) {
            case 0: {
                CapturePipeline.Pipeline owner = (CapturePipeline.Pipeline) owner1;
                Boolean bool = (Boolean) input;
                Objects.requireNonNull(owner);
                com.google.common.util.concurrent.ListenableFuture listenableFuture;
                // Unboxing throws NullPointerException on a null input. When true, a ResultWaiter
                // built with the pipeline's timeout and a ResultChecker is added to the session
                // callback's listeners, and its future is returned.
                if (bool) {
                    long triggerAePrecaptureTimeoutCounter = owner.timeout;
                    ResultChecker checker = new ResultChecker(owner);
                    CapturePipeline.ResultWaiter waiter = new CapturePipeline.ResultWaiter(triggerAePrecaptureTimeoutCounter, checker);
                    owner.cameraControl.sessionCallback.listeners.add(waiter);
                    listenableFuture = waiter.future;
                } else {
                    // False needs no waiting, so an already-completed null future lets the chain
                    // continue at once.
                    listenableFuture = FutureUtils.immediate(null);
                }
                return listenableFuture;
            }
            case 1: {
                CameraHost cameraHost = (CameraHost) owner1;
                Void result = (Void) input;
                androidx.camera.lifecycle.c_2 provider = androidx.camera.lifecycle.c_2.g;
                // The Void input is ignored; the next step depends only on the host's init future.
                return cameraHost.initFuture;
            }
            default: {
                androidx.camera.view.a_2 viewOwner = (androidx.camera.view.a_2) this.owner1;
                Void forceRedraw = (Void) input;
                // The Void input is ignored here as well.
                return viewOwner.d.g();
            }
        }
    }
}
