/*
 * Declares an abstract binding with two nullable Integer variables whose setters a subclass
 * implements. inflate builds it from an item layout through the internal inflater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public abstract class ItemInflateBinding extends ViewDataBinding {
    public static ItemInflateBinding inflate(LayoutInflater inflater) {
		androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null parent, no attachment and a null binding component; the cast assumes the
        // layout's binding extends this class.
        return (ItemInflateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_login_guide_app_bar
            , null, false, null);
    }
	public Integer firstValue;
	public abstract void setFirstValue(Integer value);
	public Integer secondValue;
	public abstract void setSecondValue(Integer value);

	public ItemInflateBinding(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
