package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.page.ErrorPage;

/**
 * Base binding for error details. titleText and detailText are stored as final views (confirmText
 * and cancelText); an ErrorPage is set through setViewModel.
 */
public abstract class DetailTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    public ErrorPage errorPage;

    public DetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, TextView detailText, TextView extraText
        , TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmText = titleText;
        this.cancelText = detailText;
    }
    public abstract void setViewModel(@Nullable ErrorPage viewModel);
}
