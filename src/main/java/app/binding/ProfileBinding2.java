/*
 * Abstract binding for the act_profile layout. It keeps 21 of the 27 views passed to its
 * constructor as final fields. It also holds a ProfileActivity and a ProfileViewModel, which are
 * assigned through abstract setters. No binding logic runs in this class: it only stores views and
 * declares the setters.
 */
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

public abstract class ProfileBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ProfileActivity mActivity;
    public ProfileViewModel mViewModel;
    public final RelativeLayout verifyLayout;
    public final HRecycleView giftList;
    public final TextView giftTitle;
    public final ImageView extraIcon;
    public final FlowLayout interestLayout;
    public final TextView interestTitle;
    public final ImageView statusIcon;
    public final ConstraintLayout followLayout;
    public final InterceptLayout giftLayout;
    public final LevelView levelView;
    public final TextView nicknameText;
    public final HViewPager viewPager;
    public final TextView introTitle;
    public final TextView introText;
    public final HRecycleView postList;
    public final UserSexView sexView;
    public final TextView followText;
    public final TextView followedText;
    public final TextView copyText;
    public final TextView uidText;
    public final ImageView giftLiveIcon;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters follow layout order and include views that get no field here: imageView,
     * textView, relativeLayout, imageView2, constraintLayout and textView2. Many parameters share
     * a type, so a swapped argument compiles but binds the wrong view. Each field takes the
     * argument carrying its own name plus 1, so copyText comes from copyText1, not
     * textView2.
     */
    public ProfileBinding2(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView imageView
            , RelativeLayout verifyLayout1
            , TextView textView
            , RelativeLayout relativeLayout
            , HRecycleView giftList1
            , TextView giftTitle1
            , ImageView extraIcon1
            , FlowLayout interestLayout1
            , TextView interestTitle1
            , ImageView imageView2
            , ImageView statusIcon1
            , ConstraintLayout followLayout1
            , InterceptLayout giftLayout1
            , ConstraintLayout constraintLayout
            , LevelView levelView1
            , TextView nicknameText1
            , HViewPager viewPager1
            , TextView introTitle1
            , TextView introText1
            , HRecycleView postList1
            , UserSexView sexView1
            , TextView followText1
            , TextView followedText1
            , TextView textView2
            , TextView copyText1
            , TextView uidText1
            , ImageView giftLiveIcon1) {
        // localFieldCount goes straight to ViewDataBinding. The views are only stored, so a null
        // argument leaves its field null.
        super(bindingComponent, root, localFieldCount);
        // Assignments run in field order, which matches parameter order except for skipping the
        // six unnamed views.
        this.verifyLayout = verifyLayout1;
        this.giftList = giftList1;
        this.giftTitle = giftTitle1;
        this.extraIcon = extraIcon1;
        this.interestLayout = interestLayout1;
        this.interestTitle = interestTitle1;
        this.statusIcon = statusIcon1;
        this.followLayout = followLayout1;
        this.giftLayout = giftLayout1;
        this.levelView = levelView1;
        this.nicknameText = nicknameText1;
        this.viewPager = viewPager1;
        this.introTitle = introTitle1;
        this.introText = introText1;
        this.postList = postList1;
        this.sexView = sexView1;
        this.followText = followText1;
        this.followedText = followedText1;
        this.copyText = copyText1;
        this.uidText = uidText1;
        this.giftLiveIcon = giftLiveIcon1;
    }
    /**
     * Subclasses supply both setters; this class itself never reads mActivity or mViewModel.
     */
    public abstract void setActivity(ProfileActivity Activity);
    public abstract void setViewModel(ProfileViewModel ViewModel);

    public static ProfileBinding2 inflate(android.view.LayoutInflater inflater) {
        // Inflates act_profile through DataBindingUtil with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_profile, null, false);
    }
}
