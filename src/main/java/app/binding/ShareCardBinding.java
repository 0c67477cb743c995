/*
 * Shows a share card built from a CommonConf whose inner config supplies an image, loaded
 * center-cropped into the NImageView, and a title and a description for two TextViews. setVariable
 * with id 20 stores the config in thirdView, sets bit 0x1 and requests a rebind. executeBindings
 * then reads getInnerConf and sets all three views together. Bit 0x4 marks the first pass, which
 * binds nulls until a config arrives.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.CommonConfItem2;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.CommonConf;
import com.dradalio.app.model.main.me.InnerCommonConf;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;
import ui.edittext2.ImageBindingAdapter;
import app.binding.adapter.TextBindingAdapter;

public class ShareCardBinding extends MixedViewBinding {

    public long mDirtyFlags = -1;

    public ShareCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root ConstraintLayout at 0, the NImageView at 1 and TextViews at 2 and
        // 3.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }

    private ShareCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], 5);
        ((NImageView) this.firstView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) this.secondView).setTag(null);
        // thirdView holds the CommonConf variable here; it starts unset.
        this.thirdView = null;
        ((TextView) this.titleView).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x4 is the first-pass bit; it falls inside the 0x5 mask of executeBindings.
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
        String thirdViewTitle = null;
        String thirdViewDesc = null;
        CommonConf thirdView = (CommonConf) this.thirdView;
        InnerCommonConf androidxDatabindingViewDataBindingThirdViewInnerConf = null;
        String androidxDatabindingViewDataBindingThirdViewInnerConfImg = null;

        // 0x5 covers a new config (0x1) and the first pass (0x4). Example: setVariable(20, conf)
        // where getInnerConf returns null leaves the image, title and description null, and the
        // views are set to those nulls.
        if ((dirtyFlags & 0x5L) != 0) {
                androidxDatabindingViewDataBindingThirdViewInnerConf = (thirdView) != (null) ? thirdView.getInnerConf() : null;

                if ((androidxDatabindingViewDataBindingThirdViewInnerConf) != (null)) {
                    androidxDatabindingViewDataBindingThirdViewInnerConfImg = androidxDatabindingViewDataBindingThirdViewInnerConf.getImg();
                    thirdViewTitle = androidxDatabindingViewDataBindingThirdViewInnerConf.getTitle();
                    thirdViewDesc = androidxDatabindingViewDataBindingThirdViewInnerConf.getDescription();
                }
        }
        // Same mask as the read above, so only values read in this pass are bound.
        if ((dirtyFlags & 0x5L) != 0) {
            // Only the image and ScaleType.CENTER_CROP are passed; every other loadImage option is
            // null.
            ImageBindingAdapter.loadImage((NImageView) this.firstView, androidxDatabindingViewDataBindingThirdViewInnerConfImg, null, null, null, null, null, null, null, ScaleType.CENTER_CROP, null, null, null, null, null);
            TextBindingAdapter.setText((TextView) this.secondView, thirdViewDesc);
            TextBindingAdapter.setText((TextView) this.titleView, thirdViewTitle);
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

    /**
     * Id 20 is the only id that sets a dirty bit and asks for a rebind; id 1 only stores the
     * value; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (20 == variableId) {
            this.thirdView = (CommonConf) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else if (1 == variableId) {
            this.fourthView = (CommonConfItem2) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This class registers nothing for observation, so no field change reaches it.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): thirdView
        flag 2 (0x4L): null
    flag mapping end*/
}
