/*
 * Binds an EmptyData item into a list cell that takes one span whatever the span count, with a
 * fixed root height.
 */
package com.dradalio.app.bind.binder;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.EmptyData;

import app.binding.item.BaseBindingItem;
import app.util.PayUtilsKt;
import app.view.ViewExtensionsKt;

public final class EmptyDataBinder extends BaseBindingItem<EmptyData> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_list_empty_data;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

    @Override
    public void onBindBinding(ViewDataBinding viewDataBinding, EmptyData emptyData, int position) {
        viewDataBinding.setVariable(20, emptyData);
        // The height is calculateScale's result for 466 and is set on every bind, so a reused view
        // is resized each time it is bound.
        ViewExtensionsKt.setHeight(viewDataBinding.getRoot(), PayUtilsKt.calculateScale(466, null, 1));
    }
}
