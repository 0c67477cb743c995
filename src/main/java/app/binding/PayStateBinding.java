/*
 * Binds a PermissionPopup to a small panel. Three permission LiveData booleans drive the enabled
 * state of three text views, the popup's close and retry commands become debounced click handlers,
 * and a visible flag toggles the image view. Each source has its own dirty bit: LiveData indices 0
 * to 2 set 0x1, 0x2 and 0x4, the view model sets 0x8, visible sets 0x10, and the first pass sets
 * 0x20. executeBindings takes and clears these bits at once, rereads only the affected values and
 * applies them under the same masks. Setting a new view model re-registers all three LiveData
 * observers on the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.page.PermissionPopup;
import app.view.ViewExtensionsKt;

import com.dradalio.app.R;

public class PayStateBinding extends PayStateBaseBinding  {

    /**
     * Ids for slots 6 to 8 of the 9-slot bindings array; these three views go to the superclass
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hi, 6);
        sViewsWithIds.put(R.id.aal, 7);
        sViewsWithIds.put(R.id.aak, 8);
    }

    /**
     * titleView (slot 5) and imageView (slot 1) are declared here rather than in the superclass,
     * and they carry the retry and close handlers.
     */
    public final TextView titleView;
    public final ImageView imageView;

    public long mDirtyFlags = -1L;

    public PayStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 9, sViewsWithIds));
    }

    private PayStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields, one for each LiveData index handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );

        ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        container.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[5];
        this.titleView.setTag(null);
        this.nameText.setTag(null);
        this.infoText.setTag(null);
        this.timeText.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // 0x20 is in every mask used by executeBindings, so the first pass reads and applies
            // everything.
            mDirtyFlags = 0x20L;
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

    /**
     * Routes a LiveData change by its registration index to the matching handler; unknown indices
     * return false.
     */
    @Override
    public boolean onFieldChange(int index, Object object, int propertyId) {
        boolean held = false;
        switch(index) {
            case 0:
                return _cameraGranted((app.livedata.BooleanLiveData) object, propertyId);
            case 1:
                return _audioGranted((app.livedata.BooleanLiveData) object, propertyId);
            case 2:
                return _notificationGranted((app.livedata.BooleanLiveData) object, propertyId);
        }
        return held;
    }
    /**
     * Property id 0 from this LiveData sets 0x1, so only infoText's enabled state is recomputed;
     * other ids mark nothing.
     */
    private boolean _cameraGranted(BooleanLiveData cameraGranted, int propertyId) {
        boolean held = false;
        switch (propertyId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return held;
    }
    /**
     * Same pattern for audio: bit 0x2 refreshes only nameText.
     */
    private boolean _audioGranted(BooleanLiveData audioGranted, int propertyId) {
        boolean held = false;
        switch (propertyId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return held;
    }
    /**
     * Same pattern for notifications: bit 0x4 refreshes only timeText.
     */
    private boolean _notificationGranted(BooleanLiveData notificationGranted, int propertyId) {
        boolean held = false;
        switch (propertyId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return held;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 26 is the view model and id 19 the visible flag; any other id returns false and
        // changes nothing.
        if (26 == variableId) {
            setViewModel((PermissionPopup) variable);
        }
        else if (19 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(java.lang.Boolean visible) {
        // A null value is allowed and unboxes to false in executeBindings.
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        o();
    }

    @Override
    public void setViewModel(PermissionPopup viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        o();
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing the bits under the lock keeps any change made during the pass
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.page.PermissionPopup viewModel = this.viewModel;
        java.lang.Boolean visible1 = this.visible;
        ClickHolder viewModelRetryCommand;
        ClickHolder viewModelCloseCommand;
        boolean vmCameraGrantedGet;
        boolean vmAudioGrantedGet;
        boolean vmNotificationGrantedGet;

        if ((dirtyFlags & 0x2fL) != 0) {
                // Commands are read only when the view model changed or on the first pass. A
                // LiveData change alone leaves them null, and the 0x28 setters below do not run
                // then.
                if ((dirtyFlags & 0x28L) != 0 && viewModel != null) {
                    // read viewModel.retryCommand
                    viewModelRetryCommand = viewModel.retryCommand;
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                } else {
                    viewModelRetryCommand = null;
                    viewModelCloseCommand = null;
                }
                if((dirtyFlags & 0x29L) != 0) {
                        LiveData cameraGranted = null;
                        if (viewModel != null) {
                            // read viewModel.cameraGranted
                            cameraGranted = viewModel.cameraGranted;
                        }
                        // Re-registers slot 0 on whatever LiveData the current view model holds,
                        // so its later changes reach onFieldChange with index 0. A missing
                        // LiveData or value unboxes to false, which disables infoText.
                        updateLiveDataRegistration(0, cameraGranted);
                        // read viewModel.cameraGranted.getValue()
                        vmCameraGrantedGet = ViewDataBinding.safeUnbox(cameraGranted != null ? (java.lang.Boolean) cameraGranted.getValue() : null);
                } else {
                        vmCameraGrantedGet = false;
                }
                if((dirtyFlags & 0x2aL) != 0) {
                        LiveData audioGranted = null;
                        if (viewModel != null) {
                            // read viewModel.audioGranted
                            audioGranted = viewModel.audioGranted;
                        }
                        // Slot 1, audio: an unset or missing value leaves nameText disabled.
                        updateLiveDataRegistration(1, audioGranted);
                        // read viewModel.audioGranted.getValue()
                        vmAudioGrantedGet = ViewDataBinding.safeUnbox(audioGranted != null ? (java.lang.Boolean) audioGranted.getValue() : null);
                } else {
                        vmAudioGrantedGet = false;
                }
                if((dirtyFlags & 0x2cL) != 0) {
                        LiveData notificationGranted = null;
                        if (viewModel != null) {
                            // read viewModel.notificationGranted
                            notificationGranted = viewModel.notificationGranted;
                        }
                        // Slot 2, notifications: the same rule applies to timeText.
                        updateLiveDataRegistration(2, notificationGranted);
                        // read viewModel.notificationGranted.getValue()
                        vmNotificationGrantedGet = ViewDataBinding.safeUnbox(notificationGranted != null ? (java.lang.Boolean) notificationGranted.getValue() : null);
                } else {
                        vmNotificationGrantedGet = false;
                }
        } else {
                // Defaults used when only visible changed; the setters guarded by the other masks
                // skip them.
                vmNotificationGrantedGet = false;
                viewModelRetryCommand = null;
                vmAudioGrantedGet = false;
                viewModelCloseCommand = null;
                vmCameraGrantedGet = false;
        }

        int ViewGONEViewVISIBLE;
        // imageView's visibility depends only on visible (bit 0x10) and the first pass.
        if((dirtyFlags & 0x30L) != 0) {

                    // read safeUnbox(visible)
                    boolean visible = ViewDataBinding.safeUnbox(visible1);
                if((dirtyFlags & 0x30L) != 0) {
                    if(visible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // Example: visible true gives GONE, while false or null gives VISIBLE.
                    ViewGONEViewVISIBLE = (visible) ? android.view.View.GONE : View.VISIBLE;
        } else {
                    // 0 equals View.VISIBLE, but this value is never applied, since the setter
                    // needs the same 0x30 mask.
                    ViewGONEViewVISIBLE = 0;
        }


        // A null command sets a null handler, so a popup without commands leaves both views
        // without a click action.
        if((dirtyFlags & 0x28L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.imageView, viewModelCloseCommand != null ? viewModelCloseCommand.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.titleView, viewModelRetryCommand != null ? viewModelRetryCommand.clickListener : null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.imageView.setVisibility(ViewGONEViewVISIBLE);
        }
        // Each text view's enabled state follows one permission flag: nameText follows audio,
        // infoText camera, and timeText notifications.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.nameText.setEnabled(vmAudioGrantedGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.infoText.setEnabled(vmCameraGrantedGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.timeText.setEnabled(vmNotificationGrantedGet);
        }
    }
}
