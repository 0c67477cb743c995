/*
 * Abstract binding for the frag_match_tab layout that keeps one second-generation pager and takes
 * the MatchTabFrag as its variable, stored in mFragment.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;
import com.dradalio.app.ui.frag.main.match.MatchTabFrag;

public abstract class MatchTabPagerBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final HViewPager2 viewPager;
	public MatchTabFrag mFragment;

	public MatchTabPagerBinding(Object object, View root, int el, HViewPager2 pager) {
		super(object, root, el);
		viewPager = pager;
	}

	public abstract void setFragment(MatchTabFrag frag);

    public static MatchTabPagerBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated detached with a null parent; the fragment returns getRoot() as its view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_match_tab, null, false);
    }
}
