/*
 * Base binding for a gift item view. It holds seven view references supplied by a subclass
 * constructor and four public binding variables. A concrete binding implements the abstract
 * setters to update those variables and refresh the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.model.gift.GiftEntity;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.MarqueeTextView;

public abstract class GiftItemBinding2 extends ViewDataBinding {

    public final ConstraintLayout container;
    public final ImageView coverImage;
    public final NImageView avatarImage;
    public final TextView nameText;
    public final MarqueeTextView marqueeText;
    public final ImageView iconLeft;
    public final ImageView iconRight;

    // Binding variables
    public GiftEntity gift;
    /**
     * These are boxed, so each may be null until its setter is called.
     */
    public Boolean badgeVisible;
    public Boolean vip;
    public String title;

    // Constructor
    public GiftItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               ConstraintLayout container, ImageView coverImage,
                               NImageView avatarImage, TextView nameText,
                               MarqueeTextView marqueeText, ImageView iconLeft,
                               ImageView iconRight) {

        // _localFieldCount tells the superclass how many observed fields the concrete subclass
        // registers.
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.marqueeText = marqueeText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    public abstract void setGift(GiftEntity gift);

    public abstract void setBadgeVisible(Boolean badgeVisible);

    public abstract void setTitle(String title);

    public abstract void setVip(Boolean vip);
}
