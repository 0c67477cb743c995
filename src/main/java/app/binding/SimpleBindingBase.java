/*
 * Base binding for the post sort popup layout, holding a PostSortPopup item whose abstract setter
 * a subclass implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.postsort.PostSortPopup;

public abstract class SimpleBindingBase extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public PostSortPopup item;

    static {
        DEFAULT_VALUE = 0;
    }

    // Constructor
    public SimpleBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(PostSortPopup item);

    public static SimpleBindingBase inflate(LayoutInflater inflater) {
        // Inflates the layout with no parent and without attaching it, so the caller has to place
        // the returned binding's root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_post_sort_popup_window, null, false);
    }
}
