/*
 * Binds a ShowVideoHistoryInfo item into the R.layout.fv data-binding layout through variable slot
 * 20 only, with no helper methods. Each item takes one column whatever the span count.
 */
package com.dradalio.app.bind.binder.im;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.im.ShowVideoHistoryInfo;

import app.binding.item.BaseBindingItem;

public final class VideoHistoryTextBinder extends BaseBindingItem<ShowVideoHistoryInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.fv;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, ShowVideoHistoryInfo defaultItem, int position) {
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
