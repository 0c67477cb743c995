/*
 * Binds a SimpleTextPage's text into contentText and makes taps on titleText dismiss that page.
 * The constructor builds a single IndexedClickListener that calls back into onItemClick, and the
 * first pass (bit 0x2) attaches it to titleText. setViewModel sets bit 0x1, so later passes
 * refresh only the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.overlay.BottomSheetBase;
import app.page.SimpleTextPage;
import app.ui.click.IndexedClickListener;

import com.dradalio.app.R;

public class ItemClickBinding extends ContentBinding implements IndexedClickListener.Callback2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.a7u fills slot 3 of the 4-slot bindings array, the third TextView passed to the
        // superclass.
        sViewsWithIds.put(R.id.a7u, 3);
    }

    public final android.view.View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;

    public ItemClickBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewsWithIds));
    }

    private ItemClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        container.setTag(null);
        root.setTag(R.id.gr, this);

        // Built once, with this binding as the callback and 1 as its argument; onItemClick acts
        // the same for any index it receives.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        o();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 8, the view model, is accepted; any other id returns false.
        if (8 == variableId) {
            setViewModel((SimpleTextPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SimpleTextPage viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // Bit 0x1 alone reruns only the text binding; the click listener stays as it was.
        o();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText = null;
        app.page.SimpleTextPage viewModel = this.viewModel;

        // Text is read when the view model changed or on the first pass; a null view model binds
        // null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if(viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.text;
                }
        }
        // Attached only on the first pass, since the listener object never changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.contentText, viewModelText);
        }
    }

    /**
     * Tapping titleText dismisses the bound page; with no view model the tap does nothing.
     */
    @Override
    public final void onItemClick(int position, View receiver) {
        BottomSheetBase viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel)!= (null);

        if(viewModelJavaLangObjectNull) {
            viewModel.dismiss();
        }
    }

    @Override
    public boolean onFieldChange(int index, Object object, int propertyId) {
        return false;
    }
}
