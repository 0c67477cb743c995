/*
 * Ends the user session across the app in one call. In order, it clears the stored session, token
 * and tracking data along with the cached id, token and profile. It then opens the login screen in
 * a fresh task, resets IM state and logs out of the IM client, cancels and forgets active call
 * scopes, and resets call status and sound. Last, it posts a log_out event and stops the
 * long-connection service.
 */
package app.session3;

import android.content.Context;
import android.content.Intent;

import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.call.CallSoundPlayer;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;

import app.util.AppUtils;

import app.coroutine.util.CoroutineUtilsKt;

import io.rong.imlib.RongIMClient;

import java.util.Map;

import app.im.ImManager;
import app.im.ResetImStateAction;

import app.storage2.EventTracker;
import app.storage2.TokenStore;
import app.storage2.UserSession;

import app.call.flow.CallProfile;

import app.bus.ModuleMarkerE;

import app.event.BusEvent;

import kotlinx.coroutines.CoroutineScope;

public final class SessionCleaner {

    public static final void logout() {
        // The stores are wiped and the cached fields reset before any screen or IM step runs.
        UserSession.Companion.getKv().clearAll();
        TokenStore.getMmkv().clearAll();
        UserSession.userId = "";
        UserSession.token = "";
        UserSession.userInfo = null;

        EventTracker.Companion.getKv().clearAll();

        Intent intent = new Intent(AppUtils.appContext, LoginHomeActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes existing activities so back cannot reach logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppUtils.appContext.startActivity(intent);
        ImManager imManager = ImManager.INSTANCE;
        // The IM reset is launched on a fresh scope on the main dispatcher, so it runs
        // asynchronously rather than before the next line.
        kotlinx.coroutines.BuildersKt.launch(CoroutineUtilsKt.newScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetImStateAction());
        RongIMClient.getInstance().logout();
        // Every call scope is cancelled first, and then the map is emptied so no stale entry is
        // left.
        for (Map.Entry<String, CoroutineScope> entry : CallMsgHelper.activeCalls.entrySet()) {
            CoroutineScope scope = entry.getValue();
            CoroutineUtilsKt.cancelScope$default(scope, null, 1);
        }
        CallMsgHelper.activeCalls.clear();
        CallProfile.Companion.getInstance().updateAvChatStatus(false, "no show");
        CallSoundPlayer.getInstance().stop();
        // Posted after the stores and fields are cleared, so listeners already see the reset
        // session data.
        ModuleMarkerE.bus.events.post(new BusEvent("log_out", Boolean.TRUE, System.currentTimeMillis()));
        Context context = AppUtils.appContext;
        Intent serviceIntent = new Intent(context, LongConnService.class);
        context.stopService(serviceIntent);
    }
}
