/*
 * Runs in the main process and serves the web process's binder calls. requestWithCallback routes
 * named commands: showRating and report each post an update event on the event bus, and a
 * lifecycle command updates the foreground state in ActivityStack. postRequest converts the
 * parameters to strings and launches a NetRequestTask on an IO coroutine scope. When the URL is
 * blank, it instead answers with an empty string at once. The scope's supervisor job lasts as long
 * as the service and is cancelled in onDestroy.
 */
package com.dradalio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


import app.bus.EventBusHolder;

import com.dradalio.app.IFromWebToMainInterface;
import com.dradalio.app.INetResponseCallBack;
import com.dradalio.app.sns.feature.annotation.Creator;

import connection.NetRequestTask;

import app.event.BusEvent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import app.ipc.ICallbackInterface;

import app.upload2.ActivityStack;

import app.log2.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

import app.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@Creator
public final class MainProcessService extends Service {
    public static final int DEFAULT_FLAG = 0;
    private static final String tag = "multi_progress";
    /**
     * scope is built from Dispatchers.getIO() plus this job, so coroutines launched in scope share the job
     * onDestroy hands to Job.DefaultImpls.cancel$default.
     */
    public final CompletableJob job = SupervisorKt.SupervisorJob(null);
    public final CoroutineScope scope;
    public final IFromWebToMainInterface.FromWebToMainStub binder = new MainProcessServiceBinder();

    /** The binder the stub's onTransact expects: it casts itself to this class. */
    public final class MainProcessServiceBinder extends IFromWebToMainInterface.FromWebToMainStub {
        @Override // com.dradalio.app.IFromWebToMainInterface
        public void requestWithCallback(String commandName, String value, ICallbackInterface callback) {
            MainProcessService mainProcessService = MainProcessService.this;
            if (value == null) {
                value = "";
            }
            mainProcessService.doHandleCommandFromWebToMain(commandName, value, callback);
        }

        @Override // com.dradalio.app.IFromWebToMainInterface
        public void postRequest(String url, Map param, String isWebSocket, INetResponseCallBack responseCallBack) {
            MainProcessService mainProcessService = MainProcessService.this;
            mainProcessService.handleRequestNet(url, param, isWebSocket, responseCallBack);
        }
    }

    public MainProcessService() {
        // The IO dispatcher plus the supervisor job means work runs off the main thread, one
        // failing request does not cancel the others, and cancelling the job stops them all.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(this.job));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Cancelling the job cancels every coroutine launched in scope that is still running.
        this.job.cancel((java.util.concurrent.CancellationException) null);
        super.onDestroy();
    }

    private void doHandleCommandFromWebToMain(String commandName, String value, ICallbackInterface callback) {
        AppLogger.INSTANCE.backend.getLogger().info(tag,
                new StringBuilder("MainProcessService doHandleCommandFromWebToMain commandName=").append(commandName).append("  currProcess=")
                        .append(AppUtils.INSTANCE.getProcessName(AppUtils.appContext)).toString());
        boolean hasCommand = false;
        // Names that are null or rejected by StringsKt.isBlank are ignored.
        if (commandName != null && !StringsKt.isBlank(commandName)) {
            hasCommand = true;
        }
        if (hasCommand) {
            // The hash narrows the name to one candidate and equals then confirms it, so a
            // different name with a colliding hash still does nothing. Any other name returns
            // without effect.
            int hashCode = commandName.hashCode();
            if (hashCode != -1648211992) {
                if (hashCode != -934521548) {
                    if (hashCode == 736986874 && commandName.equals("showRating")) {
                        // showRating and report post the same update event, stamped with the
                        // current time.
                        EventBusHolder.events.channel.post(new BusEvent("update", Boolean.TRUE, System.currentTimeMillis()));
                        return;
                    }
                    return;
                }
                if (commandName.equals("report")) {
                    EventBusHolder.events.channel.post(new BusEvent("update", Boolean.TRUE, System.currentTimeMillis()));
                    return;
                }
                return;
            }
            if (commandName.equals("aidl_command_web_activity_lifecycle")) {
                // For aidl_value_on_start, isBackgrounded is set to true and foregroundState gets
                // TRUE. Values other than the start and stop values are ignored.
                if (Intrinsics.areEqual(value, "aidl_value_on_start")) {
                    ActivityStack.isBackgrounded = true;
                    ActivityStack.foregroundState.postValue(Boolean.TRUE);
                    return;
                }
                if (Intrinsics.areEqual(value, "aidl_value_on_stop")) {
                    // On stop, foregroundState becomes FALSE only when startedCount is 0. For
                    // example, a startedCount of 1 leaves foregroundState unchanged.
                    ActivityStack.isBackgrounded = false;
                    if (ActivityStack.startedCount == 0) {
                        ActivityStack.foregroundState.postValue(Boolean.FALSE);
                    }
                }
            }
        }
    }

    private void handleRequestNet(String url, Map<Object, ? extends Object> map, String isWebSocket, INetResponseCallBack responseCallBack) {
        AppLogger.INSTANCE.backend.getLogger().info(tag, "MainProcessService handleRequestNet call url=" + url + " param=" + map + " isWebSocket=" + isWebSocket);
        // Each value is converted with toString into an insertion-ordered copy, so the task
        // receives string values in the caller's order.
        LinkedHashMap params = new LinkedHashMap();
        if (map != null) {
            for (Map.Entry<Object, ? extends Object> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue().toString());
            }
        }
        boolean hasUrl = false;
        // A null or blank URL never reaches the network.
        if (url != null && !StringsKt.isBlank(url)) {
            hasUrl = true;
        }
        if (hasUrl) {
            // The request runs in the IO scope, and the binder call returns without waiting for
            // the response.
            BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetRequestTask(isWebSocket, url, params, responseCallBack));
        } else if (responseCallBack != null) {
            // With no URL the callback gets an empty response at once. A failure thrown from the
            // callback, such as a RemoteException from a dead peer, is logged.
            try {
                responseCallBack.onResponse("");
            } catch (Exception e) {
                AppLogger.INSTANCE.backend.getLogger().error(tag, new StringBuilder("MainProcessService url EMPTY error =").append(e).toString());
                e.printStackTrace();
            }
        }
    }
}
