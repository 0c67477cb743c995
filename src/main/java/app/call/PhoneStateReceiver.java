/*
 * Turns telephony state broadcasts into PhoneCallStateObserver events. A static lastState is kept
 * on the observer so that an off-hook state can be told apart as an answered incoming call or an
 * outgoing call.
 */
package app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dradalio.app.call.receiver.PhoneCallStateObserver;

import app.log2.AppLogger;

import app.util.StringFormat;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents, other actions and a missing state extra are ignored without notifying the
        // observer.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intrinsics.areEqual(TelephonyManager.ACTION_PHONE_STATE_CHANGED, action)) {
            String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (stateStr == null) {
                return;
            }
            PhoneCallStateObserver observer = PhoneCallStateObserver.instance;
            String message = StringFormat.concat("onCallStateChanged, now state =", stateStr);
            AppLogger.info("PhoneCallStateObserver", message);
            // Defaults to IDLE, which is also reported for an unrecognised state string. lastState
            // stays unchanged in that case.
            PhoneCallStateObserver.PhoneCallStateEnum state = PhoneCallStateObserver.PhoneCallStateEnum.IDLE;
            if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_IDLE)) {
                PhoneCallStateObserver.lastState = TelephonyManager.CALL_STATE_IDLE;
            } else if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_RINGING)) {
                PhoneCallStateObserver.lastState = TelephonyManager.CALL_STATE_RINGING;
                state = PhoneCallStateObserver.PhoneCallStateEnum.INCOMING_CALL;
            } else if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                int previousState = PhoneCallStateObserver.lastState;
                PhoneCallStateObserver.lastState = TelephonyManager.CALL_STATE_OFFHOOK;
                // Off-hook right after ringing is DIALING_IN, and off-hook right after idle is
                // DIALING_OUT. For example, IDLE then OFFHOOK gives DIALING_OUT, while RINGING
                // then OFFHOOK gives DIALING_IN. Off-hook after off-hook keeps IDLE.
                if (previousState != TelephonyManager.CALL_STATE_IDLE) {
                    if (previousState == TelephonyManager.CALL_STATE_RINGING) {
                        state = PhoneCallStateObserver.PhoneCallStateEnum.DIALING_IN;
                    }
                } else {
                    state = PhoneCallStateObserver.PhoneCallStateEnum.DIALING_OUT;
                }
            }
            observer.onStateChanged(state);
        }
    }
}
