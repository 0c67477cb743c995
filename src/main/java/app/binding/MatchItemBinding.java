/*
 * Binds one match list item made of a LinearLayout root and a clickable image. The inherited
 * titleView field holds the MatchBinder and the inherited progressBar field holds the MatchInfo;
 * setVariable fills them for ids 26 and 20. Whenever the binder bit or the full-rebind bit is set,
 * executeBindings fetches the binder's match click holder and installs its listener on the image.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.MatchBinder;
import com.dradalio.app.model.main.reco.MatchInfo;

public class MatchItemBinding extends ProgressImageBinding {

    /**
     * Dirty bits: 0x1 MatchInfo field change, 0x2 binder set, 0x4 full rebind. The constructor
     * narrows the all-ones start value to 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ImageView matchImage;

    public MatchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, 7);
        // Two slots: 0 is the root LinearLayout and 1 is the image.
        final Object[] bindings = ViewDataBinding.k(bindingComponent, root, 2, null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.matchImage = (ImageView) bindings[1];
        this.matchImage.setTag(null);
        root.setTag(R.id.gr, this);
        // invalidate all to force binding.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchBinder matchView = (MatchBinder) this.titleView;
        ClickHolder matchViewOnMatchClick = null;
        // 0x6 is binder 0x2 | full 0x4. Example: setVariable(26, binder) sets 0x2, so the next
        // pass calls getOnMatchClick and installs its clickListener. A null binder or a null
        // holder passes null instead.
        long matchViewDirtyFlags = dirtyFlags & 0x6L;

        if (matchViewDirtyFlags != 0 && matchView != null) {
            // read matchView.onMatchClick
            matchViewOnMatchClick = matchView.getOnMatchClick();
        }
        if (matchViewDirtyFlags != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.matchImage, matchViewOnMatchClick != null ? matchViewOnMatchClick.clickListener : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MatchInfo matchInfo = (MatchInfo) object;
                // Only fieldId 0 on slot 0 sets 0x1; any other combination returns false.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            this.progressBar = (MatchInfo) variable;
        } else if (26 == variableId) {
            // Id 26 sets bit 0x2, notifies the same id and requests a rebind. The binder is the
            // only variable that executeBindings reads.
            this.titleView = (MatchBinder) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(26);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
