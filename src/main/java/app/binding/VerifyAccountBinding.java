/*
 * Binds a verification layout to a VerifyAccountFirstActivity by attaching the activity's click
 * handler to one text view. Bit 1 marks a new activity and bit 4 the first pass. Nothing is
 * observed, so onFieldChange always returns false, and only construction and setActivity schedule
 * a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import sns.frame.viewmodel.FrameStateModel;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivity;

public class VerifyAccountBinding extends VerifyAccountFirstActivityBinding {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final TextView titleView;

    static {
        viewIdIndexes.put(R.id.ac6, 2);
        viewIdIndexes.put(R.id.mv, 3);
    }

    public VerifyAccountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, viewIdIndexes));
    }

    private VerifyAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 go to the superclass and are never bound here; slot 1 is the clickable
        // title.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) setActivity((VerifyAccountFirstActivity) variable);
        else if (45 == variableId) setViewModel((FrameStateModel) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setActivity(VerifyAccountFirstActivity Activity) {
        this.activity = Activity;
        synchronized (this) { dirtyFlags |= 1L; }
        notifyPropertyChanged(26); requestRebind();
    }

    @Override
    public void setViewModel(FrameStateModel ViewModel) {
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ClickHolder activityClickAction = null;
        VerifyAccountFirstActivity activity = this.activity;

        // Mask 0x5 is the activity bit or the first-pass bit; the listener is reread from
        // activity.clickAction each time either is set.
        if ((dirtyFlags & 0x5L) != 0) {

            // activity.clickAction
            if (activity != null) {
                activityClickAction = activity.clickAction;
            }
        }
        // Example: setActivity(a) sets bit 1, and 0x5 & 1 is nonzero, so titleView gets the
        // listener from a.clickAction; with no activity or a null clickAction it gets null.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.titleView,
                    activityClickAction != null ? activityClickAction.clickListener : null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
