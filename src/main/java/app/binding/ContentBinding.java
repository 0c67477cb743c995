/*
 * Abstract data-binding base holding a title TextView, a content TextView and a SimpleTextPage
 * view model. Of the three TextViews passed in, errorText is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.SimpleTextPage;

public abstract class ContentBinding extends ViewDataBinding {

    public SimpleTextPage viewModel;
    public final TextView titleText;
    public final TextView contentText;

    public ContentBinding(Object _bindingComponent, View _root,
                          int _localFieldCount,
                          TextView titleText,
                          TextView contentText,
                          TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public abstract void setViewModel(SimpleTextPage viewModel);

    public static final int DEFAULT_VALUE = 0;
}
