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
            PhoneCallStateObserver.PhoneCallStateEnum state = PhoneCallStateObserver.PhoneCallStateEnum.IDLE;
            // lastState: 0 = idle, 1 = ringing, 2 = off-hook
            if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_IDLE)) {
                PhoneCallStateObserver.lastState = 0;
            } else if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_RINGING)) {
                PhoneCallStateObserver.lastState = 1;
                state = PhoneCallStateObserver.PhoneCallStateEnum.INCOMING_CALL;
            } else if (Intrinsics.areEqual(stateStr, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                int previousState = PhoneCallStateObserver.lastState;
                PhoneCallStateObserver.lastState = 2;
                if (previousState != 0) {
                    if (previousState == 1) {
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
