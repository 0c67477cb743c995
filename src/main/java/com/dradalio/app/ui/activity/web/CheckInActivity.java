/*
 * Shows a web page for a task in a see-through window. The task and url fields are filled through
 * the setters that CheckInActivityCreator.inject calls with the launching intent's extras. When
 * finish2 runs, it hides the title bar, makes the content view and web view transparent, registers
 * two native responses on the JS bridge and then loads the url.
 */
package com.dradalio.app.ui.activity.web;

import android.graphics.Color;
import android.view.View;

import app.web2.BaseWebActivity;
import webmodel.CheckInViewModel;

import app.coroutine.util.CoroutineUtilsKt;

import com.dradalio.app.model.task.Task;
import com.dradalio.app.sns.feature.annotation.Creator;
import com.dradalio.app.sns.feature.annotation.Extra;
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.viewmodel.web.plugin.GetBusinessDataImpl;
import com.dradalio.app.viewmodel.web.plugin.ReportImpl;

import java.util.List;

@Creator
public final class CheckInActivity extends BaseWebActivity<CheckInViewModel> {
    @Extra
    private Task task;

    /**
     * Defaults to the empty string, so loadUrl2 gets "" rather than null when the launching intent
     * had no url extra.
     */
    @Extra
    private String url = "";

    public final void setTask(Task task) {
        this.task = task;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void finish2() {
        super.finish2();

        viewModel.titleBarVisible.setValue(false);

        // Copied to a local so the null check and the call use the same reference.
        final View contentView = this.contentView;
        if (contentView != null) {
            contentView.setBackgroundColor(Color.TRANSPARENT);
        }

        getBridgeWebView().getWebView().setBackgroundColor(Color.TRANSPARENT);

        // Both responses go on the bridge before loadUrl2, so they are in place when the page
        // starts loading. GetBusinessDataImpl receives the task, which may still be null if no
        // task extra was parsed, and ReportImpl receives this activity.
        final List<NativeResponse> nativeResponseList = CoroutineUtilsKt.listOfAll(
                new NativeResponse[]{new GetBusinessDataImpl(task), new ReportImpl(this)});
        getBridgeWebView().putResponses(nativeResponseList);
        getBridgeWebView().loadUrl2(url);
    }
}
