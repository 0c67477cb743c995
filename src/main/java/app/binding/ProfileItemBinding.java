/*
 * Data-binding base class for a profile grid item that can be built from two layout variants, each
 * with its own constructor. Both constructors fill the same nine final view fields. They differ
 * only in where the unlock-video container sits in the argument list and in whether it is a
 * FrameLayout or a LinearLayoutCompat. item, handler and position are public Object and Integer
 * variables with no setters in this class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {

    public Object item;

    public Object handler;

    public Integer position;

    // Either a FrameLayout or a LinearLayoutCompat, depending on the layout variant
    public final Object unlockVideoLayout;

    public final ConstraintLayout layout;

    public final ImageView vipIcon;

    public final NImageView coverImg;

    public final ProgressBar lockProgress;

    public final NImageView unlockVideoCover;

    public final LinearLayout infoLayout;

    public final TextView infoText;

    public final ImageView icon;

    /**
     * In the FrameLayout variant the container comes first. The first LinearLayout, the second and
     * third ImageViews, and the first, second and fourth TextViews are not kept.
     */
    public ProfileItemBinding(Object obj, View view, int i2, FrameLayout frameLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, NImageView nImageView, ProgressBar progressBar, ImageView imageView2, TextView textView, TextView textView2, NImageView nImageView2, ImageView imageView3, LinearLayout linearLayout2, TextView textView3, TextView textView4, ImageView imageView4) {
        super(obj, view, i2);
        this.unlockVideoLayout = frameLayout;
        this.layout = constraintLayout;
        this.vipIcon = imageView;
        this.coverImg = nImageView;
        this.lockProgress = progressBar;
        this.unlockVideoCover = nImageView2;
        this.infoLayout = linearLayout2;
        this.infoText = textView3;
        this.icon = imageView4;
    }

    /**
     * In the LinearLayoutCompat variant the container follows the second NImageView. Every field
     * is final, so Java requires each constructor to assign all of them, and a new field must be
     * added to both.
     */
    public ProfileItemBinding(Object obj, View view, int i2, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, NImageView nImageView, ProgressBar progressBar, ImageView imageView2, TextView textView, TextView textView2, NImageView nImageView2, LinearLayoutCompat linearLayoutCompat, ImageView imageView3, LinearLayout linearLayout2, TextView textView3, TextView textView4, ImageView imageView4) {
        super(obj, view, i2);
        this.layout = constraintLayout;
        this.vipIcon = imageView;
        this.coverImg = nImageView;
        this.lockProgress = progressBar;
        this.unlockVideoCover = nImageView2;
        this.unlockVideoLayout = linearLayoutCompat;
        this.infoLayout = linearLayout2;
        this.infoText = textView3;
        this.icon = imageView4;
    }
}
