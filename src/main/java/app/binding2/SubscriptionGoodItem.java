package app.binding2;

import androidx.databinding.ViewDataBinding;

import app.ui.BindableItem;

import com.dradalio.app.R;
import com.dradalio.app.model.pay.SubscriptionGood;

import ji.l_2;

import zh.h_2;

public final class SubscriptionGoodItem extends BindableItem {

    /**
     * Null until assigned; nothing in this class sets it.
     */
    public l_2<? super SubscriptionGood, h_2> onGoodClick;

    @Override
    public void bind(ViewDataBinding binding, Object data) {
        // Throws ClassCastException unless data is a SubscriptionGood.
        binding.s(20, (SubscriptionGood) data);
        binding.s(1, this);
    }

    @Override
    public int layoutId() {
        return R.layout.layout_item_vip_good_select;
    }
}
