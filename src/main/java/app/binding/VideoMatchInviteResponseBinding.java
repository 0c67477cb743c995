/*
 * Declares the binding for the act_video_match_invite_response layout. Of its four constructor
 * views it keeps the NImageView and the first TextView as imageView and titleView, and drops the
 * ConstraintLayout and the second TextView. It declares an InviteCancelViewModel and an activity
 * variable whose setters a subclass must implement.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.call.livechat.InviteCancelViewModel;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity;

public abstract class VideoMatchInviteResponseBinding extends ViewDataBinding  {
    // Views
	public final NImageView imageView;
	public final TextView titleView;
    public InviteCancelViewModel viewModel;public VideoMatchInviteResponseActivity activity;public abstract void setViewModel(InviteCancelViewModel viewModel);public abstract void setActivity(VideoMatchInviteResponseActivity activity);    public static final int DEFAULT_ID = 0;

  public VideoMatchInviteResponseBinding(Object bindingComponent,View root,int localFieldCount
		,NImageView imageView
		,ConstraintLayout constraintLayout
		,TextView titleView
		,TextView textView
) {
        super(bindingComponent,root,localFieldCount);
		this.imageView = imageView;
		this.titleView = titleView;
}

    /**
     * Inflates with no parent and attachToRoot false, so the caller gets an unattached root, for
     * example to pass to setContentView.
     */
    public static VideoMatchInviteResponseBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_video_match_invite_response, null, false);
    }
}
