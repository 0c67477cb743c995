/*
 * Abstract binding for the act_main layout that keeps a bottom tab bar and a second-generation
 * pager and takes the MainActivity and a HomeViewModel as variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.HomeViewModel;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.view.bottomTabBar.BottomTabLayout;

public abstract class MainActivityBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final BottomTabLayout tabBar;
	public final HViewPager2 viewPager;
	public MainActivity activity;

	public MainActivityBinding(Object object, View root, int el, BottomTabLayout bottomTabLayout, HViewPager2 viewPager) {
		super(object, root, el);
		tabBar = bottomTabLayout;
		this.viewPager = viewPager;
	}

	public abstract void setActivity(MainActivity activity);

	/**
	 * This class has no field for the view model; where it is kept depends on the implementation.
	 */
	public abstract void setInfo(HomeViewModel info);

    public static MainActivityBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated detached, with a null parent; the caller sets getRoot() as its content.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_main, null, false);
    }
}
