/*
 * Binds one avatar cell: a UserInfo model, a FreeVideoAnchorBinder and an Integer position drive a
 * square NImageView and a line view under it. Each setVariable call stores its value in a
 * ContentBinding2 slot, sets one dirty bit and requests a rebind. executeBindings then snapshots
 * the bits and reapplies only the views whose inputs changed. Bit 1 is the model, bit 2 the
 * binder, bit 4 the position and bit 8 a one-time full pass. Only the model is observed, so its
 * property-wide changes also set bit 1, through onFieldChange.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.edittext2.ImageBindingAdapter;
import app.shape.CornerShaper;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.FreeVideoAnchorBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public class AnchorItemBinding extends ContentBinding2  {

    /**
     * Holds the pending dirty bits. The constructor replaces the initial -1 with 8, and every mask
     * in executeBindings contains 8, so the first pass binds every view.
     */
    public long mDirtyFlags = -1L;
    // views
    public final View mlineView;

    public AnchorItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }
    /**
     * bindings has three slots and no id map. Slot 0 is the root ConstraintLayout, slot 1 the
     * avatar passed up as primaryView, and slot 2 the line view. The 1 passed to super reserves
     * the single observed field, which the model uses.
     */
    private AnchorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (NImageView) bindings[1]
            );
        ((NImageView) this.primaryView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mlineView = (View) bindings[2];
        this.mlineView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, so a setVariable that arrives during this pass
        // marks a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The slots hold values by role, not by name: tertiaryView carries the model,
        // secondaryView the binder and extraView the position.
        UserInfo modelAvatar = (UserInfo) this.tertiaryView;
        float avatarAlpha = 0f;
        FreeVideoAnchorBinder binder = (FreeVideoAnchorBinder) this.secondaryView;
        Integer position = (Integer) this.extraView;
        // Mask 11 is model, binder and first pass, the inputs of the image load. Mask 14 is
        // binder, position and first pass, the inputs of size, alpha and line visibility.
        long modelFlags = dirtyFlags & 11L;
        String modelAvatarAvatar = null;
        CornerShaper bindercornerShaper = null;

        if (modelFlags != 0 && modelAvatar != null) {
            // read model.avatar
            modelAvatarAvatar = modelAvatar.getAvatar();
        }
        if ((dirtyFlags & 15L) != 0 && modelFlags != 0 && binder != null) {
            // read binder.cornerShaper
            bindercornerShaper = binder.getCornerShaper();
        }
        long positionFlags = dirtyFlags & 14L;
        int binderBinderGetCardSizePosition = 0;
        int lineVisibility;
        if (positionFlags != 0) {
            // A null position unboxes to 0, so the binder is asked about position 0. With no
            // binder, the avatar gets size 0 and counts as not selected.
            int safePosition = ViewDataBinding.safeUnbox(position);
            boolean isSelected;
            int cardSize;
            if (binder != null) {
                isSelected = binder.isSelected(safePosition);
                cardSize = binder.getCardSize(safePosition);
            } else {
                cardSize = 0;
                isSelected = false;
            }
            if (positionFlags != 0) {
                if (isSelected) {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                }
                else {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 64L;
                }
            }
            // Example: a selected position gives alpha 1.0 and a visible line. Any other position
            // gives alpha 0.8 and an invisible line that still takes its space.
            avatarAlpha = isSelected ? 1.0f : 0.8f;
            lineVisibility = isSelected ? View.VISIBLE : View.INVISIBLE;
            binderBinderGetCardSizePosition = cardSize;
        } else {
            lineVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 14L) != 0) {
            if (ViewDataBinding.q >= 11) {
                ((NImageView) this.primaryView).setAlpha(avatarAlpha);
            }
            View avatarView = (NImageView) this.primaryView;
            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            // Width and height both take the same card size, so the avatar stays square; a size of
            // 120 gives a 120 by 120 view.
            layoutParams.width = binderBinderGetCardSizePosition;
            avatarView.setLayoutParams(layoutParams);
            View avatarView1 = (NImageView) this.primaryView;
            ViewGroup.LayoutParams layoutParams1 = avatarView1.getLayoutParams();
            layoutParams1.height = binderBinderGetCardSizePosition;
            avatarView1.setLayoutParams(layoutParams1);
            this.mlineView.setVisibility(lineVisibility);
        }
        if ((dirtyFlags & 11L) != 0) {
            // Loads the model's avatar string with the binder's corner shaper. When the model or
            // binder is null, the matching argument is null.
            ImageBindingAdapter.loadImage((NImageView) this.primaryView, modelAvatarAvatar, null, null, null, null, null, null, null, null, null, bindercornerShaper, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((UserInfo) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(UserInfo Model, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 20 is the model, and it is also registered as observed field 0, so its later
        // notifications come back through onFieldChange. Ids 4 and 28 are only stored. Any other
        // id returns false and changes nothing.
        if (20 == variableId) {
            UserInfo Model = (UserInfo) variable;
            updateRegistration(0, Model);
            this.tertiaryView = Model;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else if (4 == variableId) {
            this.secondaryView = (FreeVideoAnchorBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            if (28 != variableId) {
                return false;
            }
            this.extraView = (Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(28);
            requestRebind();
        }
        return true;
    }
}
