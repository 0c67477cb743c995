/*
 * Abstract binding that keeps the back button from its layout and carries two public references, a
 * CountryCodePopup as pageState and a LoginPhoneViewModel as pageViewModel. It has no setters, so
 * callers assign these fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.captcha.CountryCodePopup;
import app.onboarding.LoginPhoneViewModel;

public abstract class ImageButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    public CountryCodePopup pageState;


    public LoginPhoneViewModel pageViewModel;

    public ImageButtonBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount,
                                 ImageButton backButton,
                                 TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
    }
}
