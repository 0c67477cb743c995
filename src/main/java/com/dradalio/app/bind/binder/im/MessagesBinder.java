/*
 * Binds a ShowMessageInfo item into the R.layout.ft data-binding layout as variable 20 only. The
 * binder itself is not passed, and each item takes one column.
 */
package com.dradalio.app.bind.binder.im;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.im.ShowMessageInfo;

import app.binding.item.BaseBindingItem;

public final class MessagesBinder extends BaseBindingItem<ShowMessageInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.ft;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, ShowMessageInfo defaultItem, int position) {
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
