/*
 * CheckingRenderer that also takes part in transcode callback registration and in pipeline start
 * and stop notification, through addCallback, onStarted and onStopped.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.PipelineState;
import transcode.TranscodeCallback;
import transcode.TranscodeObservable;

public class ListeningRenderer extends CheckingRenderer implements TranscodeObservable, PipelineState.StateListener {
    @Override
    public void addCallback ( TranscodeCallback callback ) {
        throw null;
    }

    @Override
    public boolean canPrepare ( ) {
        throw null;
    }

    /**
     * Both state notifications, onStarted and onStopped, are accepted and ignored here.
     */
    @Override
    public void onStarted ( ) {
    }

    @Override
    public void onStopped ( ) {
    }
}
