/*
 * Abstract data-binding holder for a user card layout. Two constructors take differently ordered
 * view arguments and store them in the same public final fields. coverView and tagText are typed
 * Object, and the constructors put different view types there: the first stores an NImageView and
 * a TextView, the second a ShapeableImageView and an ImageView. position, item and space are
 * public mutable fields with no setter in this class.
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

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class UserCardBinding extends ViewDataBinding {
    /**
     * Boxed, so it can be null, and unboxing a null position throws NullPointerException.
     */
    public Integer position;
    public Object item;
    public Object space;
    public final ConstraintLayout rootLayout;
    public final ImageView avatarView;
    public final Object coverView;
    public final NImageView photoView;
    public final ProgressBar progressBar;
    public final TextView nameText;
    public final TextView ageText;
    public final NImageView thumbView;
    public final FrameLayout badgeFrame;
    public final ImageView leftIcon;
    public final LinearLayout infoLayout;
    public final TextView cityText;
    public final TextView distanceText;
    /**
     * Its runtime type depends on the constructor used: a TextView from the first and an ImageView
     * from the second. A cast to TextView holds only for the first.
     */
    public final Object tagText;

    /**
     * nameText takes the first TextView, avatarView the ImageView after it, coverView the third
     * NImageView and leftIcon the last ImageView. The first LinearLayout and appCompatImageView
     * are not stored.
     */
    public UserCardBinding(Object component, View view, int localFieldCount,
                           LinearLayout linearLayout,
                           ConstraintLayout constraintLayout, NImageView simpleDraweeView,
                           TextView tvView, ImageView shapeableImageView,
                           TextView tvView2, TextView tvView3,
                           NImageView simpleDraweeView2, ProgressBar progressBar,
                           NImageView simpleDraweeView3,
                           FrameLayout frameLayout, ImageView appCompatImageView,
                           LinearLayout linearLayout2, TextView tvView4, TextView textView,
                           ImageView imageView) {
        super(component, view, localFieldCount);
        this.rootLayout = constraintLayout;
        this.photoView = simpleDraweeView;
        this.nameText = tvView;
        this.avatarView = shapeableImageView;
        this.ageText = tvView2;
        this.cityText = tvView3;
        this.thumbView = simpleDraweeView2;
        this.progressBar = progressBar;
        this.coverView = simpleDraweeView3;
        this.badgeFrame = frameLayout;
        this.infoLayout = linearLayout2;
        this.distanceText = tvView4;
        this.tagText = textView;
        this.leftIcon = imageView;
    }

    /**
     * Here photoView takes the first NImageView and thumbView the second. leftIcon takes
     * appCompatImageView, and tagText takes the last ImageView. The first LinearLayout and
     * simpleDraweeView2 are not stored.
     */
    public UserCardBinding(Object component, View view, int localFieldCount,
                           LinearLayout linearLayout, ConstraintLayout constraintLayout,
                           ImageView shapeableImageView,
                           ShapeableImageView shapeableImageView1, NImageView simpleDraweeView,
                           ProgressBar progressBar,
                           ImageView simpleDraweeView2, TextView tvView, TextView tvView2,
                           NImageView simpleDraweeView3,
                           FrameLayout frameLayout, ImageView appCompatImageView,
                           LinearLayout linearLayout2,
                           TextView tvView3, TextView textView, ImageView imageView) {
        super(component, view, localFieldCount);
        this.rootLayout = constraintLayout;
        this.avatarView = shapeableImageView;
        this.coverView = shapeableImageView1;
        this.photoView = simpleDraweeView;
        this.progressBar = progressBar;
        this.nameText = tvView;
        this.ageText = tvView2;
        this.thumbView = simpleDraweeView3;
        this.badgeFrame = frameLayout;
        this.leftIcon = appCompatImageView;
        this.infoLayout = linearLayout2;
        this.cityText = tvView3;
        this.distanceText = textView;
        this.tagText = imageView;
    }
}
