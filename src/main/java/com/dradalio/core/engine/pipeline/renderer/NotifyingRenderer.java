/*
 * Reports rendering progress to registered callbacks on top of the audio renderer: after each
 * sample that renders successfully, every callback receives the sample's info time.
 */
package com.dradalio.core.engine.pipeline.renderer;

import android.content.Context;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;
import transcode.TranscodeCallback;
import transcode.TranscodeObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度通知输出端
 */
public class NotifyingRenderer extends AudioRenderer implements TranscodeObservable {
    /**
     * Starts with room for two; addCallback appends without checking for duplicates, so a callback
     * added twice is notified twice.
     */
    public List<TranscodeCallback> callbacks = new ArrayList<>( 2 );
    public final TimeValue lastInfo = new TimeValue( 0L );

    @Override
    public boolean onEndOfStream ( ) {
        // Every callback gets onTranscodeEnd. The method always returns true.
        for ( int i = 0; i < callbacks.size( ); i++ ) {
            callbacks.get( i ).onTranscodeEnd( );
        }
        return true;
    }

    @Override
    public ResultCode renderBuffer ( MediaSample sample ) {
        // The info time is copied before rendering because the parent releases the sample;
        // callbacks receive the shared lastInfo object, not a copy.
        lastInfo.nanos = sample.getInfo( ).nanos;
        ResultCode result = super.renderBuffer( sample );

        // Callbacks hear only about samples the parent reports as successful.
        if ( result.isSuccess( ) ) {
            for ( int i = 0; i < callbacks.size( ); i++ ) {
                callbacks.get( i ).onPositionUpdate( lastInfo );
            }
        }

        return result;
    }

    @Override
    public void addCallback ( final TranscodeCallback callback ) {
        this.callbacks.add( callback );
    }

    @Override
    public boolean canPrepare ( ) {
        // lastInfo is zeroed before the parent prepares; the parent's result is ignored.
        lastInfo.nanos = 0;
        super.canPrepare( );
        return true;
    }

    public NotifyingRenderer ( Context context, String nodeName ) {
        // Passes a null context to AudioRenderer.
        super( null, nodeName );
    }
}
