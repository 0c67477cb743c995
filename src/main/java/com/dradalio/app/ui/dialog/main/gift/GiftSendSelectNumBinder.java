/*
 * List item binder that shows one String per cell with a white-background flag, and reports clicks
 * by position to an optional callback. The flag defaults to TRUE when the binder is built through
 * the no-argument constructor. On each bind, both the string and the flag are pushed into the item
 * layout's binding.
 */
package com.dradalio.app.ui.dialog.main.gift;

import androidx.databinding.ViewDataBinding;

import app.binding.item.BaseBindingItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dradalio.app.R;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class GiftSendSelectNumBinder extends BaseBindingItem<String> {
    private final Boolean useWhiteBg;

    private Function1<? super Integer, Unit> onClickItem;
    /**
     * Only the position reaches the callback, not the item text; with no callback set, the click
     * is ignored.
     */
    @Override
    public void onItemClick(String item, int position) {
        Function1<? super Integer, Unit> function1 = this.onClickItem;
        if (function1 == null) {
            return;
        }
        function1.invoke(Integer.valueOf(position));
    }

    public GiftSendSelectNumBinder(Boolean useWhiteBg) {
        this.useWhiteBg = useWhiteBg;
    }

    /**
     * Bit 1 of mask marks the argument as omitted, so it is replaced by TRUE; an explicit null
     * passed to the one-argument constructor stays null.
     */
    public /* synthetic */ GiftSendSelectNumBinder(Boolean useWhiteBg, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? Boolean.TRUE : useWhiteBg);
    }

    public GiftSendSelectNumBinder() {
        this(null, 1, null);
    }

    public final Boolean getUseWhiteBg() {
        return this.useWhiteBg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_send_select_num;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

    public final Function1<Integer, Unit> getOnClickItem() {
        return (Function1<Integer, Unit>) this.onClickItem;
    }

    public final void setOnClickItem(Function1<? super Integer, Unit> onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, String data, int pos) {
        binding.setVariable(20, data);
        binding.setVariable(43, this.useWhiteBg);
    }
}
