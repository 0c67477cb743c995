/*
 * List item that binds one SubscriptionGood into the plan-selection layout, giving the binding
 * both the good and this item, which carries onGoodClick.
 */
package app.binding2;

import androidx.databinding.ViewDataBinding;

import app.ui.BindableItem;

import com.dradalio.app.R;
import com.dradalio.app.model.pay.SubscriptionGood;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SubscriptionGoodItem extends BindableItem {

    public Function1<? super SubscriptionGood, Unit> onGoodClick;

    @Override
    public void bind(ViewDataBinding binding, Object data) {
        // Uses the same ids as the banner adapters: 20 for the data and 1 for this item.
        binding.s(20, (SubscriptionGood) data);
        binding.s(1, this);
    }

    @Override
    public int layoutId() {
        return R.layout.layout_item_vip_good_select;
    }
}
