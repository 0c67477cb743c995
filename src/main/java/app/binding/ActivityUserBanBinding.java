/*
 * Binds a ban screen with no observed data: its three id-bearing views go to UserBanBinding in the
 * constructor, and the activity variable is accepted but drives no view. The constructor sets one
 * flag and requests a pass, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.UserBanActivity;

public class ActivityUserBanBinding extends UserBanBinding  {

    /**
     * Slots 1 to 3 are passed to the superclass in the order 1, 3, 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.r4, 1);
        sViewsWithIds.put(R.id.aav, 2);
        sViewsWithIds.put(R.id.aau, 3);
    }

    public ActivityUserBanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers slot 0, the root ConstraintLayout, plus slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewsWithIds));
    }
    private ActivityUserBanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // Id 26 is cast to UserBanActivity, so a value of another type throws ClassCastException;
        // the value is not kept, and other ids return false.
        if (26 == variableId) {
            UserBanActivity activity = (UserBanActivity) variable;
            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the activity variable drives no bindings in this layout
    @Override
    public void setActivity(@Nullable UserBanActivity Activity) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local field ids, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions, clearing the flags is the whole pass and ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
