/*
 * Item binding that passes its one text view to BaseItemBinding and clears the tag of its root
 * ConstraintLayout. setVariable stores a ShowVideoHistoryInfo under id 20 and a MessageFragment
 * under id 26 in the base class fields. executeBindings only clears the dirty flags, so the
 * pending state is all this class tracks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.analytics.MessageFragment;
import com.dradalio.app.R;
import com.dradalio.app.model.im.ShowVideoHistoryInfo;

public class ShowVideoHistoryItemBinding extends BaseItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 a change to all fields of observable slot 0, and 0x4 the first bind set by the
     * constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.show_video_history_text, 1);
    }

    public ShowVideoHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is one more than the highest index, 1, that the private constructor reads from the
        // array.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on to the field constructor
    private ShowVideoHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1], 1);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 20 and 26 are accepted; any other id returns false.
        if (20 == variableId) {
            this.primaryVariable = (ShowVideoHistoryInfo) variable;
        } else if (26 == variableId) {
            this.secondaryVariable = (MessageFragment) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 with field id 0 marks 0x1 and returns true; any other slot or field returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        ShowVideoHistoryInfo viewModel = (ShowVideoHistoryInfo) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is what makes hasPendingBindings return false until onFieldChange sets
        // 0x1 again.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
