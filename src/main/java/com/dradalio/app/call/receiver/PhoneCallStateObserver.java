package com.dradalio.app.call.receiver;

import app.bus.CallEvents;
import app.bus.PhoneStateBus;

/**
 * The phone's call state as PhoneStateReceiver reads it. Any state but idle tells the video call
 * pages, through the "phone_calling" event, that a phone call is taking over: the ringing screen
 * listens on PhoneStateBus, the call screen on CallEvents.
 */
public final class PhoneCallStateObserver {
    public static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    /** The last raw state: 0 idle, 1 ringing, 2 off-hook. */
    public static int lastState = 0;

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_IN,
        DIALING_OUT
    }

    public void onStateChanged(PhoneCallStateEnum state) {
        if (state != PhoneCallStateEnum.IDLE) {
            PhoneStateBus.INSTANCE.post("phone_calling", state);
            CallEvents.INSTANCE.post("phone_calling", state);
        }
    }
}
