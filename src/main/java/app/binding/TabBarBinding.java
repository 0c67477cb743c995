/*
 * Declares an abstract binding that keeps the icon, back and close image views and the tab layout
 * from its constructor. It has a PostHostFrag variable whose setter a subclass implements. inflate
 * builds it detached from any parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feature.post.PostHostFrag;
import com.google.android.material.tabs.TabLayout;

public abstract class TabBarBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final ImageView iconView;
	public final ImageView backView;
	public final ImageView closeView;
	public final TabLayout tabLayout;
	public PostHostFrag viewModel;
	public abstract void setViewModel(PostHostFrag viewModel);

	public TabBarBinding(Object bindingComponent, View root, int localFieldCount
		, ImageView iconView
		, ImageView backView
		, ImageView closeView
		, ConstraintLayout tabLayoutContainer
		, TabLayout tabLayout
    ) {
		// ViewDataBinding receives the root and the observed-field count before the view fields
		// are assigned.
		super(bindingComponent, root, localFieldCount);
		this.iconView = iconView;
		this.backView = backView;
		this.closeView = closeView;
		this.tabLayout = tabLayout;
	}

    public static TabBarBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_post, null, false);
    }
}
