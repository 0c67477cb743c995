/*
 * Binds CountryCode entries into list rows and exposes itself to the layout so the layout can
 * format the dial code and forward taps to an optional listener set through setOnItemClick.
 */
package com.dradalio.app.bind.binder;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.login.CountryCode;

import app.binding.item.BaseBindingItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhoneCouBinder extends BaseBindingItem<CountryCode> {
    private Function1<? super CountryCode, Unit> onItemClick;

    @Override
    public int getLayoutId() {
        return R.layout.item_login_select_cou;
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }

    public final String getCouCode(CountryCode countryCode) {
        // Prefixes the code with a plus sign, so a code of 44 reads "+44".
        return "+" + countryCode.getCountryCode();
    }

    public final Function1<CountryCode, Unit> getOnItemClick() {
        return (Function1<CountryCode, Unit>) this.onItemClick;
    }

    /**
     * Public entry point for a tap on a row, given that row's CountryCode. When no listener has
     * been set, the tap is dropped without effect.
     */
    public final void onClick(CountryCode countryCode) {
        Function1<? super CountryCode, Unit> function1 = this.onItemClick;
        if (function1 != null) {
            function1.invoke(countryCode);
        }
    }

    public final void setOnItemClick(Function1<? super CountryCode, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindBinding(ViewDataBinding viewDataBinding, CountryCode countryCode, int position) {
        viewDataBinding.setVariable(1, this);
        viewDataBinding.setVariable(20, countryCode);
    }
}
