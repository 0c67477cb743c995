/*
 * Abstract binding for the dialog_profile_more layout that keeps no views and carries a
 * ProfileMorePopup as viewModel, set through an abstract setter. inflate lets the caller choose
 * the parent and whether the root is attached to it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.media.ProfileMorePopup;

public abstract class SingleItemBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    public ProfileMorePopup viewModel;

    public SingleItemBinding(Object _bindingComponent, View _root,
                                int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable ProfileMorePopup viewModel);

    public static SingleItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to the given parent at once; with
        // false, the parent only supplies layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_profile_more, root,
                attachToRoot);
    }
}
