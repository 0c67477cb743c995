/*
 * Binds a Gift to the item_gift_info grid cell, giving the layout both this binder and the gift so
 * its expressions can call the helpers below, which turn missing data into empty strings.
 */
package com.dradalio.app.bind.binder.profile;

import androidx.databinding.ViewDataBinding;

import app.binding.item.BaseBindingItem;

import com.dradalio.app.R;
import com.dradalio.app.model.Gift;
import com.dradalio.app.model.GiftInfo;

public final class GiftInfoBinder extends BaseBindingItem<Gift> {

    /**
     * Returns an empty string when the gift has no info or the info has no image URL, so the
     * layout never gets null.
     */
    public final String getGiftUrl(Gift gift) {
        String it;
        GiftInfo giftInfo = gift.getGiftInfo();
        return (giftInfo == null || (it = giftInfo.getImgUrl()) == null) ? "" : it;
    }

    public final String getGiftName(Gift gift) {
        String it;
        GiftInfo giftInfo = gift.getGiftInfo();
        return (giftInfo == null || (it = giftInfo.getName()) == null) ? "" : it;
    }

    public final String getGiftNum(Gift gift) {
        // A count of 3 becomes "x3"; a char plus a String is concatenation, not arithmetic.
        return 'x' + String.valueOf(gift.getGiftNum());
    }


    @Override
    public void onBindBinding(ViewDataBinding binding, Gift data, int position) {
        binding.setVariable(1, this);
        binding.setVariable(20, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_info;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }
}
