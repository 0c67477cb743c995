/*
 * Binds a video-introduction screen to a VideoIntroActivity and a UserInfoViewModel. Click
 * handlers come from the activity, while the avatar, name and intro video come from the user held
 * in the view model's LiveData. Observation has two levels: slot 0 watches the LiveData, and slot
 * 1 watches the UserInfo object currently inside it. As a result, both replacing the user and a
 * change within it trigger a rebind. executeBindings snapshots the dirty bits and updates only the
 * views whose masks they hit.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.shape.CircleShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.viewmodel2.UserInfoViewModel;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.me.VideoIntroActivity;
import com.dradalio.app.widgets.VideoView;
import ui.edittext2.ImageBindingAdapter;

public class VideoIntroActivityBinding2 extends VideoIntroActivityBinding {

    public VideoIntroActivityBinding2(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, null));
    }
    private VideoIntroActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed local fields: slot 0 for the user LiveData and slot 1 for the
        // UserInfo value.
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (NImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (VideoView) bindings[1]
            );
        this.coverImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.videoCallButton.setTag(null);
        this.videoContainer.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // 0x10 is the initial-bind bit and lies in both masks used by executeBindings.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 sets the activity and id 45 sets the view model; any other id returns false.
        if (26 == variableId) {
            setActivity((VideoIntroActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(VideoIntroActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(UserInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 sets bit 0x1 when the LiveData changes, and slot 1 sets bit 0x2 when the
            // UserInfo object reports field id 0.
            case 0 : {
                NLive ViewModelUser = (NLive) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                UserInfo ViewModelVideoInfo = (UserInfo) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoIntroActivity activity = this.activity;
        ClickHolder activitySayHiClick = null;
        ClickHolder activityCloseClick = null;
        UserInfoViewModel viewModel = this.viewModel;
        String viewModelVideoInfoShowVideoUrl = null;
        String viewModelVideoInfoGetNickname = null;
        String viewModelVideoInfoGetAvatar = null;
        CircleShaper uiStylesLightGrayStrokeGetValue = null;
        UserInfo viewModelVideoInfo = null;
        ClickHolder activityVideoCallClick = null;
        LiveData viewModelUser = null;

        // Mask 0x14 is a new activity or the initial bind.
        if ((dirtyFlags & 0x14L) != 0) {

                if (activity != null) {
                    // read activity.sayHiClick
                    activitySayHiClick = activity.sayHiClick;
                    // read activity.closeClick
                    activityCloseClick = activity.getCloseClick();
                    // read activity.videoCallClick
                    activityVideoCallClick = activity.videoCallClick;
                }
        }
        // Mask 0x1b is every bit except the activity bit. For example, a change inside UserInfo
        // gives bits 0x2, so this block and the matching view block run while the click handlers
        // are left alone.
        if ((dirtyFlags & 0x1bL) != 0) {

                UiStyles uiStyles = UiStyles.INSTANCE;
                // read UiStyles.lightGrayStroke.getValue()
                uiStylesLightGrayStrokeGetValue = (CircleShaper) UiStyles.INSTANCE.getLightGrayStroke();

                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUserInfo();
                }
                // This is registered even when null, so slot 0 follows the current view model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelVideoInfo = (UserInfo) viewModelUser.getValue();
                }
                // Slot 1 is pointed at the current UserInfo value, replacing whichever object it
                // watched before, so a newly posted user is the one whose changes reach
                // onFieldChange.
                updateRegistration(1, viewModelVideoInfo);

                if (viewModelVideoInfo != null) {
                    // read viewModel.user.getValue().getNickname()
                    viewModelVideoInfoGetNickname = viewModelVideoInfo.getNickname();
                    // read viewModel.user.getValue().getShowVideoUrl()
                    viewModelVideoInfoShowVideoUrl = viewModelVideoInfo.getShowVideoUrl();
                    // read viewModel.user.getValue().getAvatar()
                    viewModelVideoInfoGetAvatar = viewModelVideoInfo.getAvatar();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The cover image receives closeClick, the avatar and the name both receive
            // sayHiClick, and the call button receives videoCallClick; with no activity all four
            // get null.
            app.view.ViewExtensionsKt.setOnClickDebounced(this.coverImage, activityCloseClick == null ? null : activityCloseClick.clickListener);
            app.view.ViewExtensionsKt.setOnClickDebounced(this.avatar, activitySayHiClick == null ? null : activitySayHiClick.clickListener);
            app.view.ViewExtensionsKt.setOnClickDebounced(this.nameText, activitySayHiClick == null ? null : activitySayHiClick.clickListener);
            app.view.ViewExtensionsKt.setOnClickDebounced(this.videoCallButton, activityVideoCallClick == null ? null : activityVideoCallClick.clickListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // With no user, the avatar URL, nickname and video URL are all null and are still
            // passed on to the image, text and video helpers.
            ImageBindingAdapter.loadImage(this.avatar, viewModelVideoInfoGetAvatar, null, null, null, null, null, null, null, null, null, uiStylesLightGrayStrokeGetValue, null, null, null);
            TextBindingAdapter.setText(this.nameText, viewModelVideoInfoGetNickname);
            VideoView.setupVideo(this.videoContainer, viewModelVideoInfoShowVideoUrl, true, null, null);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel.user.getValue()
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
