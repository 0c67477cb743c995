/*
 * Abstract binding for the act_video_match_invite layout. It keeps the inviter's name, avatar,
 * gender icon, divider, age, city, sex view and distance text, plus the InviteReplyViewModel and
 * the activity as variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.call.livechat.InviteReplyViewModel;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteActivity;
import com.dradalio.app.widgets.UserSexView;

public abstract class VideoMatchInviteBinding extends ViewDataBinding {

	public static final int bindingLayoutId = 0;

	public final TextView nameText;
	public final NImageView avatarImage;
	public final ImageView genderIcon;
	public final View dividerView;
	public final TextView ageText;
	public final TextView cityText;
	public final UserSexView sexView;
	public final TextView distanceText;

	/**
	 * Set through setInviteInfo in implementations.
	 */
	public InviteReplyViewModel inviteInfo;
	public VideoMatchInviteActivity activity;

	public VideoMatchInviteBinding(Object object, View root, int el, TextView tvName, NImageView imgAv, ImageView imgSex, ConstraintLayout content, Guideline gl, View vLine, TextView tvAge, TextView tvCity, UserSexView usvView, TextView tvDistan) {
		// Views are matched by position: dividerView gets vLine. The content layout and the
		// guideline are not stored.
		super(object, root, el);
		nameText = tvName;
		avatarImage = imgAv;
		genderIcon = imgSex;
		dividerView = vLine;
		ageText = tvAge;
		cityText = tvCity;
		sexView = usvView;
		distanceText = tvDistan;
	}

	public abstract void setInviteInfo(InviteReplyViewModel reply);

	public abstract void setActivity(VideoMatchInviteActivity videoMatchInviteActivity);

    public static VideoMatchInviteBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with a null parent and attachToParent false, so the activity must set getRoot()
        // itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_video_match_invite, null, false);
    }
}
