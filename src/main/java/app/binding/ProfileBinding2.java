package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ProfileViewModel;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.me.ProfileActivity;
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.InterceptLayout;
import com.dradalio.app.widgets.LevelView;
import com.dradalio.app.widgets.UserSexView;

/**
 * Abstract base for the profile page. It holds the activity and view model set through the
 * abstract setters, plus view references fixed at construction.
 */
public abstract class ProfileBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ProfileActivity mActivity;
    public ProfileViewModel mViewModel;
    public final RelativeLayout rootLayout;
    public final HRecycleView photoList;
    public final TextView titleView;
    public final ImageView backImage;
    public final FlowLayout flowLayout;
    public final TextView detailButton;
    public final ImageView ivUserAvatar;
    public final ConstraintLayout myVideoTab;
    public final InterceptLayout interceptLayout;
    public final LevelView levelView;
    public final TextView stateView;
    public final HViewPager pagerView;
    public final TextView shareButton;
    public final TextView topicButton;
    public final HRecycleView tagList;
    public final UserSexView sexView;
    public final TextView videoButton;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final ImageView stateIcon;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters follow layout order and include views that get no field here: imageView,
     * textView, relativeLayout, imageView2, constraintLayout and textView2. Many parameters share
     * a type, so a swapped argument compiles but binds the wrong view. Each field takes the
     * argument carrying its own name plus 1, so secondLabel comes from secondLabel1, not
     * textView2.
     */
    public ProfileBinding2(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView imageView
            , RelativeLayout rootLayout1
            , TextView textView
            , RelativeLayout relativeLayout
            , HRecycleView photoList1
            , TextView titleView1
            , ImageView backImage1
            , FlowLayout flowLayout1
            , TextView detailButton1
            , ImageView imageView2
            , ImageView ivUserAvatar1
            , ConstraintLayout myVideoTab1
            , InterceptLayout interceptLayout1
            , ConstraintLayout constraintLayout
            , LevelView levelView1
            , TextView stateView1
            , HViewPager pagerView1
            , TextView shareButton1
            , TextView topicButton1
            , HRecycleView tagList1
            , UserSexView sexView1
            , TextView videoButton1
            , TextView firstLabel1
            , TextView textView2
            , TextView secondLabel1
            , TextView thirdLabel1
            , ImageView stateIcon1) {
        super(bindingComponent, root, localFieldCount);
        // The fields are final and set only here, so a view passed as null stays null for the life
        // of the binding.
        this.rootLayout = rootLayout1;
        this.photoList = photoList1;
        this.titleView = titleView1;
        this.backImage = backImage1;
        this.flowLayout = flowLayout1;
        this.detailButton = detailButton1;
        this.ivUserAvatar = ivUserAvatar1;
        this.myVideoTab = myVideoTab1;
        this.interceptLayout = interceptLayout1;
        this.levelView = levelView1;
        this.stateView = stateView1;
        this.pagerView = pagerView1;
        this.shareButton = shareButton1;
        this.topicButton = topicButton1;
        this.tagList = tagList1;
        this.sexView = sexView1;
        this.videoButton = videoButton1;
        this.firstLabel = firstLabel1;
        this.secondLabel = secondLabel1;
        this.thirdLabel = thirdLabel1;
        this.stateIcon = stateIcon1;
    }
    public abstract void setActivity(ProfileActivity Activity);
    public abstract void setViewModel(ProfileViewModel ViewModel);

    public static ProfileBinding2 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_profile, null, false);
    }
}
