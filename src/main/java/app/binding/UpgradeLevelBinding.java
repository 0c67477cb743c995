/*
 * Data-binding base class for the dialog_upgrade_level layout that keeps four of its seven views
 * and an activity variable set through an abstract setter. inflate creates the concrete binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.main.me.UpgradeLevelActivity;
import com.dradalio.app.ui.view.MarqueeTextView;
import com.dradalio.app.widgets.LevelView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class UpgradeLevelBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public final NImageView badgeImage;

    public UpgradeLevelActivity activity;

    public final LevelView levelView;

    public final View progress;

    public final TextView levelTextView;

    /**
     * The NImageView is kept as badgeImage, the plain View as progress, the TextView as
     * levelTextView, and the LevelView as levelView. The ShapeableImageView, the ConstraintLayout
     * and the MarqueeTextView are dropped.
     */
    public UpgradeLevelBinding(Object obj, View view, int i2, NImageView nImageView, ShapeableImageView shapeableImageView, View view2, TextView textView, ConstraintLayout constraintLayout, LevelView levelView, MarqueeTextView marqueeTextView) {
        super(obj, view, i2);
        this.badgeImage = nImageView;
        this.progress = view2;
        this.levelTextView = textView;
        this.levelView = levelView;
    }

    public abstract void setActivity(UpgradeLevelActivity upgradeLevelActivity);

    public static UpgradeLevelBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_upgrade_level, null, false);
    }
}
