/*
 * Seven named states a websocket link can be in, Idle through Disable.
 */
package com.dradalio.app.websocket.data;

public enum AliveStatus {
    Idle,

    Connecting,

    Ready,

    Closing,

    Closed,

    Failure,

    Disable;
}
