/*
 * Abstract data-binding base holding a title TextView, a subtitle TextView and an EmptyStatePage
 * view model. errorText and versionText are accepted by the constructor but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.EmptyStatePage;

public abstract class ProfileBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public EmptyStatePage viewModel;

    public ProfileBinding(Object _bindingComponent, View _root,
                          int _localFieldCount,
                          TextView titleText,
                          TextView subtitleText,
                          TextView errorText,
                          TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(EmptyStatePage viewModel);

    public static final int DEFAULT_VALUE = 0;
}
