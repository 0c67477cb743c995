/*
 * Binds a layout holding one clip image view to an activity and shows that activity's image path
 * in it. The constructor clears the view tags, records this binding on the root and schedules a
 * first pass. setActivity, reached directly or through setVariable with id 26, stores the activity
 * and schedules another pass. executeBindings takes and clears the dirty bits under the lock, then
 * reloads the image with fit-center scaling.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ui.edittext2.ImageBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;
import com.dradalio.app.ui.activity.profile.ClipPhotoActivity;
import com.dradalio.app.ui.view.clip.ClipImageView;

public class ClipPhotoBinding2 extends ClipPhotoBinding {
    public long dirtyFlags;

    public ClipPhotoBinding2(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 2, null));
    }

    private ClipPhotoBinding2(DataBindingComponent component,
                              final View root, Object[] objects) {
        super(component, root, 0, (ClipImageView) objects[1]);
        this.dirtyFlags = -1L;
        clipImage.setTag((Object) null);
        ((ConstraintLayout) objects[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            // Bit 2 marks the first pass and bit 1 a new activity; with no activity set the pass
            // still runs and hands a null path to loadImage.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        String imagePath = null;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ClipPhotoActivity activity = this.activity;
        // Mask 3 covers both bits, so a pass with neither set leaves the image as it is.
        if ((flags & 3) == 0) {
            return;
        }
        if (activity != null) {
            imagePath = activity.imagePath;
        }
        ImageBindingAdapter.loadImage(clipImage, null, null, null, null, imagePath,
                null, null, null, ScaleType.FIT_CENTER, null, null, null,
                null, null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because nothing is observed: the base was built with zero local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (26 == variableId) {
            this.setActivity((ClipPhotoActivity) variable);
            handled = true;
        }
        return handled;
    }

    @Override
    public void setActivity(ClipPhotoActivity clipPhotoActivity) {
        this.activity = clipPhotoActivity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        int propertyId = 26;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }
}
