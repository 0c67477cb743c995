/*
 * Binds a SettingModel row to the settings list and routes its clicks. Most row types open their
 * own screen from the application context, while logout and account deletion go to callbacks the
 * host sets. The layout gets both this binder and the row, so its click handlers can call
 * onClickLogout or onClickNormalItem.
 */
package com.dradalio.app.bind.binder.setting;

import androidx.databinding.ViewDataBinding;

import app.binding.item.BaseBindingItem;

import com.dradalio.app.R;
import com.dradalio.app.model.setting.SettingModel;
import com.dradalio.app.ui.activity.setting.AboutActivityCreator;
import com.dradalio.app.ui.activity.setting.FeedbackActivityCreator;
import com.dradalio.app.ui.activity.setting.PushNotificationActivityCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.AppUtils;

public final class SettingBinder extends BaseBindingItem<SettingModel> {
    /**
     * Both callbacks are optional; a click whose callback is unset does nothing.
     */
    private Function0<Unit> onClickDeleteAccount;
    private Function0<Unit> onClickLogout;

    public final Function0<Unit> getOnClickDeleteAccount() {
        return this.onClickDeleteAccount;
    }

    public final Function0<Unit> getOnClickLogout() {
        return this.onClickLogout;
    }

    public final void onClickLogout() {
        Function0<Unit> onClickLogout = this.onClickLogout;
        if (onClickLogout != null) {
            onClickLogout.invoke();
        }

    }

    /**
     * Dispatches on the row's type; any type not listed here falls to the default branch and is
     * ignored.
     */
    public final void onClickNormalItem(SettingModel item) {
        switch (item.getType()) {
        case Feedback:
            // Starts from the application context rather than an activity, and passes "setting" to
            // the feedback screen's creator.
            FeedbackActivityCreator.create("setting").start(AppUtils.appContext);
            break;
        case Notification:
            PushNotificationActivityCreator.create().start(AppUtils.appContext);
            break;
        case DeleteAccount:
            // Unlike the other cases, this opens nothing itself; the host decides what deletion
            // does.
            Function0<Unit> onClickDeleteAccount = this.onClickDeleteAccount;
            if (onClickDeleteAccount != null) {
                onClickDeleteAccount.invoke();
            }
            break;
        case About:
            AboutActivityCreator.create().start(AppUtils.appContext);
            break;
        default:
            break;
        }

    }

    public final void setOnClickDeleteAccount(Function0<Unit> onClickDeleteAccount) {
        this.onClickDeleteAccount = onClickDeleteAccount;
    }

    public final void setOnClickLogout(Function0<Unit> onClickLogout) {
        this.onClickLogout = onClickLogout;
    }


    @Override
    public void onBindBinding(ViewDataBinding binding, SettingModel data, int position) {
        binding.setVariable(4, this);
        binding.setVariable(20, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }
}
