/*
 * Binds a UserFeatureMsg to its layout, setting this binder in slot 4 and the item in slot 20.
 * getMsg passes the message content through unchanged, and each item occupies one column.
 */
package com.dradalio.app.bind.binder.im;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.im.bean.UserFeatureMsg;

import app.binding.item.BaseBindingItem;

public final class UserFeatureBinder extends BaseBindingItem<UserFeatureMsg> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_user_feature_msg;
    }

    public final CharSequence getMsg(UserFeatureMsg data) {
        // Returned as-is, so a null content stays null.
        return data.getContent();
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, UserFeatureMsg defaultItem, int position) {
        binding.setVariable(4, this);
        binding.setVariable(20, defaultItem);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
