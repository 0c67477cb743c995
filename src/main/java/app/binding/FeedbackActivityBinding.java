/*
 * Declares an abstract binding for the feedback screen that keeps the container and the two text
 * inputs from the views its constructor receives. It exposes a view model and the owning activity,
 * and a subclass implements their setters. inflate creates it from its layout with no parent
 * attached.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feedback.FeedbackViewModel;
import com.dradalio.app.ui.activity.setting.FeedbackActivity;
import com.dradalio.app.widgets.upload.FbUploadImagePanel;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
	public static final int NONE = 0;
	public final View container;
	public final EditText contentEdit;
	public final EditText contactEdit;
	public FeedbackViewModel viewModel;
	public abstract void setViewModel(FeedbackViewModel viewModel);
	public FeedbackActivity activity;
	public abstract void setActivity(FeedbackActivity activity);

	public FeedbackActivityBinding(Object bindingComponent, View root, int localFieldCount
		, TextView FeedbackSubmit
		, FbUploadImagePanel uploadImagePanel
		, View container
		, TextView counter
		, EditText contentEdit
		, TextView contactHint
		, EditText contactEdit
    ) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.contentEdit = contentEdit;
		this.contactEdit = contactEdit;
	}

    /**
     * The root comes back detached because parent is null and attachToParent is false, so the
     * caller must set it as content or add it to a container.
     */
    public static FeedbackActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_feedback, null, false);
    }
}
