/*
 * Declares the binding for the common dialog layout. It keeps the title, subtitle, avatar, two
 * buttons and divider views passed in by a concrete subclass, and holds the PopupView model in
 * mModel for that subclass to set through setViewModel. Callers obtain an instance through
 * inflate.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.PopupView;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.ui.view.common.CommonTextButton;

public abstract class CommonLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public PopupView mModel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final NImageView avatarImage;
    public final CommonTextButton primaryButton;
    public final CommonTextButton secondaryButton;
    public final View dividerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public CommonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, CommonConstraintLayout commonPopup, TextView subtitleText
        , NImageView avatarImage, CommonTextButton firstButton, CommonTextButton secondButton
        , View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        // primaryButton and secondaryButton take the firstButton and secondButton arguments in
        // that order, so swapping the arguments swaps which button code reaches through each
        // field.
        this.primaryButton = firstButton;
        this.secondaryButton = secondButton;
        this.dividerView = divider;
    }

    public abstract void setViewModel(PopupView Model);

    public static CommonLayoutBinding inflate(android.view.LayoutInflater inflater) {
        // Passing a null parent with attachToParent false returns a detached root that the caller
        // must add to a window or container itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_common_style, null, false);
    }
}
