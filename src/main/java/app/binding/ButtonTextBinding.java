/*
 * Abstract data binding that keeps a title TextView as mTitleText and an HfButton as mButton, and
 * holds a TermsDialog in mHandler. Subclasses implement setButtonHandler to receive that handler,
 * and inflate builds an instance from the dialog_login_agreement layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.TermsDialog;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public static final int NONE;

    public TermsDialog mHandler;

    public final TextView mTitleText;

    public final HfButton mButton;

    static {
        NONE = 0;
    }

    public ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView2
            , HfButton buttonAction
            , TextView textView5
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleText = textView2;
        this.mButton = buttonAction;
    }
    public abstract void setButtonHandler(TermsDialog handler);

    /**
     * Passes a null parent with attachToParent false, so the caller must add the returned
     * binding's root view to a container itself.
     */
    public static ButtonTextBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_login_agreement, null, false);
    }
}
