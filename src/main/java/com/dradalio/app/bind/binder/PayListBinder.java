/*
 * Binds PayGood purchase options into list cells and gives the layout per-item helpers for the
 * bonus coin text, background drawable, price color and flags read from the item's tag and price.
 * The binder is exposed to the layout alongside the item so those helpers can be called from it.
 * Clicks run the base handler and then an optional listener.
 */
package com.dradalio.app.bind.binder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.pay.PayGood;
import com.dradalio.app.sns.feature.frame.base.ext.Res;

import app.binding.item.BaseBindingItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util2.UiConstants;

public final class PayListBinder extends BaseBindingItem<PayGood> {
    private Function1<? super PayGood, Unit> onItemClick;

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_good_v2;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

    public final String getExtCoins(PayGood payGood) {
        // Example: an ext coin of "50" gives "+50", and an empty one gives an empty string rather
        // than a lone plus sign.
        return payGood.getExtCoin().length() == 0 ? "" : "+" + payGood.getExtCoin();
    }

    /**
     * Selection wins over the tag; otherwise the "onetime" tag picks f9 and any other tag f8.
     */
    public final int getMoneyBgRes(PayGood payGood, boolean isSelected) {
        if (isSelected) return R.drawable.f_;
        return isOneTime(payGood) ? R.drawable.f9 : R.drawable.f8;
    }

    public final Function1<PayGood, Unit> getOnItemClick() {
        return (Function1<PayGood, Unit>) this.onItemClick;
    }

    public final int getPriceColorRes(PayGood payGood, boolean isSelected) {
        // Returns a resolved color value from Res.getColor, not a resource id. Only one-time goods
        // change with selection, getting fu when selected and a1q otherwise; every other good
        // always gets fu.
        return isOneTime(payGood) ? isSelected ? Res.getColor(R.color.fu) : Res.getColor(R.color.a1q) : Res.getColor(R.color.fu);
    }

    public final boolean hidePriceLayout(PayGood payGood) {
        String skuPrice = payGood.getSkuPrice();
        // A null, empty or whitespace-only price such as "  " hides the layout.
        return skuPrice == null || StringsKt.isBlank(skuPrice);
    }

    public final boolean isHot(PayGood payGood) {
        return Intrinsics.areEqual(payGood.getTag(), "hot");
    }

    public final boolean isOneTime(PayGood payGood) {
        return Intrinsics.areEqual(payGood.getTag(), "onetime");
    }

    public final void setOnItemClick(Function1<? super PayGood, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindBinding(ViewDataBinding viewDataBinding, PayGood payGood, int position) {
        // Highlighted goods keep shaking sideways
        if (payGood.isHighLight()) {
            // Keyframes in dp are 0, 0, -4, 10, -8, 4, -2, 0, spaced evenly over 1520 ms, about
            // 217 ms apart. Each cycle ends back at rest, so repeats join without a jump.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(viewDataBinding.getRoot(), "translationX",
                    0f, 0f, (float)-UiConstants.dp(4), (float) UiConstants.dp(10), (float) -UiConstants.dp(8), (float) UiConstants.dp(4), (float) -UiConstants.dp(2), 0f);
            ofFloat.setRepeatCount(ValueAnimator.INFINITE);
            ofFloat.setDuration(1520);
            ofFloat.start();
        }
        viewDataBinding.setVariable(1, this);
        viewDataBinding.setVariable(20, payGood);
    }

    @Override
    public void onItemClick(PayGood payGood, int position) {
        super.onItemClick(payGood, position);
        Function1<? super PayGood, Unit> function1 = this.onItemClick;
        if (function1 != null) {
            function1.invoke(payGood);
        }
    }
}
