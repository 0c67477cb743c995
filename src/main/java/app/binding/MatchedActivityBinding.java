/*
 * Declares the binding for the matched activity layout. It exposes the title and subtitle texts,
 * two dividers and a footer view, and holds the MatchedActivity in mActivity for a concrete
 * subclass to set through setActivity. Instances are created through inflate.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.MatchedActivity;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

public abstract class MatchedActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public MatchedActivity mActivity;
    public final TextView subtitleText;
    public final View topDivider;
    public final View bottomDivider;
    public final TextView titleText;
    public final View footerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public MatchedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView badgeView, ViewPagerScrollIndicator indicator, HViewPager pager
        , TextView subtitleText, View topDivider, View bottomDivider, TextView titleText, View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only these five views are kept in fields; code reaches the layout's other views through
        // the root.
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.footerView = footerView;
    }

    public abstract void setActivity(MatchedActivity activity);

    public static MatchedActivityBinding inflate(android.view.LayoutInflater inflater) {
        // Builds act_matched with no parent and attachToParent false, so the caller must attach
        // the returned root itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_matched, null, false);
    }
}
