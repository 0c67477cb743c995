/*
 * Binds a GiftSendSelectNumPopup to a CardView and a horizontal HRecycleView. The card's
 * background color follows the popup's single-select flag, and the list gets the popup's divider,
 * its number strings and its item binder. The constructor takes three views from k's array by
 * index, clears their tags, stores itself on the root and marks the first bind. setViewModel sets
 * bit 0x1. executeBindings reads and clears the flags under the lock, then applies the color, the
 * decoration and the items together when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.edittext2.ListBindingAdapter;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.dialog.main.gift.GiftSendSelectNumBinder;
import app.gift.dialog.GiftSendSelectNumPopup;

import java.util.List;

public class GiftSendSelectBinding extends SingleContentBinding  {

    // views
    @NonNull
    public final CardView gridLayout;
    @NonNull
    public final HRecycleView list;

    public GiftSendSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, and the array of three slots is read at indices 0 to 2 in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private GiftSendSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 0, the root LinearLayout, only has its tag cleared. Slots 1 and 2 are kept as
        // fields.
        this.gridLayout = (CardView) bindings[1];
        this.gridLayout.setTag(null);
        this.list = (HRecycleView) bindings[2];
        this.list.setTag(null);

        // Stores this binding on the root view under a keyed tag, so the binding can be found
        // again from the view.
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Bit 0x2 marks the first bind, so executeBindings applies color and list once even
            // before a popup is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // binding methods

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one lock keeps any bit set during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags=0;
        }
        // Stays 0 when neither bit is set, but then the apply block is skipped too, since it tests
        // the same 0x3 mask.
        int viewModelSingleSelectViewDataBindingSafeUnboxViewModelSingleSelectMboundView01 = 0;
        // field viewModel
        GiftSendSelectNumPopup viewModel = this.viewModel2;
        // 0x3 covers bit 0x1, set by setViewModel, and bit 0x2, set by the constructor.
        long viewModelDirty = dirtyFlags & 0x3L;
        // field viewModel.divider
        androidx.recyclerview.widget.RecyclerView.ItemDecoration viewModelDivider;
        // field viewModel.items
        List<String> viewModelItems;
        // field viewModel.binder
        GiftSendSelectNumBinder viewModelBinder;

        if (viewModelDirty != 0) {
                // field viewModel.singleSelect
                Boolean viewModelSingleSelect;
                // A null popup gives a null binder, divider and item list, and a null
                // single-select flag.
                if(viewModel != null) {
                        // read viewModel.binder
                        viewModelBinder = viewModel.getBinder();
                        // read viewModel.divider
                        viewModelDivider = viewModel.getDivider();
                        // read viewModel.items
                        viewModelItems = viewModel.getNumbers();
                        // read viewModel.singleSelect
                        viewModelSingleSelect = viewModel.getSingleSelect();
                } else {
                        viewModelBinder = null;
                        viewModelSingleSelect = null;
                        viewModelDivider = null;
                        viewModelItems = null;
                }

                // safeUnbox turns a null flag into false. So a missing popup or an unset flag
                // picks R.color.kk, and a flag of true picks R.color.a1q.
                boolean androidxDatabindingViewDataBindingSafeUnboxStateColorView = ViewDataBinding.safeUnbox(viewModelSingleSelect);
                if (viewModelDirty != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxStateColorView) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }

                // card color depends on viewModel.singleSelect
                viewModelSingleSelectViewDataBindingSafeUnboxViewModelSingleSelectMboundView01 = (androidxDatabindingViewDataBindingSafeUnboxStateColorView) ?
                        ViewDataBinding.getColorFromResource(this.gridLayout, R.color.a1q) :
                        ViewDataBinding.getColorFromResource(this.gridLayout, R.color.kk);
        } else {
                viewModelBinder = null;
                viewModelDivider = null;
                viewModelItems = null;
        }
        // batch finished
        if ((dirtyFlags &0x3L) != 0 ) {
            this.gridLayout.setCardBackgroundColor(viewModelSingleSelectViewDataBindingSafeUnboxViewModelSingleSelectMboundView01);
            // All three values are pushed on every pass, even when only one of them changed,
            // because a single bit stands for the whole popup.
            ListBindingAdapter.setItemDecoration(this.list, viewModelDivider);
            ListBindingAdapter.setItems(this.list, viewModelItems, viewModelBinder, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still waiting for executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 observed fields, so nothing calls back here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 8 is accepted. Any other id returns false.
            if (8 == variableId) {
                setViewModel((GiftSendSelectNumPopup) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GiftSendSelectNumPopup viewModel) {
        this.viewModel2 = viewModel;
        synchronized(this) {
            // Sets bit 0x1 so the next executeBindings re-reads every popup value.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
    // dirty flag
    public  long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

}
