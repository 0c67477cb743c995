/*
 * Binds a screen with a back button and a country list. A CountryCodePopup supplies the click
 * holder for the back button. A LoginPhoneViewModel supplies the list's item binder and a LiveData
 * of countries. setVariable stores each variable and sets its bit. The LiveData is observed as
 * local field 0, so a new value sets bit 0x1 through onFieldChange. executeBindings refreshes the
 * back listener when the popup changes and reloads the list items when the view model or the
 * LiveData value changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.PhoneCouBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;

import app.captcha.CountryCodePopup;
import app.holder.ClickHolder;
import app.onboarding.LoginPhoneViewModel;
import app.view.ViewExtensionsKt;
import ui.edittext2.ListBindingAdapter;

import java.util.List;

public class PhoneCoupleBinding extends ImageButtonBinding {

    /**
     * Puts the view with id a7l at slot 3 of the four-entry array; that slot is handed to the
     * superclass as a TextView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 LiveData value, 0x2 popup, 0x4 view model, 0x8 full refresh.
     */
    public long dirtyFlags = -1L;
    // views
    public final HRecycleView recyclerView;

    static {
        sViewsWithIds.put(R.id.a7l, 3);
    }

    public PhoneCoupleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, sViewsWithIds));
    }

    private PhoneCoupleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[1], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (HRecycleView) bindings[2];
        this.recyclerView.setTag(null);
        this.backButton.setTag(null);
        root.setTag(R.id.gr, this);
        // mark every binding as dirty
        synchronized(this) {
            // The full-refresh bit lies in both masks used by executeBindings (0xa and 0xd), so
            // the first pass sets the listener and the items.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
            // Any id other than 26 or 45 changes nothing and returns false.
            if (26 == variableId) {
                pageState = (CountryCodePopup) variableValue;
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(26);
                requestRebind();
            }
            else if (45 == variableId) {
                pageViewModel = (LoginPhoneViewModel) variableValue;
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(45);
                requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CountryCodePopup pageState = this.pageState;
        LoginPhoneViewModel pageViewModel = this.pageViewModel;
        // 0xa means the popup changed or a full refresh is pending. A null popup yields a null
        // holder, which clears the back button listener.
        long stateDirty = dirtyFlags & 0xaL;
        ClickHolder clickHandler = stateDirty != 0L && pageState != null ? pageState.clickHandler : null;
        // 0xd means the LiveData value changed, the view model changed or a full refresh is
        // pending.
        long modelDirty = dirtyFlags & 0xdL;
        PhoneCouBinder couCodeBinder;
        List entity;

        if (modelDirty != 0L) {
            LiveData countryCodes;
            if (pageViewModel != null) {
                couCodeBinder = pageViewModel.getCountryBinder();
                countryCodes = pageViewModel.getCountries();
            } else {
                couCodeBinder = null;
                countryCodes = null;
            }
            // Re-registering on each pass moves observation to the view model's current LiveData,
            // or drops it when there is none. Emissions from an older LiveData therefore stop
            // marking this binding dirty.
            updateLiveDataRegistration(0, countryCodes);
            // A LiveData that holds no value yet gives null items.
            entity = countryCodes != null ? (List) countryCodes.getValue() : null;
        } else {
            couCodeBinder = null;
            entity = null;
        }
        if (modelDirty != 0L) {
            ListBindingAdapter.setItems(this.recyclerView, entity, couCodeBinder, null);
        }
        if (stateDirty != 0L) {
            ViewExtensionsKt.setOnClickDebounced(this.backButton, clickHandler != null ? clickHandler.clickListener : null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 on local field 0 counts as a change; anything else reports false.
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        LiveData countryCodes = (LiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
}
