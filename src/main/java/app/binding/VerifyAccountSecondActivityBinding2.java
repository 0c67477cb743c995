/*
 * Binds the second verification screen to a VerifyAccountSecondActivity; the only bound behaviour
 * is a debounced click on the camera-turn image, taken from the activity's clickAction. The
 * activity setter sets dirty bit 0x1 and requests a rebind, and executeBindings then reads the
 * handler and attaches it. The view model is only stored, so nothing in the views depends on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity;
import sns.frame.viewmodel.FrameSecondaryModel;

public class VerifyAccountSecondActivityBinding2 extends VerifyAccountSecondActivityBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The camera preview has no binding expression; it is located by id into slot 2 and passed
        // to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a0h, 2);
    }
    public final ImageView imgCameraTurn;

    public VerifyAccountSecondActivityBinding2(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, sViewsWithIds));
    }
    private VerifyAccountSecondActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0
            , (PreviewView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imgCameraTurn = (ImageView) bindings[1];
        this.imgCameraTurn.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // 0x4 is the initial-bind bit; it lies in mask 0x5 together with the activity bit.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 stores the activity and marks it dirty, while id 45 only stores the view model;
        // any other id returns false.
        if (26 == variableId) {
            setActivity((VerifyAccountSecondActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((FrameSecondaryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(VerifyAccountSecondActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * The view model is stored for getViewModel but not flagged, so setting it never changes the
     * views.
     */
    @Override
    public void setViewModel(FrameSecondaryModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VerifyAccountSecondActivity activity = mActivity;
        ClickHolder activityClickAction = null;

        // Mask 0x5 means a new activity or the initial bind. Without an activity the handler stays
        // null, and the image gets a null listener.
        if ((dirtyFlags & 0x5L) != 0) {

                if (activity != null) {
                    // read activity.clickAction
                    activityClickAction = activity.clickAction;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.view.ViewExtensionsKt.setOnClickDebounced(this.imgCameraTurn, activityClickAction != null ? activityClickAction.clickListener : null);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
