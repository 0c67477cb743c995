/*
 * Abstract data-binding holder for the level screen layout. Its constructor hands the component,
 * root view and bindable variable count to ViewDataBinding, then stores the passed views in public
 * final fields that callers reach directly. The LevelViewModel and LevelActivity references sit in
 * public mutable fields beside the two abstract setters that take the same types. The static
 * inflate builds an instance from the act_level layout with no parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.me.LevelActivity;
import com.dradalio.app.widgets.LevelView;
import com.opensource.svgaplayer.SVGAImageView;

import app.viewmodel2.LevelViewModel;

public abstract class LevelActivityBinding extends ViewDataBinding {
    /**
     * Several arguments share a type: four FrameLayouts, six ImageViews and eight TextViews. A
     * change in argument order still compiles but puts views in the wrong fields, so the order
     * here must match every caller.
     */
    public LevelActivityBinding(Object component, View rootView, int bindableVariableCount, NImageView avatarView,
                                SVGAImageView svgaImageView, ConstraintLayout rootLayout, ConstraintLayout headerLayout,
                                FrameLayout levelFrame, FrameLayout badgeFrame, FrameLayout progressFrame,
                                FrameLayout ringFrame, ImageView levelIcon1, ImageView levelIcon2,
                                ImageView levelIcon3, ImageView levelIcon4, ImageView levelIcon5,
                                ImageView levelIcon6, LevelView levelView, ProgressBar progressBar,
                                HRecycleView recycleView, TextView titleText, TextView nameText,
                                TextView labelText, TextView badgeText, TextView expText, TextView nextText,
                                TextView pointsText, TextView countText) {
        super(component, rootView, bindableVariableCount);
        this.avatarView = avatarView;
        this.svgView = svgaImageView;
        this.rootLayout = rootLayout;
        this.levelFrame = levelFrame;
        this.badgeFrame = badgeFrame;
        this.progressFrame = progressFrame;
        this.ringFrame = ringFrame;
        this.levelIcon1 = levelIcon1;
        this.levelIcon2 = levelIcon2;
        this.levelIcon3 = levelIcon3;
        this.levelIcon4 = levelIcon4;
        this.levelIcon5 = levelIcon5;
        this.levelIcon6 = levelIcon6;
        this.levelView = levelView;
        this.progressBar = progressBar;
        this.recycleView = recycleView;
        this.titleText = titleText;
        this.nameText = nameText;
        // The badgeText argument is kept under the name rankText, and later code reads it by that
        // name.
        this.rankText = badgeText;
        this.expText = expText;
        this.nextText = nextText;
        this.pointsText = pointsText;
        this.countText = countText;
    }
    public static final int NO_DIRTY = 0;
    public final NImageView avatarView;
    public final SVGAImageView svgView;
    public final ConstraintLayout rootLayout;
    public final FrameLayout levelFrame;
    public final FrameLayout badgeFrame;
    public final FrameLayout progressFrame;
    public final FrameLayout ringFrame;
    public final ImageView levelIcon1;
    public final ImageView levelIcon2;
    public final ImageView levelIcon3;
    public final ImageView levelIcon4;
    public final ImageView levelIcon5;
    public final ImageView levelIcon6;
    public final LevelView levelView;
    public final ProgressBar progressBar;
    public final HRecycleView recycleView;
    public final TextView titleText;
    public final TextView nameText;

    public final TextView pointsText;
    public final TextView countText;
    /**
     * These two fields are not final and start as null. They carry the objects passed to the
     * abstract setters declared below.
     */
    public LevelViewModel levelViewModel;
    public LevelActivity levelActivity;
    public final TextView nextText;

    public final TextView expText;

    public abstract void setViewModel(LevelViewModel viewModel);

    public abstract void setActivity(LevelActivity levelActivity);

    public final TextView rankText;

    /**
     * Inflates act_level through DataBindingUtil with a null parent and attachToRoot false, so the
     * caller must add the returned binding's root view to a hierarchy itself. The generic result
     * is inferred from the declared return type.
     */
    public static LevelActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_level, null, false);
    }
}
