/*
 * Declares a profile-info binding that stores each of its six constructor views in the public
 * field of the same name, with a ProfileFormPage view-model variable whose setter a subclass
 * supplies.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.ProfileFormPage;

public abstract class ProfileInfoBinding extends ViewDataBinding  {
    // Views
	public final TextView titleView;
	public final View divider;
	public final TextView subtitleView;
	public final TextView timeView;
	public final View footerDivider;
	public final TextView footerView;
    public ProfileFormPage viewModel;public abstract void setViewModel(ProfileFormPage viewModel);    public static final int DEFAULT_ID = 0;

  public ProfileInfoBinding(Object bindingComponent,View root,int localFieldCount
		,TextView titleView
		,View divider
		,TextView subtitleView
		,TextView timeView
		,View footerDivider
		,TextView footerView
) {
        // The ViewDataBinding constructor runs first; views must then be passed in the declared
        // order, since each argument fills the field in its position.
        super(bindingComponent,root,localFieldCount);
		this.titleView = titleView;
		this.divider = divider;
		this.subtitleView = subtitleView;
		this.timeView = timeView;
		this.footerDivider = footerDivider;
		this.footerView = footerView;
}
}
