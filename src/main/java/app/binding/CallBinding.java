/*
 * Binds the views of the call screen layout act_call for data binding. The abstract class keeps
 * typed references to the avatar and cover images, the video containers, the call buttons, the
 * gift list, the Lottie animations and the text labels. It also holds two bound variables, a
 * CallViewModel and a CallActivity, which a subclass sets through setCallPresenter and
 * setActivity. Callers get an instance from inflate, which returns whatever DataBindingUtil builds
 * for that layout. The constructor passes the binding component, root and local field count to
 * ViewDataBinding before it stores any view.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.call.livechat.CallViewModel;
import app.coroutine.ToolbarBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.view.MyChronometer;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class CallBinding extends ViewDataBinding {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * every read goes through the field.
     */
    public static final int ZERO;

    public final NImageView avatarView;

    public final ImageView cameraButton;

    public final TextView nameView;

    public final FrameLayout previewContainer;

    public final HRecycleView giftList;

    public final NImageView previewImage;

    public final ImageView muteButton;

    public final TextView countText;

    public final TextView durationText;

    public final ConstraintLayout controlPanel;

    public final ConstraintLayout bottomPanel;

    public final ImageView levelIcon;

    public final EditText inputEdit;

    public final NImageView coverView;

    public final ImageView speakerButton;

    public final FrameLayout localVideoContainer;

    public final CardView tipCard;

    public final FrameLayout smallVideoContainer;

    public final ShapeableImageView peerAvatar;

    public final NImageView backgroundView;

    public final TextView priceText;

    public final LottieAnimationView giftAnimation;

    public final NImageView peerCover;

    public final ImageView micIcon;

    public final LottieAnimationView ringAnimation;

    public final ImageView videoIcon;

    public final ConstraintLayout infoLayout;

    public final TextView statusText;

    public final View dividerView;

    public final TextView tagText;

    public final ImageView switchButton;

    public final FrameLayout remoteVideoContainer;

    public final ImageView hangupButton;

    public final ConstraintLayout footerLayout;

    public final TextView hintText;

    public final ConstraintLayout topBar;

    public final View shadowView;

    public final TextView timeText;

    public final View overlayView;

    public final TextView titleText;

    public final TextView countDownText;

    public final TextView callingText;

    /**
     * Bound view model; setCallPresenter is the declared way to set it, and the implementing
     * subclass decides what rebinding follows.
     */
    public CallViewModel callPresenter;

    /**
     * Bound activity, set through setActivity in the same way; both variable fields start null
     * until a setter runs.
     */
    public CallActivity activity;

    static {
        ZERO = 0;
    }

    /**
     * The parameter order differs from the field order and includes views that get no field, so
     * callers must pass each view in exactly this position; swapping two arguments of the same
     * type, such as two ImageViews, still compiles but stores the wrong widget.
     */
    public CallBinding(Object _bindingComponent, View _root, int _localFieldcount, NImageView avatarView, TextView nameView, ImageView backIcon, ImageView levelIcon, NImageView backgroundView, NImageView previewImage, ImageView cameraButton, ConstraintLayout topBar, ImageView muteButton, ToolbarBinding toolbar, EditText inputEdit, ConstraintLayout contentLayout, ImageView speakerButton, ImageView micIcon, ImageView videoIcon, ShapeableImageView peerAvatar, LottieAnimationView ringAnimation, NImageView coverView, ConstraintLayout infoLayout, FrameLayout localVideoContainer, FrameLayout remoteVideoContainer, LinearLayout containerLayout, ConstraintLayout controlPanel, View dividerView, FrameLayout previewContainer, FrameLayout smallVideoContainer, CardView tipCard, HRecycleView giftList, TextView priceText, View shadowView, ConstraintLayout bottomPanel, TextView durationText, MyChronometer chronometer, TextView statusText, TextView hintText, TextView countText, TextView tagText, TextView callingText, TextView labelText, TextView countDownText, TextView timeText, TextView extraText, ConstraintLayout footerLayout, View overlayView, LottieAnimationView giftAnimation, ImageView switchButton, ImageView hangupButton, TextView titleText, NImageView peerCover) {
        // Java requires the ViewDataBinding constructor to run first; it sizes the local field
        // observers from _localFieldcount before any view field is filled.
        super(_bindingComponent, _root, _localFieldcount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.levelIcon = levelIcon;
        this.backgroundView = backgroundView;
        this.previewImage = previewImage;
        this.cameraButton = cameraButton;
        this.topBar = topBar;
        this.muteButton = muteButton;
        this.inputEdit = inputEdit;
        this.speakerButton = speakerButton;
        this.micIcon = micIcon;
        this.videoIcon = videoIcon;
        this.peerAvatar = peerAvatar;
        this.ringAnimation = ringAnimation;
        this.coverView = coverView;
        this.infoLayout = infoLayout;
        this.localVideoContainer = localVideoContainer;
        this.remoteVideoContainer = remoteVideoContainer;
        this.controlPanel = controlPanel;
        this.dividerView = dividerView;
        this.previewContainer = previewContainer;
        this.smallVideoContainer = smallVideoContainer;
        this.tipCard = tipCard;
        this.giftList = giftList;
        this.priceText = priceText;
        this.shadowView = shadowView;
        this.bottomPanel = bottomPanel;
        this.durationText = durationText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.countText = countText;
        this.tagText = tagText;
        this.callingText = callingText;
        this.countDownText = countDownText;
        this.timeText = timeText;
        this.footerLayout = footerLayout;
        this.overlayView = overlayView;
        this.giftAnimation = giftAnimation;
        this.switchButton = switchButton;
        this.hangupButton = hangupButton;
        this.titleText = titleText;
        this.peerCover = peerCover;
    }

    public abstract void setActivity(CallActivity activity);

    public abstract void setCallPresenter(CallViewModel callPresenter);

    /**
     * Inflates act_call with no parent and attachToParent false, so the caller must add the root
     * itself; the generic result is taken as CallBinding, so the layout must be bound to this
     * class.
     */
    public static CallBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_call, null, false);
    }
}
