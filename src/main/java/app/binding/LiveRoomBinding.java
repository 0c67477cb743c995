/*
 * Declares the binding for the frag_me layout. The constructor receives 38 views and keeps 27 of
 * them as public fields, dropping the other 11, including the Lottie animation, the marquee, the
 * barrier and several image and text views. Three variables are declared: a GoodBallCountDown, a
 * MeFragment and a MeViewModel. Each has an abstract setter that a subclass must implement to
 * apply it to the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import account.me.MeFragment;
import app.viewmodel2.GoodBallCountDown;
import app.viewmodel2.MeViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.widgets.LevelView;
import com.dradalio.app.widgets.MarqueeView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class LiveRoomBinding extends ViewDataBinding  {
    // Views
	public final NImageView imageView;
	public final RelativeLayout headerLayout;
	public final LinearLayout contentLayout;
	public final View dividerView;
	public final ImageView avatarView;
	public final View borderView;
	public final LinearLayout footerLayout;
	public final ShapeableImageView avatarLarge;
	public final ShapeableImageView avatarSmall;
	public final ImageView badgeView;
	public final ImageView cornerView;
	public final ConstraintLayout cardLayout;
	public final ConstraintLayout infoLayout;
	public final LinearLayout tagLayout;
	public final LevelView levelView;
	public final TextView nameView;
	public final LinearLayout rowLayout;
	public final LinearLayout extraLayout;
	public final RelativeLayout marqueeLayout;
	public final View separatorView;
	public final LinearLayout leftLayout;
	public final LinearLayout rightLayout;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView valueView;
	public final TextView hintView;
	public final View bottomView;
    /**
     * The three variable fields are set only through the abstract setters, and this class reads
     * none of them itself.
     */
    public GoodBallCountDown liveModel;public abstract void setLiveModel(GoodBallCountDown liveModel);public MeFragment viewModel;public abstract void setViewModel(MeFragment viewModel);public MeViewModel userModel;public abstract void setUserModel(MeViewModel userModel);    public static final int DEFAULT_ID = 0;

  public LiveRoomBinding(Object bindingComponent,View root,int localFieldCount
		,NImageView imageView
		,ImageView imageView2
		,RelativeLayout relativeLayout
		,TextView captionView
		,RelativeLayout relativeLayout2
		,LinearLayout linearLayout
		,View separatorView
		,ImageView imageView3
		,View borderView
		,LinearLayout timestampView
		,LottieAnimationView animationView
		,ImageView statusView
		,ShapeableImageView shapeableImageView
		,ShapeableImageView shapeableImageView2
		,ImageView imageView4
		,ImageView imageView5
		,ImageView imageView6
		,ImageView imageView7
		,ConstraintLayout constraintLayout
		,ConstraintLayout constraintLayout2
		,LinearLayout badgeView
		,LevelView picsView
		,TextView nameView
		,LinearLayout linearLayout2
		,LinearLayout linearLayout3
		,ImageView imageView8
		,RelativeLayout relativeLayout3
		,TextView progressTextView
		,View footerView
		,LinearLayout linearLayout4
		,LinearLayout linearLayout5
		,TextView titleView
		,MarqueeView marqueeView
		,TextView subtitleView
		,TextView valueView
		,TextView labelView
		,Barrier divider1
		,View dividerView
) {
        // Several parameters land in fields with different names. separatorView goes to
        // dividerView, footerView to separatorView, dividerView to bottomView, timestampView to
        // footerLayout, picsView to levelView, and the LinearLayout badgeView argument to
        // tagLayout. The badgeView field instead takes imageView4.
        super(bindingComponent,root,localFieldCount);
		this.imageView = imageView;
		this.headerLayout = relativeLayout;
		this.contentLayout = linearLayout;
		this.dividerView = separatorView;
		this.avatarView = imageView3;
		this.borderView = borderView;
		this.footerLayout = timestampView;
		this.avatarLarge = shapeableImageView;
		this.avatarSmall = shapeableImageView2;
		this.badgeView = imageView4;
		this.cornerView = imageView5;
		this.cardLayout = constraintLayout;
		this.infoLayout = constraintLayout2;
		this.tagLayout = badgeView;
		this.levelView = picsView;
		this.nameView = nameView;
		this.rowLayout = linearLayout2;
		this.extraLayout = linearLayout3;
		this.marqueeLayout = relativeLayout3;
		this.separatorView = footerView;
		this.leftLayout = linearLayout4;
		this.rightLayout = linearLayout5;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.valueView = valueView;
		this.hintView = labelView;
		this.bottomView = dividerView;
}

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned
     * binding's root view to a container itself.
     */
    public static LiveRoomBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.frag_me, null, false);
    }
}
