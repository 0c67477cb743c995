/*
 * Holds the views of an image layout for subclass bindings, filled by one of two constructors that
 * agree only on firstImage and secondImage. The first stores a custom image view in thirdImage and
 * a user sex view in sexView. The second stores plain image views in both and also keeps a
 * ConstraintLayout in layoutHolder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.widgets.UserSexView;

public abstract class BaseImageBinding extends ViewDataBinding {
    /**
     * Typed Object because the first constructor stores an NImageView here and the second a plain
     * ImageView, so callers must cast to the type their constructor used.
     */
    public final Object thirdImage;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public Object item;
    public final Object sexView;
    public Object handler;
    public Object layoutHolder;

    public Object binder;

    public Object position;

    public Object mBinder;

    public Object mVideoInfo;

    public BaseImageBinding(Object component, View root,
                            int localFieldCount, NImageView nImageView, ImageView imageView, ImageView imageView1,
                            UserSexView userSexView) {
        super(component, root, localFieldCount);
        this.thirdImage = nImageView;
        this.firstImage = imageView;
        this.secondImage = imageView1;
        this.sexView = userSexView;
    }

    public BaseImageBinding(Object component, View root,
                            int localFieldCount, ImageView imageView, ImageView imageView1, ImageView imageView2,
                            ImageView imageView3, ConstraintLayout constraintLayout) {
        super(component, root, localFieldCount);
        this.firstImage = imageView;
        this.secondImage = imageView1;
        this.thirdImage = imageView2;
        this.sexView = imageView3;
        this.layoutHolder = constraintLayout;
    }
}
