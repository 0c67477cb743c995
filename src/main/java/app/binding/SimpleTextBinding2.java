/*
 * Abstract binding for the layout_pay_image_appbar_end layout that exposes just one text view.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding2 extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final TextView textView;

	public SimpleTextBinding2(Object object, View root, int el, TextView titleTxt, CheckBox checkback, ImageView img, TextView content) {
		// textView gets the last argument, content, not titleTxt.
		super(object, root, el);
		textView = content;
	}

    public static SimpleTextBinding2 inflate(android.view.LayoutInflater inflater) {
        // Inflated detached; the caller must add getRoot() to its parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_pay_image_appbar_end, null, false);
    }
}
