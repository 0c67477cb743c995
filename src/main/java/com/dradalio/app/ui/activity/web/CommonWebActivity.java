/*
 * Shows a web page with an optional title and keeps a service in the main process told about the
 * page's visibility. reset() binds to MainProcessService. The connection callback turns the binder
 * into an IFromWebToMainInterface and stores it in mainService, which the lifecycle methods share.
 * onStart and onStop send start and stop notices through it when it is present. Because binding is
 * asynchronous, the connection also sends its own start notice in case onStart ran before the
 * binder arrived.
 */
package com.dradalio.app.ui.activity.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.web2.BaseWebActivity;
import webmodel.CommonWebViewModel;
import app.jsbridge.JsBridgeHandler;

import com.dradalio.app.IFromWebToMainInterface;
import com.dradalio.app.service.MainProcessService;
import com.dradalio.app.sns.feature.annotation.Creator;
import com.dradalio.app.sns.feature.annotation.Extra;

import kotlin.text.StringsKt;

@Creator
public final class CommonWebActivity extends BaseWebActivity<CommonWebViewModel> {

    @Extra(true)
    private String title = "";

    @Extra
    private String url = "";

    /**
     * Null until the connection delivers a binder, and null again after disconnect. Each use in
     * this class checks for null first.
     */
    public IFromWebToMainInterface mainService;

    public final WebServiceConnection serviceConnection = new WebServiceConnection();

    public final class WebServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            int transactionCode = IFromWebToMainInterface.FromWebToMainStub.TRANSACTION_CODE;
            IFromWebToMainInterface binderInterface;
            // queryLocalInterface returns the stub object itself only when the service runs in
            // this process. Across processes it returns null, so the proxy branch wraps the raw
            // binder.
            if (service == null) {
                binderInterface = null;
            } else {
                // Use the local interface within the same process, otherwise wrap the binder in a proxy
                IInterface localInterface = service.queryLocalInterface("com.dradalio.app.IFromWebToMainInterface");
                binderInterface = localInterface instanceof IFromWebToMainInterface
                        ? (IFromWebToMainInterface) localInterface
                        : new IFromWebToMainInterface.FromWebToMainStub.FromWebToMainProxy(service);
            }
            mainService = binderInterface;
            // onStart may already have run while mainService was still null, so the start notice
            // is sent here. It is skipped if the activity is already finishing or destroyed.
            if (!CommonWebActivity.this.isDestroyed() && !CommonWebActivity.this.isFinishing()) {
                try {
                    if (mainService != null) {
                        mainService.requestWithCallback("aidl_command_web_activity_lifecycle", "aidl_value_on_start", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so later lifecycle calls skip the notice instead of calling a dead binder.
            mainService = null;
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void stop2() {
        // Pushes the title extra, "" when absent, into the view model's title.
        viewModel.title.setValue(this.title);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void finish2() {
        super.finish2();
        ((JsBridgeHandler) viewModel).enable = true;

        // A blank url, including the "" default, loads nothing and leaves the web view empty.
        if (!StringsKt.isBlank(this.url)) {
            getBridgeWebView().loadUrl2(this.url);
        }
    }

    @Override
    public void reset() {
        try {
            final Intent intent = new Intent(this, MainProcessService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. A failure to bind is
            // printed, and mainService then stays null.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds before the superclass tears down, releasing the connection this activity made in
        // reset().
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mainService != null) {
                mainService.requestWithCallback("aidl_command_web_activity_lifecycle", "aidl_value_on_start", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            if (mainService != null) {
                // Mirrors onStart, so the main process sees a stop notice each time the page
                // leaves the screen while the service is bound.
                mainService.requestWithCallback("aidl_command_web_activity_lifecycle", "aidl_value_on_stop", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
