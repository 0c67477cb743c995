/*
 * Exposes the points details screen's TabLayout and HViewPager2 and holds the
 * PointsDetailsActivity bound to it. inflate builds the binding from act_points_details, and a
 * subclass implements setActivity.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.activity.main.me.PointsDetailsActivity;
import com.google.android.material.tabs.TabLayout;

public abstract class PointsDetailsActivityBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public abstract void setActivity(PointsDetailsActivity activity);

  public PointsDetailsActivity activity;

  public final TabLayout tabLayout;

  public final HViewPager2 viewPager;

  /**
   * Stores the tab layout and pager straight from the constructor arguments of the same names.
   */
  public PointsDetailsActivityBinding(Object component, View rootView, int bindingFieldCount,
      TabLayout tabLayout, HViewPager2 viewPager) {
    super(component, rootView, bindingFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

    /**
     * Inflates with a null parent and attachToRoot false; the caller attaches getRoot().
     */
    public static PointsDetailsActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_points_details, null, false);
    }
}
