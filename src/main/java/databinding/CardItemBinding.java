/*
 * Abstract binding for the toast layout that holds the CustomToast being shown. The inflate method
 * builds the implementation from layout_toast with no parent.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.overlay.CustomToast;

public abstract class CardItemBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public CustomToast item;

    public CardItemBinding(Object obj, View root, int i) {
        super(obj, root, i);
    }

    public abstract void setItem(CustomToast item);

    public static CardItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.layout_toast, null, false);
    }
}
