/*
 * Abstract data-binding holder for the video play layout. It keeps the outer FrameLayout and a
 * Lottie animation view as public final fields, with no bindable variables of its own.
 */
package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieFrameBinding extends ViewDataBinding {
    public static final int NO_DIRTY = 0;
    public final LottieAnimationView animationView;


    public final FrameLayout frameView;

    public LottieFrameBinding(Object component, View rootView, int dirtyCount, FrameLayout frameLayout,
                              LottieAnimationView lottieAnimationView, SurfaceView surfaceView) {
        super(component, rootView, dirtyCount);
        this.frameView = frameLayout;
        this.animationView = lottieAnimationView;
    }

    /**
     * Unlike the other inflate helpers in this package, this one takes a parent and attachToRoot.
     * The layout params come from root, and the view is added to root only when attachToRoot is
     * true.
     */
    public static LottieFrameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.view_video_play, root,
                attachToRoot);
    }
}
