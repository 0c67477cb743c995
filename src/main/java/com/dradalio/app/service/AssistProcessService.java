package com.dradalio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.dradalio.app.IFromMainToWebInterface;
import com.dradalio.app.sns.feature.annotation.Creator;

import app.util.AppUtils;

@Creator
public final class AssistProcessService extends Service {
    public static final int DEFAULT_FLAG = 0;
    /**
     * The stub adds no overrides, so bound clients get only the base stub behaviour.
     */
    public final IFromMainToWebInterface.FromMainToWebStub binder = new AssistProcessServiceBinder();

    /** The binder the stub's onTransact expects: it reaches this service through getOuter. */
    public final class AssistProcessServiceBinder extends IFromMainToWebInterface.FromMainToWebStub {
        public AssistProcessService getOuter() {
            return AssistProcessService.this;
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Outside the main process the whole process goes down with the service
        if (!AppUtils.INSTANCE.isMainProcess(AppUtils.appContext)) {
            // Killing our own process ends it here, so super.onDestroy only runs in the main
            // process.
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
