/*
 * Enumerates six states, from NONE to RELEASED, in declaration order.
 */
package com.dradalio.core.engine.media.muxer;

public enum Muxer$MuxerState {
        NONE,
        PREPARED,
        RUNNING,
        STOPPED,
        ERROR,
        RELEASED
    };
