/*
 * Loads an album photo into a single image view, rounding it with a corner shape taken from the
 * item wrapper. setVariable stores the photo (id 20) in primaryVariable with dirty bit 1, and the
 * wrapper (id 1) in secondaryVariable with bit 2. The constructor sets bit 4 for the first full
 * pass. executeBindings takes and clears the flags under the lock and, when any of the three bits
 * is set, reloads the image with the current URL, placeholder and shaper.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import app.binding2.UserAlbumPhotoItem;
import app.resources.ResourcesHelper;
import app.shape.CornerShaper;
import ui.edittext2.ImageBindingAdapter;

public class UserAlbumPhotoBinding extends BaseItemBinding {
    public long mDirtyFlags;

    public UserAlbumPhotoBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 2, null));
    }

    private UserAlbumPhotoBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // bindings[1] is the image view handed to the base class as boundView. bindings[0], the
        // LinearLayout root, is used only to clear its tag.
        super(dataBindingComponent, view, 0, (NImageView) bindings[1], 3);
        this.mDirtyFlags = -1L;
        ((NImageView) this.boundView).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        String str;
        CornerShaper cornerShaper;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserAlbumPhoto userAlbumPhoto = (UserAlbumPhoto) this.primaryVariable;
        UserAlbumPhotoItem userAlbumPhotoItem = (UserAlbumPhotoItem) this.secondaryVariable;
        String imageUrl = null;
        if ((j & 7) != 0) {
            // Either variable may be null. A missing photo gives a null URL and a missing wrapper
            // gives a null shaper, and both are still passed to the loader.
            if (userAlbumPhoto == null) {
                str = null;
            } else {
                str = userAlbumPhoto.getShowUrlBig();
            }
            if (userAlbumPhotoItem == null) {
                cornerShaper = null;
            } else {
                // The shaper comes from the wrapper's lazyModel on each pass, so every bind uses
                // its current value rather than a copy kept here.
                cornerShaper = (CornerShaper) userAlbumPhotoItem.lazyModel.getValue();
            }
            imageUrl = str;
        } else {
            cornerShaper = null;
        }
        if ((j & 7) != 0) {
            ImageBindingAdapter.loadImage((NImageView) this.boundView, imageUrl, null, null, null, null, ResourcesHelper.getDrawable(((NImageView) this.boundView).getContext(), R.drawable.cu), null, null, null, null, cornerShaper, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i2, Object obj) {
        boolean variableSet = true;
        // Casting to the wrong type throws ClassCastException before any state changes. Unknown
        // ids return false without touching the flags.
        if (20 == i2) {
            this.primaryVariable = (UserAlbumPhoto) obj;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (1 == i2) {
            this.secondaryVariable = (UserAlbumPhotoItem) obj;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        return false;
    }
}
