/*
 * Declares an abstract binding that holds a progress bar and name, content and time text views
 * from the views passed to its constructor. It also holds an UpdateDialog view model whose setter
 * a subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.UpdateDialog;

public abstract class LoadingItemBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final ProgressBar progressBar;
	public final TextView nameView;
	public final TextView contentView;
	public final TextView timeView;
	public UpdateDialog viewModel;
	public abstract void setViewModel(UpdateDialog viewModel);

	public LoadingItemBinding(Object bindingComponent, View root, int localFieldCount
		, ProgressBar progressBar
		, ImageView sendFailedButton
		, ImageView avatarView
		, TextView nameView
		, ImageView labelView
		, TextView contentView
		, TextView timeView
    ) {
		// ViewDataBinding receives the root and the count of observed fields before the view
		// fields are stored.
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
		this.nameView = nameView;
		this.contentView = contentView;
		this.timeView = timeView;
	}
}
