/*
 * Binds a plain String into the profile-interest item layout and passes itself as a second
 * variable, carrying the onAction callback.
 */
package app.binding3;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.ui.BindableItem;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class StringBinding extends BindableItem {
    public StringBinding() {

    }

    @Override
    public int layoutId() {
        return R.layout.layout_item_profile_interest;
    }

    /**
     * Any item that is not a String throws ClassCastException at the cast.
     */
    @Override
    public void bind(ViewDataBinding binding, Object item) {
        // 20 和 1 为数据绑定生成的变量 id
        binding.setVariable(20, (String) item);
        binding.setVariable(1, this);
    }

    public Function0<Unit> onAction;
}
