/*
 * Holds one layout's views as an abstract data binding whose four constructors accept different
 * view types for the same slots, chosen by overload resolution on the argument types. Only
 * imageView and titleView have fixed types. The other slots are Object, so readers must cast to
 * whatever the chosen constructor stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.FixScaleImageView;
import com.dradalio.app.ui.view.common.CommonTextButton;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;
import com.dradalio.app.widgets.UserSexView;

public abstract class ImageTextBinding extends ViewDataBinding {
    /**
     * Holds an ImageView, LinearLayout, CommonTextButton or TextView, depending on the constructor
     * used.
     */
    public final Object secondImageView;
    /**
     * Holds a TextView or a UserSexView, depending on the constructor.
     */
    public final Object subtitleView;

    public final ImageView imageView;
    public final TextView titleView;
    /**
     * Holds a LottieAnimationView, NImageView or FixScaleImageView, depending on the constructor.
     */
    public final Object animationView;

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView, ImageView secondImageView, TextView titleView,
                               TextView subtitleView, View containerView, LottieAnimationView action) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.containerView = containerView;
        this.animationView = action;
    }

    /**
     * Here the animation slot receives an NImageView and the container slot a
     * RoundClipLottieAnimationView.
     */
    public ImageTextBinding(Object bindingComponent, View root, int localFieldsNum,
                               NImageView animationView, ImageView imageView,
                               LinearLayout secondImageView, RoundClipLottieAnimationView containerView,
                               TextView titleView, UserSexView subtitleView) {
        super(bindingComponent, root, localFieldsNum);
        this.animationView = animationView;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.containerView = containerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Not final, so a constructor may skip it; the one taking a FixScaleImageView leaves it null.
     */
    public Object containerView;

    /**
     * The CommonTextButton goes into the secondImageView slot.
     */
    public ImageTextBinding(Object bindingComponent, View root, int localFieldsNum,
                               ImageView imageView, LottieAnimationView animationView,
                               CommonTextButton buttonView, ConstraintLayout containerView,
                               TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldsNum);
        this.imageView = imageView;
        this.animationView = animationView;
        this.secondImageView = buttonView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.containerView = containerView;
    }

    /**
     * No constructor sets dataSource, dataModel or binder, so they stay null until assigned.
     */
    public Object dataSource;

    public Object dataModel;

    public Object binder;

    /**
     * Unlike the other constructors, this one takes the title view first.
     */
    public ImageTextBinding(Object bindingComponent, View root, int localFieldsNum, TextView titleView,
                               ImageView imageView, FixScaleImageView animationView,
                               TextView subtitleView, TextView secondImageView) {
        super(bindingComponent, root, localFieldsNum);
        this.titleView = titleView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.subtitleView = subtitleView;
        this.secondImageView = secondImageView;
    }
}
