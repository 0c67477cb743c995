/*
 * Abstract binding shared by several layouts. Each constructor overload takes a different set of
 * three or four views and stores them in the untyped firstView to fourthView slots, so a reader
 * must cast each slot back to the type its overload stored there. fourthView is filled only by the
 * four-view overload and titleView only by the overload with a variant number; otherwise both stay
 * null. extra and ruleInfo are not assigned here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.widgets.UserSexView;

public abstract class MixedViewBinding extends ViewDataBinding {
    public Object extra;

    /**
     * Sticker layout: slot one is the CardView, slot two the IconPageIndicator and slot three the
     * HViewPager.
     */
    public MixedViewBinding(Object bindingComponent, View el, int attrCnt, CardView stickerIcon, IconPageIndicator stickerIndicator, HViewPager stickersPager) {
        super(bindingComponent, el, attrCnt);
        this.firstView = stickerIcon;
        this.secondView = stickerIndicator;
        this.thirdView = stickersPager;
    }

    /**
     * Profile layout: slot one is the avatar NImageView, slot two the name, and slot three the
     * UserSexView passed as age.
     */
    public MixedViewBinding(Object bindingComponent, View el, int attrCnt, NImageView avatar, TextView name, UserSexView age) {
        super(bindingComponent, el, attrCnt);
        this.firstView = avatar;
        this.secondView = name;
        this.thirdView = age;
    }

    /**
     * Slot one is the content LinearLayout, and slots two and three are the two text views.
     */
    public MixedViewBinding(Object bindingComponent, View el, int attrCnt, LinearLayout content, TextView text, TextView subText) {
        super(bindingComponent, el, attrCnt);
        this.firstView = content;
        this.secondView = text;
        this.thirdView = subText;
    }

    /**
     * This is the only overload that sets fourthView; here slot two is a ConstraintLayout rather
     * than a text view.
     */
    public MixedViewBinding(Object bindingComponent, View el, int attrCnt, LinearLayout publishSubtitle, ConstraintLayout choseSubtitle, NImageView shareIcon, NImageView content) {
        super(bindingComponent, el, attrCnt);
        this.firstView = publishSubtitle;
        this.secondView = choseSubtitle;
        this.thirdView = shareIcon;
        this.fourthView = content;
    }

    // Every variant is set up the same way.
    public MixedViewBinding(Object bindingComponent, View el, int attrCnt, NImageView logo, TextView info, TextView title, int variant) {
        super(bindingComponent, el, attrCnt);
        this.firstView = logo;
        this.secondView = info;
        this.thirdView = title;
        this.titleView = title;
    }

    public Object thirdView;

    public Object titleView;

    public final Object firstView;

    public final Object secondView;

    public Object fourthView;

    public Object ruleInfo;
}
