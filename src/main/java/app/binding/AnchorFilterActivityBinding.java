/*
 * Abstract holder for the act_anchor_filter layout. The constructor stores the views a subclass
 * passes in, and setActivity and setViewModel are left for that subclass to implement. inflate
 * creates the binding with no parent and without attaching it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity;
import com.dradalio.app.widgets.UserSexView;
import com.dradalio.app.widgets.VideoView;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

import app.viewmodel2.VideoMatchViewModel;

public abstract class AnchorFilterActivityBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    /**
     * Assigned only through the subclass setter, so it is null until setViewModel runs.
     */
    public VideoMatchViewModel viewModel;

    public final View divider;

    /**
     * Like viewModel, this stays null until the subclass's setActivity stores it.
     */
    public AnchorFilterActivity activity;
    public final ImageView firstImage;
    public final VideoView videoView;
    public final ImageView secondImage;
    public final TextView tvName;
    public final HViewPager viewPager;
    public final UserSexView sexView;
    public final ViewPagerScrollIndicator pageIndicator;
    public final TextView distance_tv;
    public final TextView tvHeight;
    public final TextView tvAge;
    public final TextView tvLocation;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Of the fourteen views taken, thirdImage and progressBar are not stored. The other twelve go
     * to final fields, with userSexView kept as sexView. Arguments are positional, so two swapped
     * views of the same type bind silently to the wrong field.
     */
    public AnchorFilterActivityBinding(Object bindingComponent, View root, int localFieldCount, ViewPagerScrollIndicator pageIndicator, HViewPager viewPager, ImageView firstImage, ImageView secondImage, LinearLayout thirdImage, View divider, ProgressBar progressBar, UserSexView userSexView, TextView tvName, TextView distance_tv, TextView tvAge, TextView tvHeight, TextView tvLocation, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
        this.sexView = userSexView;
        this.tvName = tvName;
        this.distance_tv = distance_tv;
        this.tvAge = tvAge;
        this.tvHeight = tvHeight;
        this.tvLocation = tvLocation;
        this.videoView = videoView;
    }

    public abstract void setActivity(AnchorFilterActivity activity);

    public abstract void setViewModel(VideoMatchViewModel viewModel);

    public static AnchorFilterActivityBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attach false, the caller must add the returned binding's root to
        // a window itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_anchor_filter, null, false);
    }
}
