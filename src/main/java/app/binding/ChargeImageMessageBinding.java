/*
 * Abstract data-binding base for a charge image message row. Its constructor receives seventeen
 * views in a fixed order and keeps eleven of them in final fields; the rest pass only through the
 * signature. The message, position and binder fields are public and mutable, and no setters for
 * them are declared here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.bind.binder.im.ChargeImageMsgBinder;
import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChargeImageMessageBinding extends ViewDataBinding {

    /**
     * All three are nullable references; position is a boxed Integer, so it can be null as well.
     */
    public ChargeImageMessageWrapper message;
    public Integer position;
    public ChargeImageMsgBinder binder;

    public final LinearLayout payInfoLayout;

    public final ConstraintLayout container;
    public final ImageView gainIcon;
    public final NImageView targetAvatar;
    public final ShapeableImageView imageContent;
    public final ProgressBar progressBar;

    public final NImageView senderAvatar;
    public final FrameLayout frameContainer;
    public final LinearLayout bubbleLayout;
    public final TextView timeText;
    public final ImageView errorIcon;

    /**
     * Several views are stored under other names. leftContainer becomes payInfoLayout,
     * contentLayout becomes container, statusIcon becomes gainIcon, avatarImage becomes
     * imageContent, imageContent becomes targetAvatar, locationIcon becomes senderAvatar, frameLayout becomes frameContainer, locationLayout becomes bubbleLayout,
     * locationText becomes timeText and officialIcon becomes errorIcon. The other parameters are
     * not kept but still fix the argument order.
     */
    public ChargeImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout leftContainer,
                                     LinearLayout nameLayout,
                                     ConstraintLayout contentLayout,
                                     ImageView statusIcon,
                                     ShapeableImageView avatarImage,
                                     NImageView imageContent,
                                     ProgressBar progressBar,
                                     ImageView avatarIcon,
                                     TextView onlineText,
                                     TextView countText,
                                     NImageView locationIcon,
                                     FrameLayout frameLayout,
                                     ImageView locationImage,
                                     LinearLayout locationLayout,
                                     TextView locationText,
                                     TextView distanceText,
                                     ImageView officialIcon) {

        // The base class must be set up first; each final view field below is then assigned
        // exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.payInfoLayout = leftContainer;
        this.container = contentLayout;
        this.gainIcon = statusIcon;
        this.targetAvatar = imageContent;
        this.imageContent = avatarImage;
        this.progressBar = progressBar;
        this.senderAvatar = locationIcon;
        this.frameContainer = frameLayout;
        this.bubbleLayout = locationLayout;
        this.timeText = locationText;
        this.errorIcon = officialIcon;
    }
}
