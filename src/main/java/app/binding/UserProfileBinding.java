/*
 * Abstract binding for a user profile row: an avatar, a name and an icon, plus slots whose view
 * type depends on which of the three constructors built it. Each constructor passes the binding
 * component, root and local field count to ViewDataBinding, then stores its views. The item and
 * handler fields get no value in this class.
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
import com.dradalio.app.widgets.FlowLayout;
import com.dradalio.app.widgets.LevelView;
import com.dradalio.app.widgets.UserSexView;

public abstract class UserProfileBinding extends ViewDataBinding {

    public Object item;

    public Object handler;

    public final NImageView avatarView;

    public final TextView nameView;

    /**
     * titleView, backgroundView, layoutContainer, lottieView and vipView are Object because the
     * constructors pass different types here, such as LinearLayout, ConstraintLayout or ImageView.
     * Cast according to the constructor that built the instance. avatarView, nameView and
     * iconView keep a single type in all three. sexTag and levelTag hold the bound variables.
     */
    public final Object backgroundView;

    public Object sexTag;

    public Object levelTag;

    public final Object titleView;

    public final ImageView iconView;

    public final Object lottieView;

    public Object vipView;

    public final Object layoutContainer;

    /**
     * Arguments are stored under other names: backgroundView goes to layoutContainer,
     * layoutContainer to backgroundView, titleView to iconView, sexTag to titleView and levelTag
     * to lottieView, so callers must pass views in this parameter order.
     */
    public UserProfileBinding(Object bindingComponent, View root, int localFieldCount, NImageView avatarView, LinearLayout backgroundView, NImageView layoutContainer, ImageView titleView, TextView nameView, TextView sexTag, TextView levelTag, TextView vipView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.layoutContainer = backgroundView;
        this.backgroundView = layoutContainer;
        this.iconView = titleView;
        this.nameView = nameView;
        this.titleView = sexTag;
        this.lottieView = levelTag;
        this.vipView = vipView;
    }

    /**
     * The names cross the same way here; vipView is not assigned, so it stays null for instances
     * built by this constructor.
     */
    public UserProfileBinding(Object bindingComponent, View root, int localFieldCount, TextView nameView, NImageView avatarView, TextView sexTag, NImageView layoutContainer, ConstraintLayout backgroundView, ImageView titleView, LottieAnimationView levelTag) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.titleView = sexTag;
        this.backgroundView = layoutContainer;
        this.layoutContainer = backgroundView;
        this.iconView = titleView;
        this.lottieView = levelTag;
    }

    /**
     * Here titleView receives the LinearLayout, backgroundView the FlowLayout, layoutContainer the
     * ImageView, lottieView the LevelView and vipView the UserSexView.
     */
    public UserProfileBinding(Object bindingComponent, View root, int localFieldCount, NImageView avatarView, ImageView titleView, LinearLayout sexTag, FlowLayout layoutContainer, ImageView backgroundView, LevelView levelTag, TextView nameView, UserSexView vipView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.iconView = titleView;
        this.titleView = sexTag;
        this.backgroundView = layoutContainer;
        this.layoutContainer = backgroundView;
        this.lottieView = levelTag;
        this.nameView = nameView;
        this.vipView = vipView;
    }
}
