/*
 * Shows a SideBar's current word in one TextView. Setting the SideBar (id 26) sets bit 0x2.
 * executeBindings then fetches the SideBar's ObservableField showWord, registers it in slot 0 and
 * writes its value into wordText. Later changes to that field arrive through onFieldChange as bit
 * 0x1, so the text follows the field without the SideBar being set again.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.view.SideBar;
import app.binding.adapter.TextBindingAdapter;

public class SideBarBinding2 extends SideBarBinding {

    public long mDirtyFlags = -1;
    public final TextView wordText;

    public SideBarBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root FrameLayout at 0 and wordText at 1.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
    }

    private SideBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.wordText = (TextView) bindings[1];
        this.wordText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x4 is the first-pass bit, inside the 0x7 mask below.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SideBar sideBar = this.sideBar;
        ObservableField<String> sideBarShowWord = null;
        String sideBarShowWordGet = null;

        // 0x7 covers a field change, a new SideBar or the first pass; any one of them repeats the
        // full read.
        if ((dirtyFlags & 0x7L) != 0) {
                if (sideBar != null) {
                    sideBarShowWord = sideBar.getShowWord();
                }
                // Registering null when there is no SideBar or field drops the old observation, so
                // a replaced SideBar's field stops driving this view.
                updateRegistration(0, sideBarShowWord);

                if (sideBarShowWord != null) {
                    sideBarShowWordGet = sideBarShowWord.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing SideBar or field leaves the value null, and that null is passed to
            // setText.
            TextBindingAdapter.setText(this.wordText, sideBarShowWordGet);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSideBarShowWord((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSideBarShowWord(ObservableField showWord, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true, which makes ViewDataBinding request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // Id 26 is the only id accepted; anything else returns false and is not stored.
        if (26 == variableId) {
            this.sideBar = (SideBar) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(26);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): sideBar.showWord
        flag 1 (0x2L): sideBar
        flag 2 (0x4L): null
    flag mapping end*/
}
