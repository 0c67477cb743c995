/*
 * Binds a PointsDetail row, giving the binding the item in slot 20 and this binder in slot 4,
 * along with a formatter for the points amount.
 */
package com.dradalio.app.bind.binder.main;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.PointsDetail;

import app.binding.item.BaseBindingItem;

public final class PointsDetailBinder extends BaseBindingItem<PointsDetail> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_points_detail;
    }

    public final String getPoints(PointsDetail data) {
        // Always adds a plus sign in front, so a point value of 15 shows as "+15".
        return "+" + data.getPoint();
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, PointsDetail defaultItem, int position) {
        binding.setVariable(20, defaultItem);
        binding.setVariable(4, this);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
