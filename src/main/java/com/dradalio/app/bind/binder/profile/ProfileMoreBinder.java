/*
 * Binds a plain string to a profile "more" row and forwards taps to an optional callback, which
 * receives the row's position rather than its text.
 */
package com.dradalio.app.bind.binder.profile;

import androidx.databinding.ViewDataBinding;

import app.binding.item.BaseBindingItem;

import com.dradalio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileMoreBinder extends BaseBindingItem<String> {
    /**
     * Null until setOnClickItem is called; while it is null, taps are ignored.
     */
    private Function1<? super Integer, Unit> onClickItem;

    public final Function1<Integer, Unit> getOnClickItem() {
        return (Function1<Integer, Unit>) this.onClickItem;
    }

    public final void setOnClickItem(Function1<? super Integer, Unit> onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, String data, int position) {
        binding.setVariable(20, data);
    }

    @Override
    public void onItemClick(String data, int position) {
        // Reads the field once into a local so the null check and the call use the same callback.
        Function1<? super Integer, Unit> onClickItem = this.onClickItem;
        if (onClickItem != null) {
            onClickItem.invoke(position);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_profile_more;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }
}
