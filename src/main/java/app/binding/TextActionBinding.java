/*
 * Binds a two-line sheet layout to an EmptyStatePage. The title and subtitle TextViews get
 * IndexedClickListeners with source ids 1 and 2, which call back into onItemClick. Listeners are
 * attached once on first bind (0x2). Clicks read viewModel at the moment of the click, so
 * setViewModel only sets 0x1 and requests a rebind, and no fields are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.ui.click.IndexedClickListener;
import app.overlay.BottomSheetBase;
import app.page.EmptyStatePage;

public class TextActionBinding extends ProfileBinding implements IndexedClickListener.Callback2 {

    /**
     * Pairs two layout view ids with slots 3 and 4, which the constructor casts to TextViews for
     * the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a7u, 3);
        sViewsWithIds.put(R.id.g_, 4);
    }
    
    /**
     * Bits: 0x1 view model replaced, 0x2 first bind, set by the constructor in place of -1.
     */
    public long mDirtyFlags = -1L;
    /**
     * imm forwards subtitle clicks with source id 2 and mCallback28 forwards title clicks with id
     * 1; both are created once in the constructor and reused.
     */
    public final View.OnClickListener imm;
    public final View.OnClickListener mCallback28;

    public TextActionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 5, sViewsWithIds));
    }

    private TextActionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
			, (TextView) bindings[1]
			, (TextView) bindings[2]
			, (TextView) bindings[4]
			, (TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.gr, this);
        imm = new IndexedClickListener(this, 2);
        mCallback28 = new IndexedClickListener(this, 1);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // 1: title click closes; 2: subtitle click runs the confirm action, then closes
    @Override
    public final void onItemClick(int sourceId, View sourceView) {
        // Any source id other than 1 or 2 is ignored, and a null view model makes both clicks do
        // nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                EmptyStatePage viewModel = this.viewModel;
                if (viewModel != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = viewModel.onConfirm;
                    if (onConfirm != null) {
                        // onConfirm runs before dismiss; a null onConfirm still lets the sheet
                        // dismiss.
                        onConfirm.invoke();
                    }
                    viewModel.dismiss();
                }
            }
        } else {
            BottomSheetBase viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.dismiss();
            }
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so every change notification reports that no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on the first bind. They read viewModel at click time, so a
        // new view model (0x1) needs no reattach.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback28);
            this.subtitleText.setOnClickListener(imm);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 8 is accepted; others return false.
            if (8 == variableId) {
                setViewModel((EmptyStatePage) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EmptyStatePage ViewModel) {
        // The new view model needs no view update; clicks pick it up from this field.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
