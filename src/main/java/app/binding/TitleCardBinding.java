/*
 * Binds a title card to two variables: a HobbyQuestionFragment (id 26) that supplies a click
 * holder, and a HobbyViewModel (id 45) whose message LiveData supplies the title text. Both the
 * text and the click listener end up on titleText. The message LiveData is registered at local
 * slot 0, so its updates come through onFieldChange and set bit 1 without touching the click
 * listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.livedata.StringLiveData;
import app.feature.post.HobbyQuestionFragment;
import app.post.publish.HobbyViewModel;
import app.view.ViewExtensionsKt;

public class TitleCardBinding extends FrameLayoutBinding {
    public static final SparseIntArray sViewIdMap;
    /**
     * Bit 1 is the message LiveData, bit 2 the fragment, bit 4 the view model and bit 8 the first
     * bind.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.a_z, 2);
        sViewIdMap.put(R.id.s7, 3);
    }

    public TitleCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewIdMap));
    }

    // The views are mapped before the superclass receives them
    private TitleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the FrameLayout, slot 1 titleText and slot 2 the other TextView; slot 0 is the
        // root ConstraintLayout.
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) return false;
        StringLiveData value = (StringLiveData) obj;
        // Only field id 0 on the registered LiveData marks the text dirty.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            this.setFirstViewModel((HobbyQuestionFragment) variable);
        } else {
            // Any id other than 26 or 45 is unhandled and returns false.
            if (45 != variableId) return false;
            this.setSecondViewModel((HobbyViewModel) variable);
        }
        return true;
    }

    @Override
    public void setFirstViewModel(HobbyQuestionFragment variable) {
        this.firstViewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(26);
        this.requestRebind();
    }

    @Override
    public void setSecondViewModel(HobbyViewModel variable) {
        this.secondViewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(45);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        HobbyQuestionFragment firstViewModel;
        HobbyViewModel secondViewModel;
        String titleTextstringVallive;
        ClickHolder clickHolder;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        firstViewModel = this.firstViewModel;
        secondViewModel = this.secondViewModel;
        // Mask 10 is bits 2 and 8, so the click holder is fetched again only for a new fragment or
        // the first bind.
        if ((dirtyFlags & 10) == 0 || firstViewModel == null) {
            clickHolder = null;
        } else {
            clickHolder = firstViewModel.getQuestionAdapter();
        }
        // Mask 13 is bits 1, 4 and 8. Example: a message update leaves flags at 1, so 1 & 13
        // rebinds the text, while 1 & 10 is zero and the listener is left alone.
        if ((dirtyFlags & 13) != 0) {
            LiveData value;
            if (secondViewModel != null) {
                value = secondViewModel.getMessage();
            } else {
                value = null;
            }
            // Registering on each pass follows the current view model's LiveData and drops the old
            // one when the model is replaced or null.
            this.updateLiveDataRegistration(0, value);
            if (value != null) {
                titleTextstringVallive = (String) value.getValue();
            } else {
                titleTextstringVallive = null;
            }
        } else {
            titleTextstringVallive = null;
        }
        if ((dirtyFlags & 13) != 0) {
            TextBindingAdapter.setText(this.titleText, titleTextstringVallive);
        }
        if ((dirtyFlags & 10) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.titleText, clickHolder != null ? clickHolder.clickListener : null);
        }
    }
}
