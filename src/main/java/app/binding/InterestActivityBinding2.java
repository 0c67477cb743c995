/*
 * Binds an interest screen's layout to an InterestActivity and an InterestViewModel. The view
 * model's title text is shown in a TextView, and its selected-interest list is handed to a
 * FlowLayout through an adapter read from the activity. Setters and LiveData change callbacks only
 * set bits in dirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * and updates just the views whose masks match. Bit 1 marks a title change, 2 a selected-interest
 * change, 4 a new activity, 8 a new view model and 16 the first pass.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.binding3.SingleInterestBinding;
import app.ui.BindableItem;
import app.livedata.ListLiveData;
import app.livedata.ObservableValue;
import app.viewmodel2.InterestViewModel;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.me.InterestActivity;
import com.dradalio.app.widgets.FlowLayout;

import java.util.List;

@SuppressWarnings("unchecked")
public class InterestActivityBinding2 extends InterestActivityBinding {

    /**
     * Maps layout view ids to slots of the bindings array; slots 3 to 6 are passed to the
     * superclass constructor and are not touched by executeBindings.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(R.id.da, 3);
        viewIdIndexes.put(R.id.n6, 4);
        viewIdIndexes.put(R.id.oo, 5);
        viewIdIndexes.put(R.id.a4r, 6);
    }
    /**
     * Starts at -1, but the constructor replaces it with 16 before the first rebind.
     */
    public long dirtyFlags = -1L;
    public final TextView titleView;
    public final FlowLayout flowLayout;

    public InterestActivityBinding2(DataBindingComponent _bindingComponent, View root) {
        // The 7-slot array built from root is cast slot by slot in the private constructor: slot 0
        // is the root ConstraintLayout, 1 the title and 2 the flow layout.
        this(_bindingComponent, root, ViewDataBinding.k(_bindingComponent, root, 7, viewIdIndexes));
    }

    private InterestActivityBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // The 2 passed on is the number of LiveData slots this binding observes, matching the two
        // cases of onFieldChange.
        super(_bindingComponent, root, 2,
                (View) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (Space) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.flowLayout = (FlowLayout) bindings[2];
        this.flowLayout.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 16 alone marks the initial pass; it is part of every mask in executeBindings, so
            // all views are bound once.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 26 and 45 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, so the caller knows the variable does not belong to this layout.
        if (26 == variableId) {
            setActivity((InterestActivity) variable);
        } else if (45 == variableId) {
            setViewModel((InterestViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setActivity(InterestActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 4 only feeds adapterDirtyFlags, so a new activity rebuilds the flow layout's
            // adapter but leaves the title alone.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setViewModel(InterestViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is in both masks, so a new view model rebinds the title and the adapter and
            // re-registers both LiveData observers.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with viewModel.titleText and slot 1 with viewModel.selectedInterest
        // in executeBindings; a true result tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((ObservableValue) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedInterest((ListLiveData) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means the whole observed object changed
    private boolean onChangeViewModelTitleText(ObservableValue ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedInterest(ListLiveData ViewModelSelectedInterest, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change arriving while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        InterestActivity activity = this.activity;
        InterestViewModel viewModel = this.viewModel;
        // 0x1e covers bits 2, 4, 8 and 16, while 0x19 covers 1, 8 and 16. For example, a
        // title-only change sets just bit 1: it gives 0 here, so only the title block runs.
        long adapterDirtyFlags = 0x1eL & dirtyFlags;
        List viewModelSelectedInterestValue = null;
        SpannableStringBuilder viewModelTitleTextValue = null;
        BindableItem sheetConfigAdapter;

        if (adapterDirtyFlags != 0L && activity != null) {
            // read activity.sheetConfig.getValue()
            sheetConfigAdapter = (SingleInterestBinding) activity.getSheetConfig().getValue();
        } else {
            sheetConfigAdapter = null;
        }
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                // read viewModel.titleText
                LiveData viewModelTitleText = (viewModel != null) ? viewModel.titleText : null;
                updateLiveDataRegistration(0, viewModelTitleText);

                if (viewModelTitleText != null) {
                    viewModelTitleTextValue = (SpannableStringBuilder) viewModelTitleText.getValue();
                } else {
                    viewModelTitleTextValue = null;
                }
            } else {
                viewModelTitleTextValue = null;
            }
            if (adapterDirtyFlags != 0L) {
                // read viewModel.selectedInterest
                LiveData viewModelSelectedInterest = (viewModel != null) ? viewModel.selectedInterest : null;
                updateLiveDataRegistration(1, viewModelSelectedInterest);

                if (viewModelSelectedInterest != null) {
                    viewModelSelectedInterestValue = (List) viewModelSelectedInterest.getValue();
                }
            }
        } else {
            viewModelSelectedInterestValue = null;
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextBindingAdapter.setText(this.titleView, viewModelTitleTextValue);
        }
        if (adapterDirtyFlags != 0L) {
            FlowLayout flowLayout = this.flowLayout;
            // The list is stored on the adapter before it is handed to the flow layout; with no
            // activity the adapter is null and the layout receives null.
            if (sheetConfigAdapter != null) {
                sheetConfigAdapter.items = viewModelSelectedInterestValue;
            }
            flowLayout.setAdapter(sheetConfigAdapter);
        }
    }
}
