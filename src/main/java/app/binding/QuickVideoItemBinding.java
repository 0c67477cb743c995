/*
 * Concrete binding for a quick video list item that looks up four child image views plus the root
 * layout and hands them to BaseImageBinding. It accepts videoInfo and binder variables and records
 * changes as bits in mDirtyFlags, while executeBindings only clears that mask without touching any
 * view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.QuickVideoBinder;
import com.dradalio.app.model.main.reco.QuickVideoInfo;

public class QuickVideoItemBinding extends BaseImageBinding  {

    /**
     * Maps each view id to its index in the bindings array; index 0 is taken by the root layout
     * passed up as bindings[0], so the ids start at 1.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.coverImage, 1);
        VIEW_IDS.put(R.id.leftIcon, 2);
        VIEW_IDS.put(R.id.rightIcon, 3);
        VIEW_IDS.put(R.id.tagIcon, 4);
    }

    public QuickVideoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size: slot 0 for the root plus the four slots in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, VIEW_IDS));
    }

    private QuickVideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single watched field id 0 in onFieldChange. Slots are
        // passed in the superclass's parameter order, not numeric order: 4 tagIcon, 2 leftIcon, 3
        // rightIcon, 1 coverImage, then 0 the layout.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        ((ConstraintLayout) this.layoutHolder).setTag(null);
        // Storing this binding under the dataBinding tag lets DataBindingUtil.getBinding(root)
        // return this instance later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Replaces the all-ones starting value with only the invalidate-all bit, so the first
            // rebind sees a nonzero mask.
            mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the starting 0x4, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Clears every bit under the lock; afterwards hasPendingBindings reports false until a
        // field change or constructor sets a bit again.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the video info, is watched; any other id returns false, telling the
        // framework nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoInfo((QuickVideoInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoInfo(QuickVideoInfo VideoInfo, int fieldId) {
        // fieldId 0 is the whole-object change; it sets bit 0x1 and returns true so a rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 20 stores the video info and 26 the binder; any other id returns false. These
        // assignments set no dirty bit and request no rebind.
        if (20 == variableId) {
            this.mVideoInfo = (QuickVideoInfo) variable;
        }
        else if (26 == variableId) {
            this.mBinder = (QuickVideoBinder) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Starts as all ones; the constructor body narrows it to 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoInfo
        flag 2 (0x4L): invalidate all
    flag mapping end*/

}
