/*
 * Binds a chat item's text: a UserFeatureBinder turns a UserFeatureMsg into the CharSequence shown
 * in the layout's TextView. Setting either variable stores it in a ContentBinding2 slot, sets its
 * dirty bit and requests a rebind. Nothing is observed, so edits inside a message show only after
 * the message is set again. Bit 1 is the message, bit 2 the binder and bit 4 the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.UserFeatureBinder;
import com.dradalio.app.model.im.bean.UserFeatureMsg;

public class UserFeatureItemBinding extends ContentBinding2  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qf, 2);
    }
    public long mDirtyFlags = -1L;

    public UserFeatureItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, sViewsWithIds));
    }
    private UserFeatureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slot 2 is the id-mapped ImageView and slot 1 the
        // TextView held in secondaryView. Here tertiaryView carries the binder and extraView the
        // message, unlike AnchorItemBinding, where tertiaryView holds the model.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , 9);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) this.secondaryView).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserFeatureMsg model = (UserFeatureMsg) extraView;
        CharSequence binderGetMsgModel = null;
        UserFeatureBinder binder = (UserFeatureBinder) tertiaryView;
        // Mask 7 covers every bit, so any change reruns getMsg.
        long modelFlags = dirtyFlags & 7L;

        if (modelFlags != 0 && binder != null) {
            // read binder.getMsg(model)
            binderGetMsgModel = binder.getMsg(model);
        }
        if (modelFlags != 0) {
            // With no binder the text is set to null. A null message is still handed to a present
            // binder's getMsg.
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.secondaryView, binderGetMsgModel);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Id 20 is the message and id 4 the binder; any other id returns false and changes
        // nothing.
        if (20 == variableId) {
            this.extraView = (UserFeatureMsg) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else {
            if (4 != variableId) {
                return false;
            }
            this.tertiaryView = (UserFeatureBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
