/*
 * Forwards mux events to every registered TranscodeCallback, in registration order: inner
 * completion becomes onTranscodeEnd, and each timestamp update becomes onPositionUpdate.
 */
package com.dradalio.core.engine.pipeline.renderer;

import transcode.TranscodeCallback;
import transcode.TranscodeObservable;
import app.util.log.Logger;
import media.timing.TimeValue;

import java.util.ArrayList;
import java.util.List;

public class ListenerMuxRenderer extends MediaMuxRendererWithoutProgressNotify implements TranscodeObservable {

    /**
     * Plain list: a callback added twice gets every event twice, and none is ever removed.
     */
    public final List<TranscodeCallback> listeners = new ArrayList<>();

    public ListenerMuxRenderer(String id, String path, int orientation) {
        super(id, path, orientation);
    }

    @Override
    public void onInnerComplete() {
        // The log tag is the superclass name, not this class's.
        Logger.info("MediaMuxRendererWithoutProgressNotify", "innerComplete");
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onTranscodeEnd();
        }
    }

    @Override
    public void onTimestampUpdated(TimeValue timeStamp) {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onPositionUpdate(timeStamp);
        }
    }

    @Override
    public void addCallback(TranscodeCallback callback) {
        this.listeners.add(callback);
    }
}
