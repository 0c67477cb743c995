/*
 * Declares an abstract binding for the dialog_overlay layout. It keeps one text view, a view model
 * and a Boolean showBadge field, and leaves setViewModel and setLoading to a subclass. inflate
 * builds it detached from any parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.OverlayPermissionView;
import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieStatusBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final TextView textView;
	public OverlayPermissionView viewModel;
	public abstract void setViewModel(OverlayPermissionView viewModel);
	public Boolean showBadge;
	public abstract void setLoading(Boolean loading);

	public LottieStatusBinding(Object bindingComponent, View root, int localFieldCount
		, LottieAnimationView statusImage
		, TextView statusView
		, TextView textView
		, TextView permissionButton
    ) {
		super(bindingComponent, root, localFieldCount);
		this.textView = textView;
	}

    /**
     * Because the parent is null and attachToParent is false, the caller must attach the returned
     * root itself.
     */
    public static LottieStatusBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_overlay, null, false);
    }
}
