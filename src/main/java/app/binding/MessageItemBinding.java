/*
 * Binds a message list item whose layout has a ConstraintLayout root and one TextView, with two
 * variables: a ShowMessageInfo under id 20 and a MessageFragment under id 26. setVariable stores
 * them directly, without dirty bits or a rebind request. executeBindings does nothing but reset
 * mDirtyFlags, which is what hasPendingBindings reports on. A change reported for the
 * ShowMessageInfo in slot 0 sets bit 0x1 and returns true, so another pass is requested.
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
import com.dradalio.app.model.im.ShowMessageInfo;

public class MessageItemBinding extends BaseItemBinding {

    /**
     * Slot 1 of the two-element bindings array receives the view with id R.id.ab0; slot 0 is the
     * root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.ab0, 1);
    }

    public long mDirtyFlags = -1;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, viewIdMap));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1], 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x4 is the first-pass bit; the requested rebind clears it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Resetting the flags under the lock is the whole pass, so hasPendingBindings turns false
        // after it.
        synchronized (this) {
            mDirtyFlags = 0;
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
     * Slot 0 is the only slot handled; its object is cast to ShowMessageInfo.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ShowMessageInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ShowMessageInfo viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // Both ids assign the field directly with no notification; any other id returns false.
        if (20 == variableId) {
            this.primaryVariable = (ShowMessageInfo) variable;
        }
        else if (26 == variableId) {
            this.secondaryVariable = (MessageFragment) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
