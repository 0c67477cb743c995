/*
 * Binds a CountdownDialog to a layout with a CircleProgressView, a ConstraintLayout ring container
 * and several TextViews, and turns the dialog's continue and close ClickHolders into debounced
 * click listeners on the ring and the label. The constructor takes the views from k's array by
 * index, passes five of them to the base class and marks the first bind as pending. setViewModel
 * or setVariable stores the dialog and sets a dirty bit. executeBindings then reads and clears the
 * bits under the lock and reapplies both listeners when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.view.CircleProgressView;
import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;
import app.page.CountdownDialog;

/**
     * CircleProgressView binding for {@link CountdownDialog}
     */
    public class CircleProgressBinding2 extends CircleProgressBinding  {

        /**
         * Maps four view ids to slots 3 to 6 of the array that the private constructor indexes, so
         * each index here must agree with the cast applied to that slot.
         */
        public static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.hl, 3);
            sViewsWithIds.put(R.id.gg, 4);
            sViewsWithIds.put(R.id.gh, 5);
            sViewsWithIds.put(R.id.a98, 6);
        }
        // views
        @NonNull
        public final TextView label;

        public CircleProgressBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // The slot count of 7 covers indices 0 to 6, which is the highest index read in the
            // private constructor.
            this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, sViewsWithIds));
        }

        private CircleProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                    , (CircleProgressView) bindings[4]
                    , (TextView) bindings[5]
                    , (ConstraintLayout) bindings[1]
                    , (TextView) bindings[3]
                    , (TextView) bindings[6]
            );
            // Tags are cleared only after every view has been taken from the array, and this
            // covers the ring, the root and the label.
            this.ringLayout.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            this.label = (TextView) bindings[2];
            this.label.setTag(null);
            // Stores this binding on the root view under a keyed tag, so the binding can be found
            // again from the view.
            root.setTag(R.id.gr, this);
            synchronized(this) {
                // Sets only bit 0x2, the first-bind bit. The 0x3 mask in executeBindings covers
                // it, so one pass runs even with no dialog, and that pass gives both views null
                // listeners.
                dirtyFlags = 0x2L;
            }
            requestRebind();
        }
        // binding methods

        @Override
        public void executeBindings() {
            long dirtyFlags;
            // Reading and zeroing the flags inside one lock means a setViewModel that lands during
            // this pass keeps its bit for the next pass.
            synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags=0;
            }
            // field CountdownDialog.viewModel
            CountdownDialog viewModel = this.dialog;
            // 0x3 joins bit 0x1, set when the dialog changes, with bit 0x2, the first bind.
            long viewModelDirty = dirtyFlags & 0x3L;
            ClickHolder viewModelContinueClick = null;
            ClickHolder viewModelCloseClick;

            // With no dialog, or no dirty bit, both holders stay null, and each view is passed a
            // null listener.
            if (viewModelDirty != 0 && viewModel != null) {
                // read viewModel.closeClick
                viewModelCloseClick = viewModel.getCloseClick();
                // read viewModel.continueClick
                viewModelContinueClick = viewModel.continueClick;
            } else {
                viewModelCloseClick = null;
            }
            // batch finished
            if (viewModelDirty != 0 ) {
                ViewExtensionsKt.setOnClickDebounced(this.ringLayout, viewModelContinueClick != null ? viewModelContinueClick.clickListener : null);
                ViewExtensionsKt.setOnClickDebounced(this.label, viewModelCloseClick != null ? viewModelCloseClick.clickListener : null);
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
            // The base class was given 0 observed fields, so no change callback is consumed here.
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
            // Only variable id 26 is accepted. Any other id returns false, which tells the caller
            // the variable does not belong to this layout.
            if (26 == variableId) {
                setViewModel((CountdownDialog) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        @Override
        public void setViewModel(@Nullable CountdownDialog viewModel) {
            this.dialog = viewModel;
            synchronized(this) {
                // Sets bit 0x1, which falls inside executeBindings' 0x3 mask, and the
                // requestRebind that follows schedules that pass.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(26);
            requestRebind();
        }
        // dirty flag
        public  long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    }
