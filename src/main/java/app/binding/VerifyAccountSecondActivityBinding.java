/*
 * Abstract binding for the act_verify_account_second layout. It keeps no views and exposes the
 * activity and view model through getters, while their setters are abstract. inflate builds it
 * from that layout and lets the caller choose the parent and whether the root is attached.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity;
import sns.frame.viewmodel.FrameSecondaryModel;

public abstract class VerifyAccountSecondActivityBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    /**
     * getActivity and getViewModel return these fields as they are, which is null until something
     * assigns them.
     */
    public VerifyAccountSecondActivity mActivity;

    public VerifyAccountSecondActivity getActivity() {
        return mActivity;
    }

    public FrameSecondaryModel mViewModel;

    public FrameSecondaryModel getViewModel() {
        return mViewModel;
    }

    public VerifyAccountSecondActivityBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount,
                                                 PreviewView previewView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable FrameSecondaryModel viewModel);

    public abstract void setActivity(@Nullable VerifyAccountSecondActivity activity);

    public static VerifyAccountSecondActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the root is added to the given parent at once; with false, the
        // caller attaches it later.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_verify_account_second, root,
                attachToRoot);
    }
}
