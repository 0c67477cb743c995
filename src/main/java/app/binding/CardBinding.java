/*
 * Abstract binding for the dialog_rating layout. The constructor takes seven views in layout order
 * and keeps four, dropping photoView, subtitleView2 and titleView2. mViewModel holds a
 * RateAppDialog, and setViewModel is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.RateAppDialog;

public abstract class CardBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView actionView;
    public final View dividerView;
    public final TextView subtitleView;
    public final TextView titleView;
    public RateAppDialog mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView photoView
            , View dividerView1
            , TextView titleView1
            , TextView subtitleView1
            , TextView actionView1
            , TextView subtitleView2
            , TextView titleView2
) {
        super(bindingComponent, root, localFieldCount);
        // Fields take the arguments ending in 1, so subtitleView and titleView come from
        // subtitleView1 and titleView1, not from the later TextViews of the same type.
        this.actionView = actionView1;
        this.dividerView = dividerView1;
        this.subtitleView = subtitleView1;
        this.titleView = titleView1;
    }
    public abstract void setViewModel(RateAppDialog ViewModel);

    public static CardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // Inflates through DataBindingUtil into the given parent, attaching only when attachToRoot
        // is true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_rating, root,
                attachToRoot);
    }
}
