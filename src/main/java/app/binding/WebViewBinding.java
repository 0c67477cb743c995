/*
 * Binds a layout holding a BridgeWebView (slot 2, passed to the superclass) and a close ImageView
 * (slot 1). The close button's click comes from the TurntableGameDialog's closePanelHandler. Its
 * visibility comes from UserSession, read on first bind only. Nothing is observed, so a rebind
 * comes only from setViewModel or the constructor's 0x4 bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

import app.holder.ClickHolder;
import app.jsbridge.JsBridgeHandler;
import app.storage2.UserSession;
import app.view.ViewExtensionsKt;
import app.webgame.TurntableGameDialog;

public class WebViewBinding extends BridgeWebBinding {

    /**
     * Pairs one layout view id with slot 2, which the constructor casts to the BridgeWebView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dn, 2);
    }
    
    /**
     * Bits: 0x1 view model replaced, 0x4 first bind; 0x8 and 0x10 record whether the close button
     * was hidden.
     */
    public long mDirtyFlags = -1L;
    public final ImageView mboundView1;

    public WebViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 3, sViewsWithIds));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
			, (BridgeWebView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The close button has no layout id entry, so it is taken from slot 1 and its tag reset.
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickHolder viewModelOnBackPressClick = null;
        final TurntableGameDialog viewModel = this.viewModel;
        // shouldHideClose is queried only on first bind and is not observed, so later session
        // changes do not alter the button while this binding lives.
        long initialDirty = dirtyFlags & 0x4L;
        // The button shows unless the session hides it.
        int closeVisibility = View.VISIBLE;

        if (initialDirty != 0) {
            boolean hideClose = UserSession.INSTANCE.shouldHideClose();
            if (initialDirty != 0) {
                dirtyFlags |= hideClose ? 0x10L : 0x8L;
            }
            if (hideClose) {
                closeVisibility = View.GONE;
            }
        }
        // 0x5 means the view model was replaced or this is the first bind.
        long viewModelDirty = dirtyFlags & 0x5L;
        if (viewModelDirty != 0 && viewModel != null) {
            viewModelOnBackPressClick = viewModel.closePanelHandler;
        }
        // The listener is set only when a handler exists; if the new view model or its
        // closePanelHandler is null, the button keeps whatever listener it had.
        if (viewModelDirty != 0 && viewModelOnBackPressClick != null) {
            ViewExtensionsKt.setOnClick(this.mboundView1, viewModelOnBackPressClick.clickListener);
        }
        // Visibility is applied only on first bind, matching when closeVisibility is computed.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setVisibility(closeVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 26 sets the view model and 45 goes to setBridgeHandler; other ids return false.
            if (26 == variableId) {
                setViewModel((TurntableGameDialog) variable);
            }
            else if (45 == variableId) {
                setBridgeHandler((JsBridgeHandler) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TurntableGameDialog ViewModel) {
        // Marks 0x1 so the next pass reattaches the close handler from the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setBridgeHandler(JsBridgeHandler BridgeHandler) {
    }
}
