/*
 * Declares an abstract data-binding base for a confirm dialog layout. It keeps the title and
 * message text views and the two buttons handed to its constructor, and leaves setViewModel to a
 * subclass. The static inflate builds the binding from its layout resource without giving it a
 * parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.PopupView;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.ui.view.common.CommonTextButton;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final TextView titleView;
	public final TextView messageView;
	public final CommonTextButton positiveButton;
	public final CommonTextButton negativeButton;
	public PopupView viewModel;
	public abstract void setViewModel(PopupView viewModel);

	public ConfirmDialogBinding(Object bindingComponent, View root, int localFieldCount
		, TextView titleView
		, CommonConstraintLayout dialogContainer
		, TextView messageView
		, CommonTextButton positiveButton
		, CommonTextButton negativeButton
    ) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.messageView = messageView;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
	}

    /**
     * Parent is null and attachToParent is false, so the returned root is detached and the caller
     * must add it to a window or container itself.
     */
    public static ConfirmDialogBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_common_style_with_top_outside_img, null, false);
    }
}
