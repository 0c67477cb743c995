/*
 * Declares a detail-info layout binding that keeps six of its fifteen constructor views as public
 * fields and drops the other nine. It declares a ProgressDialogPage view-model variable whose
 * setter a subclass must implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.page.ProgressDialogPage;

public abstract class DetailInfoBinding extends ViewDataBinding  {
    // Views
	public final TextView nameView;
	public final TextView ageView;
	public final TextView heightView;
	public final TextView weightView;
	public final TextView summaryView;
	public final View dividerView;
    public ProgressDialogPage viewModel;public abstract void setViewModel(ProgressDialogPage viewModel);    public static final int DEFAULT_ID = 0;

  public DetailInfoBinding(Object bindingComponent,View root,int localFieldCount
		,TextView titleView
		,ImageView imageView
		,ImageView imageView2
		,ImageView imageView3
		,ConstraintLayout constraintLayout
		,TextView descriptionView
		,TextView sizeView
		,TextView unitView
		,TextView weightView
		,TextView heightView
		,TextView guideView
		,TextView footnoteView
		,TextView labelView
		,TextView summaryView
		,View footerView
) {
        // Fields are filled by argument position, not by matching name: nameView gets titleView,
        // ageView gets sizeView, heightView gets the weightView argument and weightView gets the
        // heightView argument, and dividerView gets footerView.
        super(bindingComponent,root,localFieldCount);
		this.nameView = titleView;
		this.ageView = sizeView;
		this.heightView = weightView;
		this.weightView = heightView;
		this.summaryView = summaryView;
		this.dividerView = footerView;
}
}
