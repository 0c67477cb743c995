/*
 * Binds a chat row whose text view gets its click listener from a ChatUnknownMsgBinder set as
 * variable 1. The same first pass hides the layout's two NImageViews and colors the text. No
 * object is observed, so the only triggers are setVariable and the constructor's first pass. Bit 1
 * marks the binder and bit 2 the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ChatUnknownMsgBinder;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

public class ChatUnknownMsgBinding extends MixedViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g6, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    public final TextView mboundView3;

    public ChatUnknownMsgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, sViewsWithIds));
    }
    private ChatUnknownMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false. The
        // superclass takes the id-mapped LinearLayout in slot 4, the root in slot 0 as secondView,
        // and slots 1 and 2 as thirdView and fourthView. Slot 3 stays here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (NImageView) bindings[1]
            , (NImageView) bindings[2]
            );
        ((ConstraintLayout) this.secondView).setTag(null);
        ((NImageView) this.thirdView).setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        ((NImageView) this.fourthView).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 2L;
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
        ChatUnknownMsgBinder binder = (ChatUnknownMsgBinder) extra;
        ClickHolder viewHolderOnClickNoSupportText = null;
        long binderFlags = 3L & dirtyFlags;

        // Mask 3 is binder plus first pass. A null binder leaves the holder null.
        if (binderFlags != 0 && binder != null) {
            // read binder.onClickNoSupportText()
            viewHolderOnClickNoSupportText = binder.onClickNoSupportText();
        }
        // Only the first pass sets these constant values: both images become invisible but keep
        // their space, and the text takes the account color.
        if ((dirtyFlags & 2L) != 0) {
            ((NImageView) this.thirdView).setVisibility(View.INVISIBLE);
            TextView view = this.mboundView3;
            view.setTextColor(ViewDataBinding.getColorFromResource(view, R.color.account));
            ((NImageView) this.fourthView).setVisibility(View.INVISIBLE);
        }
        // A null binder or null holder skips this call, so any listener set by an earlier pass
        // stays on the text view.
        if (binderFlags != 0 && viewHolderOnClickNoSupportText != null) {
            ViewExtensionsKt.setOnClickDebounced(this.mboundView3, viewHolderOnClickNoSupportText.clickListener);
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
        boolean variableSet = true;
        // Only id 1 is accepted; it stores the binder in extra and sets bit 1.
        if (1 == variableId) {
            this.extra = (ChatUnknownMsgBinder) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
