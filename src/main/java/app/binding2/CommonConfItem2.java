/*
 * Pager adapter that binds each CommonConf banner into the VIP banner layout and keeps the pager
 * looping for as long as visible stays true.
 */
package app.binding2;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.CommonConf;

import pager.BindingPagerAdapter;

public final class CommonConfItem2 extends BindingPagerAdapter {
    public boolean visible = true;

    @Override
    public boolean isLoop() {
        return visible;
    }

    @Override
    public void bindItem(int position, Object data, ViewDataBinding binding) {
        // Gives the binding the item under id 20 and this adapter under id 1, so the layout can
        // read visible.
        binding.s(20, (CommonConf) data);
        binding.s(1, this);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_item_vip_banner;
    }
}
