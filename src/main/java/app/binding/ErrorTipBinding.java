/*
 * Binds a three-text layout to a LoadingPage view model: the first two texts act as buttons and
 * the third shows a formatted message. Setters record what changed as bits in dirtyFlags and
 * request a rebind. executeBindings later snapshots those bits and refreshes only the views whose
 * mask they hit. Clicks arrive through onItemClick, which reads the current viewModel at click
 * time, so the listeners are attached once and never need rebinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.page.LoadingPage;
import app.binding.adapter.TextBindingAdapter;
import app.ui.click.IndexedClickListener;
import app.util.AppUtils;
import com.dradalio.app.R;
import com.dradalio.app.utils.SpannableMessageBuilder;

public class ErrorTipBinding extends ThreeTextBinding implements IndexedClickListener.Callback2 {

    public final View.OnClickListener decrementListener;
    public final View.OnClickListener incrementListener;

    public ErrorTipBinding(DataBindingComponent bindingComponent, View root) {
        // the views are mapped once and handed to the constructor that passes them to super
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
    }
    private ErrorTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.thirdText.setTag(null);
        root.setTag(R.id.gr, this);
        // Indexes 1 and 2 are the sourceId values that onItemClick switches on; executeBindings
        // gives index 1 to firstText and index 2 to secondText.
        incrementListener = new IndexedClickListener(this, 1);
        decrementListener = new IndexedClickListener(this, 2);
        synchronized(this) {
                // Only bit 0x2, the initial-bind bit, is set. This replaces the all-ones value
                // from the field initialiser, so the first pass runs every block keyed to that
                // bit.
                dirtyFlags = 0x2L;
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
        // Variable id 8 is the only one accepted; any other id leaves state untouched and returns
        // false.
        if (8 == variableId) {
            setViewModel((LoadingPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LoadingPage ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing the flags under the lock means a setter that runs during binding
        // sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadingPage viewModel = this.viewModel;
        SpannableMessageBuilder errorMessage = null;

        // Mask 0x3 covers a new viewModel and the initial bind. With a null viewModel errorMessage
        // stays null, and the third text is then set from null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The highlight string is formatted into R.string.jj. Its highlight style (TextStyles)
            // is in no file, so that call is dropped.
            String highlightText = AppUtils.appContext.getString(R.string.ji);
            errorMessage = new SpannableMessageBuilder(String.format(AppUtils.appContext.getString(R.string.jj), highlightText));
        }
        // Only the initial bit reaches here. A later setViewModel (bit 0x1) rebuilds the message
        // but leaves the listeners alone, since 0x1 & 0x2 is 0.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstText.setOnClickListener(this.incrementListener);
            this.secondText.setOnClickListener(this.decrementListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.thirdText, errorMessage);
        }
    }
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // viewModel
        LoadingPage viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Case 1 runs the optional btn1Action before back(), and case 2 only calls back(). A null
        // viewModel or any other sourceId does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> btn1Action = viewModel.btn1Action;
                    if (btn1Action != null) {
                        btn1Action.invoke();
                    }
                    viewModel.back();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.back();
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
