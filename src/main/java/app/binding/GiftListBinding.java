/*
 * Binds a gift list fragment's frame. The title color and close button alpha follow the fragment's
 * useWhiteBg flag. An empty-state LiveData switches between a banner container and a list
 * container. setFragment stores the fragment, sets bit 2 and requests a rebind. The LiveData is
 * observed as local field 0, so its changes set bit 1 through onFieldChange. Bit 4 is the
 * constructor's first full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.livedata.BooleanLiveData;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.dialog.main.gift.GiftListFragment;

public class GiftListBinding extends GiftListFragmentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The views with these ids fill slots 5 and 6, the HViewPager and LinearLayout passed to
        // the superclass.
        sViewsWithIds.put(R.id.mk, 5);
        sViewsWithIds.put(R.id.oa, 6);
    }
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout bannerContainer;
    public final ConstraintLayout listContainer;

    public GiftListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 7, sViewsWithIds));
    }
    private GiftListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the observed empty-state field. Slots 1 and 2 are the banner and list
        // containers kept here, and slots 3 and 4 reach the superclass as the close button and
        // title text.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (HViewPager) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            );
        this.titleText.setTag(null);
        this.closeButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.bannerContainer = (ConstraintLayout) bindings[1];
        this.bannerContainer.setTag(null);
        this.listContainer = (ConstraintLayout) bindings[2];
        this.listContainer.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiftListFragment fragment = mFragment;
        float closeButtonAlpha = 0f;
        // Mask 7 holds every bit and mask 6 holds fragment plus first pass. So an empty-state
        // change alone redoes visibility but leaves title color and close alpha alone.
        long emptyStateFlags = dirtyFlags & 7L;
        int colorsColorAttrTextColor = 0;
        int bannerVisibility;
        int listVisibility;

        if (emptyStateFlags != 0) {
            Boolean fragmentEmptyState = null;
            LiveData fragmentEmptyState1 = null;
            if (fragment != null) {
                // read fragment.getEmptyState()
                fragmentEmptyState1 = fragment.getEmptyState();
            }
            updateLiveDataRegistration(0, fragmentEmptyState1);
            if (fragmentEmptyState1 != null) {
                // read fragment.emptyState.getValue()
                fragmentEmptyState = (Boolean) fragmentEmptyState1.getValue();
            }
            // With no fragment, no LiveData or no value, isEmpty is false. Example: true hides the
            // banner and shows the list, and false does the reverse; INVISIBLE keeps the hidden
            // container's space.
            boolean isEmpty = ViewDataBinding.safeUnbox(fragmentEmptyState);
            if (emptyStateFlags != 0) {
                if (isEmpty) {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                }
            }
            bannerVisibility = isEmpty ? View.INVISIBLE : View.VISIBLE;
            listVisibility = isEmpty ? View.VISIBLE : View.INVISIBLE;

            // Mask 6 lies within mask 7, so every fragment or first-pass change reaches this
            // branch.
            long titleFlags = dirtyFlags & 6L;
            if (titleFlags != 0) {
                boolean fragmentUseWhiteBg = false;
                if (fragment != null) {
                    // read fragment.getUseWhiteBg()
                    fragmentUseWhiteBg = fragment.getUseWhiteBg();
                }
                if (titleFlags != 0) {
                    if (fragmentUseWhiteBg) {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 8L;
                        dirtyFlags |= 512L;
                    }
                }
                // Example: useWhiteBg true gives a white title and an opaque close button, and
                // false gives grey_dim and alpha 0.5. A null fragment counts as false.
                colorsColorAttrTextColor = ViewDataBinding.getColorFromResource(this.titleText, fragmentUseWhiteBg ? R.color.white : R.color.grey_dim);
                closeButtonAlpha = fragmentUseWhiteBg ? 1.0f : 0.5f;
            }
        } else {
            bannerVisibility = View.VISIBLE;
            listVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 6L) != 0) {
            this.titleText.setTextColor(colorsColorAttrTextColor);
            if (ViewDataBinding.q >= 11) {
                this.closeButton.setAlpha(closeButtonAlpha);
            }
        }
        // Mask 7 covers every input bit, so both containers are set on any pass.
        if ((dirtyFlags & 7L) != 0) {
            this.bannerContainer.setVisibility(bannerVisibility);
            this.listContainer.setVisibility(listVisibility);
        }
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
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentEmptyState((BooleanLiveData) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentEmptyState(BooleanLiveData FragmentEmptyState, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted, routing to setFragment.
        if (26 == variableId) {
            setFragment((GiftListFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(GiftListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 2 lies in masks 6 and 7, so the next pass rereads both the empty state and the
        // white-background flag.
        notifyPropertyChanged(26);
        requestRebind();
    }
}
