/*
 * List item binding that puts a SingleInterest into the interest-select layout and also hands the
 * layout this object.
 */
package app.binding3;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.SingleInterest;

import app.ui.BindableItem;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SingleInterestBinding extends BindableItem {

    public SingleInterestBinding() {

    }

    @Override
    public int layoutId() {
        return R.layout.layout_item_interest_select;
    }

    /**
     * Passing this object as variable 1 makes its public onItemClick reachable from the layout; an
     * item that is not a SingleInterest fails the cast with ClassCastException.
     */
    @Override
    public void bind(ViewDataBinding binding, Object item) {
        // 20 和 1 为数据绑定生成的变量 id
        binding.setVariable(20, (SingleInterest) item);
        binding.setVariable(1, this);
    }

    public Function1<? super SingleInterest, Unit> onItemClick;
}
