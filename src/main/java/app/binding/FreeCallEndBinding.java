/*
 * Data-binding base class for the free-call-end screen that keeps four of the ten views its
 * constructor receives and exposes an activity field with an abstract setter. Unlike several
 * sibling bindings, it has no inflate helper.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.FreeCallEndActivity;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class FreeCallEndBinding extends ViewDataBinding {
    public static final int BINDING_ID = 0;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout freeCallLayout;

    public FreeCallEndActivity activity;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Only the two ConstraintLayouts and the first and third TextViews are kept, as
     * freeCallLayout, contentLayout, titleText and subtitleText. The image, both animation views
     * and the other three TextViews are dropped.
     */
    public FreeCallEndBinding(Object obj, View view, int i2, ShapeableImageView shapeableImageView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RoundClipLottieAnimationView roundClipLottieAnimationView, RoundClipLottieAnimationView roundClipLottieAnimationView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i2);
        this.freeCallLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.titleText = textView;
        this.subtitleText = textView3;
    }

    public abstract void setActivity(FreeCallEndActivity freeCallEndActivity);
}
