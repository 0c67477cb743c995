/*
 * Binds the third verification step screen to a VerifyAccountThirdActivity. The avatar NImageView
 * shows the image at the activity's path, with a drawable from R.drawable.gm also passed to
 * loadImage, and a tap on it runs the retake action; titleView runs the save action. setActivity
 * sets bit 0x1 and requests a rebind. executeBindings reads save, retake and getPath once per pass
 * and applies all three bindings together; bit 0x4 marks the first pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.resources.ResourcesHelper;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.activity.verify.VerifyAccountThirdActivity;
import sns.frame.viewmodel.LiveFrameModel;
import ui.edittext2.ImageBindingAdapter;

public class VerifyAccountBinding2 extends VerifyAccountThirdBinding {

    public long mDirtyFlags = -1;

    public VerifyAccountBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root ConstraintLayout at 0 and the views passed to the superclass at 1
        // to 3.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    private VerifyAccountBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (TextView) bindings[3]
              , (NImageView) bindings[1]
              , (TextView) bindings[2]
            );
        this.avatarView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        VerifyAccountThirdActivity mActivity = this.mActivity;
        // 0x5 covers a new activity (0x1) and the first pass (0x4).
        long changedFlags = dirtyFlags & 0x5L;
        ClickHolder retake = null;
        String imagePath;
        ClickHolder save;

        // With no activity, the image path and both click actions stay null, so both views get
        // null listeners.
        if (changedFlags != 0 && mActivity != null) {
            save = mActivity.save;
            imagePath = mActivity.getPath();
            retake = mActivity.retake;
        } else {
            save = null;
            imagePath = null;
        }
        if (changedFlags != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.avatarView, retake != null ? retake.clickListener : null);
            NImageView frameView = this.avatarView;
            // The path goes in the sixth argument and the R.drawable.gm drawable, resolved with
            // the view's context, in the seventh; all other options are null.
            ImageBindingAdapter.loadImage(frameView, null, null, null, null, imagePath, ResourcesHelper.getDrawable(frameView.getContext(), R.drawable.gm), null, null, null, null, null, null, null, null);
            ViewExtensionsKt.setOnClickDebounced(this.titleView, save != null ? save.clickListener : null);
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (26 == variableId) {
            setActivity((VerifyAccountThirdActivity) variable);
        }
        else if (45 == variableId) {
            // Id 45 returns true but the value is only cast, not stored or marked dirty; a value
            // that is not a LiveFrameModel throws ClassCastException.
            LiveFrameModel viewModel = (LiveFrameModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(VerifyAccountThirdActivity Activity) {
        // Bit 0x1 is inside the 0x5 mask, so the next pass rebinds the image and both listeners.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(LiveFrameModel viewModel) {
    }

    /* flag mapping
        flag 0 (0x1L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
