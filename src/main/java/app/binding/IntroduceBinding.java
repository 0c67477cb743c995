/*
 * Abstract binding for the activity_introduce layout that exposes two NImageView images and the
 * next button as final fields, holds the IntroduceActivity set by a subclass, and offers a static
 * inflate built on DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.IntroduceActivity;

/**
 * Base binding for the introduce screen: two NImageView images and the next button text, plus the
 * IntroduceActivity set through setActivity.
 */
public abstract class IntroduceBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final NImageView firstImage;
    @NonNull
    public final NImageView secondImage;
    @NonNull
    public final TextView nextButton;
    public IntroduceActivity mActivity;

    public IntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearLayout, NImageView firstImage, NImageView secondImage
        , TextView pageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        // The constructor's pageText argument is what callers see as nextButton.
        this.nextButton = pageText;
    }
    public abstract void setActivity(@Nullable IntroduceActivity activity);

    /**
     * Inflates with a null parent and attachToParent false, so the root's XML layout params are
     * not applied and the caller must attach getRoot() itself, for example through setContentView.
     */
    public static IntroduceBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.activity_introduce, null, false);
    }
}
