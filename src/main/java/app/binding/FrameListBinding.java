/*
 * Abstract binding for a layout that holds an image, a Lottie animation and a horizontal list. A
 * subclass supplies those three views to the constructor and implements both setters, so how the
 * view model and frame state are stored and applied is decided there.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import app.call.livechat.LanguageViewModel;
import app.page.LanguageSelectDialog;

public abstract class FrameListBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public LanguageViewModel viewModel;

    public LanguageSelectDialog frameState;

    public final ImageView imageView;

    public final LottieAnimationView animationView;

    public final HRecycleView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The three views are final and assigned once, so a binding keeps referring to the views it
     * was built with.
     */
    public FrameListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LottieAnimationView animationView, HRecycleView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
    }


    public abstract void setViewModel(LanguageViewModel viewModel);


    public abstract void setFrameState(LanguageSelectDialog frameState);
}
