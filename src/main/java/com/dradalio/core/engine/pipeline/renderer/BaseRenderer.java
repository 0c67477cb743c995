/*
 * Base pipeline node whose mode decides what start and stop do with the allocators of pins that
 * cannot connect: in mode 0 both only reach the latch, while any other mode prepares those
 * allocators on start and releases them on stop. Both methods return true in every mode.
 */
package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.pipeline.Pin;
import app.pipeline.PipelineNode;
import media.timing.TraceLatch;

public abstract class BaseRenderer extends PipelineNode {
    /**
     * Allocator的处理模式
     */
    public final int mode;

    public BaseRenderer ( String name, int mode ) {
        super( name );
        this.mode = mode;
    }

    /**
     * Releases the allocator of each pin whose canConnect returns false; pins that can still
     * connect are skipped, and a count of zero does nothing.
     */
    public void releaseAllocators ( ) {
        for ( int i = 0; i < getPinCount( ); i++ ) {
            Pin pin = getPin( i );
            if ( !pin.canConnect( ) ) {
                pin.getAllocator( ).release( );
            }
        }
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        // Example: mode 0 only reaches the latch; mode 1, or any other value such as 2, first
        // prepares the allocator of each pin that cannot connect.
        switch ( mode ) {
            case 0: {
                latch.arrive( this );
                return true;
            }
            case 1:
            default: {
                for ( int i = 0; i < getPinCount( ); i++ ) {
                    Pin pin = getPin( i );
                    if ( !pin.canConnect( ) ) {
                        pin.getAllocator( ).prepare( );
                    }
                }
                latch.arrive( this );
                return true;
            }
        }
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        // Stop mirrors start: mode 0 touches no allocator, and every other mode releases them
        // before reaching the latch.
        switch ( mode ) {
            case 0: {
                latch.arrive( this );
                return true;
            }
            case 1:
            default: {
                releaseAllocators( );
                latch.arrive( this );
                return true;
            }
        }
    }
}
