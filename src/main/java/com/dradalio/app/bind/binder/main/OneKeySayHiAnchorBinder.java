/*
 * Binds a UserInfo item into the one-key say-hi anchor item layout by setting it as binding
 * variable 20. The binder itself is not passed, and each item spans one column.
 */
package com.dradalio.app.bind.binder.main;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;

import app.binding.item.BaseBindingItem;

public final class OneKeySayHiAnchorBinder extends BaseBindingItem<UserInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.item_one_key_say_hi_anchor;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, UserInfo defaultItem, int position) {
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
