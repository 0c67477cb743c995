/*
 * Loads a user's avatar into one NImageView, with the white-stroke CircleShaper from UiStyles. The
 * UserInfo is kept in the inherited field progressBar. setVariable with id 20 registers it for
 * observation in slot 0, stores it and sets bit 0x1, and a change reported later by that UserInfo
 * sets the same bit through onFieldChange. Either way executeBindings re-reads getAvatar and
 * reloads the image; bit 0x2 marks the first pass.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.shape.CircleShaper;
import app.upload2.UiStyles;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import ui.edittext2.ImageBindingAdapter;
import kotlin.Lazy;

public class UserAvatarBinding extends ProgressImageBinding {

    public long mDirtyFlags = -1;

    public UserAvatarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }

    private UserAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (NImageView) bindings[1]);
        ((NImageView) this.titleView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo progressBar = (UserInfo) this.progressBar;
        // 0x3 covers a new or changed UserInfo (0x1) and the first pass (0x2).
        long changedFlags = dirtyFlags & 0x3L;
        CircleShaper userWhiteStrokeBg = null;
        String progressBarGetAvatar = null;

        if (changedFlags != 0) {
            // The stroke shape is fetched on every binding pass; a null UserInfo still gets the
            // stroke, with a null avatar.
            userWhiteStrokeBg = (CircleShaper) UiStyles.INSTANCE.getWhiteStroke();
            // Registering again here keeps slot 0 on the object being bound; with a null UserInfo
            // the slot is cleared.
            updateRegistration(0, progressBar);
            if (progressBar != null) {
                progressBarGetAvatar = progressBar.getAvatar();
            }
        }
        if (changedFlags != 0) {
            // Only the avatar and the stroke shape are passed; all other loadImage options are
            // null.
            ImageBindingAdapter.loadImage((NImageView) this.titleView, progressBarGetAvatar, null, null, null, null, null, null, null, null, null, userWhiteStrokeBg, null, null, null);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBar((UserInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressBar(UserInfo progressBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (20 == variableId) {
            // The object is registered before it is stored, and bit 0x1 then makes the next pass
            // read its avatar.
            updateRegistration(0, (UserInfo) variable);
            this.progressBar = (UserInfo) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): progressBar
    flag mapping end*/
}
