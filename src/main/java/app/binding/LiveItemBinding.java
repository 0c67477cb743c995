/*
 * Binds a popup item layout to an ActionPopup. The popup's textLive LiveData fills the title text,
 * and two click listeners on the action and subtitle views run one of the popup's callbacks and
 * then dismiss it. Setters and the LiveData callback only set dirtyFlags bits (1 for a text
 * change, 2 for a new view model, 4 for the first pass) and request a rebind; executeBindings
 * consumes them. This object is the Callback2 target of both IndexedClickListener instances and
 * tells them apart by the index each was built with.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.page.ActionPopup;
import app.ui.click.IndexedClickListener;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LiveItemBinding extends TaskItemBinding implements IndexedClickListener.Callback2 {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.a7u, 4);
        viewIdIndexes.put(R.id.eg, 5);
        viewIdIndexes.put(R.id.vw, 6);
    }

    public LiveItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, viewIdIndexes));
    }

    private LiveItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[2], (View) bindings[5], (TextView) bindings[3],
                (TextView) bindings[1], (View) bindings[6], (TextView) bindings[4]);
        this.actionText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        // Both listeners are final and are created here, before the first bind attaches them;
        // index 1 goes to actionText and index 2 to subtitleText in executeBindings.
        secondClickListener = new IndexedClickListener(this, 2);
        firstClickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Bit 4 marks the first pass, and only that pass attaches the click listeners.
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
        if (8 == variableId) setViewModel((ActionPopup) variable);
        else variableSet = false;

        return variableSet;
    }

    @Override
    public void setViewModel(ActionPopup ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) { dirtyFlags |= 2L; }
        notifyPropertyChanged(8); requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ActionPopup viewModel = this.viewModel;
        LiveData viewModelTextLive = null;
        SpannableStringBuilder viewModelTextLiveGet = null;

        // Mask 0x7 covers every bit, so any change rereads textLive and re-registers observer slot
        // 0 with it; with a null view model, slot 0 is cleared and the title gets null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.textLive
                viewModelTextLive = (viewModel != null) ? viewModel.textLive : null;
            updateLiveDataRegistration(0, viewModelTextLive);


            if (viewModelTextLive != null) {
                viewModelTextLiveGet = (SpannableStringBuilder) viewModelTextLive.getValue();
            }
        }
        // Attaching once is enough, because onItemClick reads this.viewModel at click time and so
        // follows later view model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionText.setOnClickListener(firstClickListener);
            this.subtitleText.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapter.setText(this.titleText, viewModelTextLiveGet);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextLive((NLive) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 1 so the next executeBindings rereads textLive; a fieldId other than 0 is ignored
     * and returns false.
     */
    private boolean onChangeViewModelTextLive(NLive ViewModelTextLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // sourceId 1 is the negative action, 2 the positive one; both close the popup afterwards
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // With no view model set, a click does nothing; otherwise the optional callback runs first
        // and dismiss always follows it.
        switch(sourceId) {
            case 1: {
                ActionPopup viewModel = this.viewModel;
                if (viewModel != null) {
                    Function0<Unit> viewModelOnNegativeClick = viewModel.onNegativeClick;
                    if (viewModelOnNegativeClick != null) {
                        viewModelOnNegativeClick.invoke();
                    }
                    viewModel.dismiss();
                }
                break;
            }
            case 2: {
                ActionPopup viewModel = this.viewModel;
                if (viewModel != null) {
                    Function0<Unit> viewModelOnPositiveClick = viewModel.onPositiveClick;
                    if (viewModelOnPositiveClick != null) {
                        viewModelOnPositiveClick.invoke();
                    }
                    viewModel.dismiss();
                }
                break;
            }
        }
    }

    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener firstClickListener;

}
