/*
 * Abstract binding for the act_photo_preview layout that keeps five views as final fields: two
 * image views, a progress bar, a SubsamplingScaleImageView and a PhotoView. It has no variable
 * setters, so callers drive these views directly after inflate.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Base binding for the photo viewer. It holds a plain ImageView, the back button, a
 * SubsamplingScaleImageView, a PhotoView and a progress bar; no variables are set on it.
 */
public abstract class PhotoViewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SubsamplingScaleImageView scaleImageView;
    @NonNull
    public final PhotoView photoView;

    public PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView backImage, ProgressBar progressBar
        , SubsamplingScaleImageView scaleImageView, PhotoView photoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        // The backImage argument is stored as backButton, so callers use that name for the back
        // control.
        this.backButton = backImage;
        this.progressBar = progressBar;
        this.scaleImageView = scaleImageView;
        this.photoView = photoView;
    }

    /**
     * Null parent and no attach: the returned binding's root stays detached until the caller
     * places it, for example with setContentView(binding.getRoot()).
     */
    public static PhotoViewBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_photo_preview, null, false);
    }
}
