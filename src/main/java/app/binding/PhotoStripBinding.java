/*
 * Wires two click areas of a photo source picker to the camera and photo click holders of an
 * UploadPhotoDialog held in mViewModel. setViewModel marks bit 1 and the constructor marks bit 2,
 * and executeBindings handles either one through mask 3 by setting both listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.view.FixScaleImageView;

import app.holder.ClickHolder;
import app.page.UploadPhotoDialog;
import app.view.ViewExtensionsKt;

public class PhotoStripBinding extends ImageGridBinding {

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    public PhotoStripBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 7 views, four of them found by id through viewIds, and passes them to the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, viewIds));
    }

    private PhotoStripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, matching onFieldChange, which returns false for every
        // call.
        super(bindingComponent, root, 0, (LinearLayout)bindings[1], (LinearLayout)bindings[2], (TextView)bindings[3], (FixScaleImageView)bindings[4], (FixScaleImageView)bindings[5], (FixScaleImageView)bindings[6]);
        this.leftColumn.setTag((Object)null);
        this.rightColumn.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        root.setTag(R.id.gr, this);
        synchronized(this){
            // Bit 2 makes the first pass set the listeners even when no view model has been given.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public void executeBindings() {
        long dirty;
        synchronized(this){
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UploadPhotoDialog viewModel = this.mViewModel;
        long changed = dirty & 3L;
        ClickHolder cameraClick = null;
        ClickHolder photoClick;
        // With no view model both holders stay null, so both columns get a null listener.
        if (changed != 0L && viewModel != null) {
            photoClick = viewModel.getPhotoClick();
            cameraClick = viewModel.getCameraClick();
        } else {
            photoClick = null;
        }

        if (changed != 0L) {
            // leftColumn is wired to the camera holder and rightColumn to the photo holder.
            ViewExtensionsKt.setOnClickDebounced(this.leftColumn, cameraClick == null ? null : cameraClick.clickListener);
            ViewExtensionsKt.setOnClickDebounced(this.rightColumn, photoClick == null ? null : photoClick.clickListener);
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this){
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only variable id 26 is accepted, and it goes through setViewModel.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (26 == variableId) {
            this.setViewModel((UploadPhotoDialog)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
    /**
     * Stores the model, marks bit 1 and requests a rebind; the new listeners land on the next
     * executeBindings pass.
     */
    public void setViewModel(UploadPhotoDialog viewModel) {
        this.mViewModel = viewModel;
        synchronized(this){
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        this.requestRebind();
    }


    static {
        // Slots 3 to 6 are found by view id; they are the text view and three image views handed
        // to the superclass.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.a7f, 3);
        viewIds.put(R.id.a7h, 4);
        viewIds.put(R.id.a7i, 5);
        viewIds.put(R.id.a7j, 6);
    }
}
