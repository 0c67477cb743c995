/*
 * Abstract data-binding base for the FreeVideoActivity screen, holding a user's avatar, name, age,
 * gender, online and more icons, info layout and a recycler view. It declares setters for the
 * activity and a FollowListViewModel, which a subclass implements.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FollowListViewModel;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.FreeVideoActivity;
import com.dradalio.app.widgets.UserSexView;

public abstract class FreeVideoBinding extends ViewDataBinding {

    public final NImageView avatar;
    public final TextView ageText;
    public final View divider;
    public final ImageView genderIcon;
    public final ImageView onlineIcon;
    public final ImageView moreIcon;
    public final LinearLayout infoLayout;
    public final TextView nameText;
    public final HRecycleView recyclerView;
    public final UserSexView sexView;
    /**
     * Not assigned in this class.
     */
    public FreeVideoActivity activity;
    public FollowListViewModel viewModel;

    /**
     * Argument order differs from field order: ageText and divider come last, and the second
     * argument, birthImage, is stored as genderIcon.
     */
    public FreeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            NImageView avatar,
                            ImageView birthImage,
                            ImageView onlineIcon,
                            ImageView moreIcon,
                            LinearLayout infoLayout,
                            TextView nameText,
                            HRecycleView recycleView,
                            UserSexView sexView,
                            TextView ageText,
                            View divider) {

        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.genderIcon = birthImage;
        this.onlineIcon = onlineIcon;
        this.moreIcon = moreIcon;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.recyclerView = recycleView;
        this.sexView = sexView;
        this.ageText = ageText;
        this.divider = divider;
    }

    public abstract void setActivity(FreeVideoActivity activity);

    public abstract void setViewModel(FollowListViewModel viewModel);

    public static final int DEFAULT_VALUE = 0;

    public static FreeVideoBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates act_free_video unattached, so the caller adds the root itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_free_video, null, false);
    }
}
