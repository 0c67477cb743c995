/*
 * Holds back incoming samples until enough audio has gathered, then hands them downstream. Samples
 * are queued while phase is 1 or 2; canStart sets phase 2 and waits on queueLock until shouldFlush
 * reports that the queued duration reached the threshold or the queue holds bufferCount samples,
 * with processBuffer doing the notify. onStarted then pushes the queue through the parent's
 * processBuffer in order and switches to phase 3, after which samples pass straight through.
 * canPrepare, onPrepare, onFlush and canStop each empty the queue, releasing its samples.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.MediaSample;
import media.pipeline.api.PipelineState;
import media.pipeline.api.ResultCode;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.util.log.Logger;
import media.timing.AudioTimeUtils;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.ArrayList;

/**
 * 缓存缓存队列，在未开始后收集指定的数据，然后在开始后将数据输送到下一个节点
 */
public class BufferingRenderer extends NotifyingRenderer implements PipelineState.StateListener {
    /**
     * 600 ms of audio; together with bufferCount it decides when shouldFlush becomes true.
     */
    public final TimeValue.Delta threshold = TimeValue.Delta.fromMillis( 600L );
    /**
     * Running total of queued sample durations; zeroed only by canPrepare, not when the queue is
     * released or flushed.
     */
    public final TimeValue.Delta accumulated = new TimeValue.Delta( 0L );
    /**
     * Starts at 2 and is replaced whenever getBufferCount computes a count for a format.
     */
    public int bufferCount = 2;
    public final Object queueLock = new Object( );
    // 1: collecting before start, 2: start is waiting for enough data, 3: passing samples straight through
    public int phase = 1;
    public final ArrayList<MediaSample> queued = new ArrayList<>( );

    public BufferingRenderer ( String nodeName ) {
        super( null, nodeName );
    }

    @Override
    public int getBufferCount ( KTVMediaFormat format ) {
        // Example: if 600 ms is 57600 bytes and 50 ms is 4800 bytes for the format, the count is
        // 12; if 50 ms converts to 0 bytes the division is skipped and 2 is used.
        final int thresholdBytes = AudioTimeUtils.durationToBytes( threshold, format.audioFormat );
        final int sliceBytes = AudioTimeUtils.durationToBytes( TimeValue.Delta.fromMillis( 50L ), format.audioFormat );
        final int count = ( sliceBytes == 0 ) ? 2 : ( thresholdBytes / sliceBytes );

        bufferCount = count;
        return count;
    }

    @Override
    public int computeBufferSize ( KTVMediaFormat format ) {
        // Each buffer holds 50 ms of audio, the same slice getBufferCount divides by.
        return AudioTimeUtils.durationToBytes( TimeValue.Delta.fromMillis( 50L ), format.audioFormat );
    }

    @Override
    public ResultCode processBuffer ( MediaSample sample ) {
        // Read without any lock, unlike in the parent's processBuffer; a dropped sample is
        // released and reported as success.
        if ( discarding ) {
            sample.release( );

            return PipeLineErrorCode.SUCCESS;
        }

        synchronized ( queueLock ) {
            // Before phase 3 every sample is queued and its duration added, and SUCCESS is
            // returned in every branch; only in phase 2 with shouldFlush true is the waiting
            // canStart woken.
            if ( phase != 3 ) {
                queued.add( sample );
                accumulated.nanos += sample.getDuration( ).nanos;
                if ( !shouldFlush( ) ) {
                    return PipeLineErrorCode.SUCCESS;
                }

                if ( phase == 1 ) {
                    return PipeLineErrorCode.SUCCESS;
                }

                if ( phase == 2 ) {
                    queueLock.notify( );
                }

                return PipeLineErrorCode.SUCCESS;
            }
        }

        // In phase 3 the sample goes to AsyncPinnedRenderer's processBuffer, which can still drop
        // it while discarding is set.
        return super.processBuffer( sample );
    }

    @Override
    public boolean onPrepare ( TimeValue time ) {
        // Runs from both the start and prepare tasks; it empties the queue but leaves phase and
        // the accumulated duration as they are.
        releaseQueued( );
        return true;
    }

    @Override
    public boolean onFlush ( ) {
        // Each queued sample is released and the list cleared in one locked step; pending actions
        // are cancelled afterwards, outside the lock.
        synchronized ( queueLock ) {
            for ( int i = 0; i < queued.size( ); i++ ) {
                queued.get( i ).release( );
            }

            queued.clear( );
        }

        actionPool.cancelAll( );

        return true;
    }

    public final void releaseQueued ( ) {
        synchronized ( queueLock ) {
            // Removing from the front releases samples in arrival order, and the lock keeps
            // processBuffer from adding during the loop.
            while ( !queued.isEmpty( ) ) {
                queued.remove( 0 ).release( );
            }
        }
    }

    public final boolean shouldFlush ( ) {
        // Either condition is enough: three samples of 250 ms add up to 750 ms and flush even when
        // bufferCount is 12.
        return ( accumulated.nanos >= threshold.nanos || queued.size( ) >= bufferCount );
    }

    @Override
    public void onStarted ( ) {
        synchronized ( queueLock ) {
            while ( !queued.isEmpty( ) ) {
                // Queued samples go to the parent one at a time in arrival order; on the first
                // failure the node moves to ERROR, the code is logged and the remaining samples
                // stay queued.
                ResultCode result = super.processBuffer( queued.remove( 0 ) );
                if ( !result.isSuccess( ) ) {
                    setState( State.StateValue.STATE_ERROR );

                    Logger.error( nodeName, "error code:" + result.getCodeValue( ) );

                    break;
                }
            }

            // Phase becomes 3 even after a failure, so later samples bypass the queue.
            phase = 3;
        }
    }

    @Override
    public void onStopped ( ) {
    }

    @Override
    public boolean canPrepare ( ) {
        synchronized ( queueLock ) {
            // Back to collecting mode, with an empty queue and a zero total, before the parent's
            // prepare starts the render thread.
            phase = 1;

            while ( !queued.isEmpty( ) ) {
                queued.remove( 0 ).release( );
            }

            accumulated.nanos = 0;
        }

        super.canPrepare( );
        return true;
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        synchronized ( queueLock ) {
            // Phase 2 is set before waiting so processBuffer knows to notify; if enough data is
            // already queued the loop never waits.
            phase = 2;

            while ( !shouldFlush( ) ) {
                try {
                    // Blocks the starting thread until enough data is queued; an interrupt or
                    // other exception ends the wait silently.
                    queueLock.wait( );
                } catch ( Exception ignored ) {
                    break;
                }
            }
        }

        // The parent's start runs only once the wait has ended.
        return super.canStart( latch );
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        // The queue is emptied before the parent stops the device.
        releaseQueued( );
        return super.canStop( latch );
    }
}
