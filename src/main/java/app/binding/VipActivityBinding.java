/*
 * Declares an abstract binding for the VIP screen that keeps the view pager from the views its
 * constructor receives. It exposes a view model and the owning activity, whose setters a subclass
 * implements.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.VipActivity;
import vip.VipViewModel;

public abstract class VipActivityBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final HViewPager viewPager;
	public VipViewModel viewModel;
	public VipActivity activity;
	public abstract void setViewModel(VipViewModel viewModel);
	public abstract void setActivity(VipActivity activity);

	public VipActivityBinding(Object bindingComponent, View root, int localFieldCount
		, IconPageIndicator indicator
		, HViewPager viewPager
		, FrameLayout header
		, ImageView icBack
    ) {
		super(bindingComponent, root, localFieldCount);
		this.viewPager = viewPager;
	}

    /**
     * Returns a detached binding: parent is null and attachToParent is false, so the caller must
     * set the root as content or add it to a container.
     */
    public static VipActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_vip, null, false);
    }
}
