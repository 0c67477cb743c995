/*
 * Abstract binding for the gift list layout. The constructor keeps the title text and close
 * button, and inflate creates an instance from frag_gift_list through DataBindingUtil. The
 * fragment is read through getFragment and set only by a subclass, because setFragment is abstract
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.dialog.main.gift.GiftListFragment;

public abstract class GiftListFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    @NonNull
    public final TextView titleText;


    @NonNull
    public final ImageView closeButton;


    /**
     * Nothing in this class assigns the fragment, so getFragment returns null until something else
     * sets this field.
     */
    public GiftListFragment mFragment;

    public GiftListFragment getFragment() {
        return mFragment;
    }

    public GiftListFragmentBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount,
                                      TextView titleText,
                                      HViewPager pagerView,
                                      ImageView closeButton,
                                      LinearLayout contentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
    }

    /**
     * Abstract and nullable; the subclass fills mFragment.
     */
    public abstract void setFragment(@Nullable GiftListFragment fragment);

    public static GiftListFragmentBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and false, the root is not attached, and the layout params it would
        // take from a parent are not applied until the caller adds it to a hierarchy.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_gift_list, null, false);
    }
}
