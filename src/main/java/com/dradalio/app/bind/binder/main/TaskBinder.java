/*
 * Binds a Task row and supplies display helpers: a title from the task's extra data, an icon
 * chosen by task name, a "+amount" reward string and status checks. It also holds a receive
 * callback set by the owner and checks whether the signed-in user is an anchor.
 */
package com.dradalio.app.bind.binder.main;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.task.Task;

import java.util.Map;

import app.binding.item.BaseBindingItem;

import kotlin.jvm.functions.Function1;

import app.storage2.UserSession;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TaskBinder extends BaseBindingItem<Task> {

    private Function1<? super Task, Unit> onClickReceive;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_task;
    }

    public final String getTitle(Task data) {
        Map extData = data.getExtData();
        // A null extData map or an absent "title" key both give an empty title.
        String title = (String) (extData == null ? null : extData.get("title"));
        return title == null ? "" : title;
    }

    public final int getIcon(Task data) {
        String taskName = data.getTaskName();
        // areEqual is null-safe, so a null task name falls through to the default R.drawable.qu.
        return Intrinsics.areEqual(taskName, "profile_achive_photo") ?
                R.drawable.qw : Intrinsics.areEqual(taskName, "profile_achive_interests") ?
                R.drawable.qv : R.drawable.qu;
    }


    public final String getCoin(Task data) {
        return "+" + data.getChg();
    }


    /**
     * canTaskReceive is true only for "0" and showFinish only for "1". Any other status, null
     * included, makes both checks false.
     */
    public final boolean canTaskReceive(String taskStatus) {
        return Intrinsics.areEqual(taskStatus, "0");
    }

    public final boolean showFinish(String taskStatus) {
        return Intrinsics.areEqual(taskStatus, "1");
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, Task defaultItem, int position) {
        binding.setVariable(20, defaultItem);
        binding.setVariable(4, this);
    }


    public final Function1<Task, Unit> getOnClickReceive() {
        return (Function1<Task, Unit>) onClickReceive;
    }


    public final void setOnClickReceive(Function1<? super Task, Unit> onClickReceive) {
        this.onClickReceive = onClickReceive;
    }


    public final void onClickReceive(Task event) {
        Function1<? super Task, Unit> function1 = onClickReceive;
        if (function1 != null) {
            function1.invoke(event);
        }
    }

    /**
     * Reads the current session on each call, and returns false when no user is signed in.
     */
    public final boolean isAnchor() {
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        return userInfo == null ? false : userInfo.isAnchor();
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

}
