/*
 * Declares the binding for a photo clipping screen. It keeps the clip image view that a subclass
 * passes in, takes the activity through an abstract setter, and inflates its own layout through
 * DataBindingUtil.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.profile.ClipPhotoActivity;
import com.dradalio.app.ui.view.clip.ClipImageView;

public abstract class ClipPhotoBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final ClipImageView clipImage;

    public ClipPhotoActivity activity;

    static {
        DEFAULT_VALUE = 0;
    }

    public ClipPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, ClipImageView clipImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipImage = clipImage;
    }


    public abstract void setActivity(ClipPhotoActivity activity);

    /**
     * Passes a null parent with attachToParent false, so the returned binding's root is detached
     * and the caller must add it to a view hierarchy.
     */
    public static ClipPhotoBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_clip_photo, null, false);
    }
}
