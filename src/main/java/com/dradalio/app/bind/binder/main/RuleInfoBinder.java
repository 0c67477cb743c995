/*
 * Binds a RuleInfo item into the upgrade-info item layout, setting this binder as binding variable
 * 4 and the item as variable 20. It adds no helpers of its own, and each item occupies one column.
 */
package com.dradalio.app.bind.binder.main;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.RuleInfo;

import app.binding.item.BaseBindingItem;

public final class RuleInfoBinder extends BaseBindingItem<RuleInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_upgrade_info_binder;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, RuleInfo defaultItem, int position) {
        binding.setVariable(4, this);
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
