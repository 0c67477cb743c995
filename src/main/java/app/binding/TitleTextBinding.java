/*
 * Abstract binding for a layout with a title text view, plus a static inflate helper that returns
 * the binding detached from any parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public abstract class TitleTextBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Passing a null parent with attachToParent false leaves adding the root to a hierarchy to the
     * caller.
     */
    public static TitleTextBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_post_skip_end, null, false);
    }
}
