/*
 * Keeps the views of the free-call end screen in step with one FreeCallEndActivity and the two
 * BooleanLiveData fields it exposes. setActivity and the LiveData change callbacks only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, rereads values from the activity, re-registers the LiveData it observes, and
 * touches only the views whose bits were set. Bit 1 follows freeCallBottomVisible, bit 2 follows
 * hangupBottomVisible, bit 4 the activity variable and bit 8 a full refresh from invalidateAll.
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

import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.FreeCallEndActivity;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import app.livedata.BooleanLiveData;

public class FreeCallEndActivityBinding extends FreeCallEndBinding {
    /**
     * Keyed by view id; each value is the slot of the bindings array that the private constructor
     * casts for that view, for example tip_text at 8 becomes the TextView taken from bindings[8].
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces this with 8
     * before any pass runs.
     */
    public long mDirtyFlags = -1L;
    public final ImageView ivAvatar;
    public final ConstraintLayout layoutContent;
    public final ImageView ivClose;

    static {
        VIEW_IDS.put(R.id.tip_text, 8);
        VIEW_IDS.put(R.id.top_animation, 9);
        VIEW_IDS.put(R.id.photo_image, 10);
        VIEW_IDS.put(R.id.status_text, 11);
        VIEW_IDS.put(R.id.name_text, 12);
        VIEW_IDS.put(R.id.bottom_animation, 13);
    }

    public FreeCallEndActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 14 as the slot count, one more than the highest index, 13, that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 14, VIEW_IDS));
    }

    private FreeCallEndActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 equals the number of local field ids, 0 and 1, handled in onFieldChange.
        super(bindingComponent, root, 2, (ShapeableImageView) bindings[10], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], (RoundClipLottieAnimationView) bindings[9], (RoundClipLottieAnimationView) bindings[13], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[12], (TextView) bindings[11]);
        this.freeCallLayout.setTag(null);
        this.contentLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.ivAvatar = (ImageView) bindings[3];
        this.ivAvatar.setTag(null);
        this.layoutContent = (ConstraintLayout) bindings[5];
        this.layoutContent.setTag(null);
        this.ivClose = (ImageView) bindings[7];
        this.ivClose.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, only after every view field
        // has been assigned.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass, so each view is set once even if setActivity is never called;
        // with a null activity that pass hides all three layouts.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 8 alone already hits every mask tested in
            // executeBindings (0xc, 0xd, 0xe), so the whole screen is redone.
            mDirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from an observed field, the activity or a full refresh, means a
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted; any other id returns false and leaves the binding unchanged.
        if (26 == variableId) {
            setActivity((FreeCallEndActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(FreeCallEndActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 4 reaches all three view groups in executeBindings, because the activity
            // supplies both LiveData objects as well as the click handlers.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the same numbers passed to updateLiveDataRegistration: 0 for
        // freeCallBottomVisible and 1 for hangupBottomVisible; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityFreecalltipvisible((BooleanLiveData) object, fieldId);
            case 1 :
                return onChangeActivityHangupvisible((BooleanLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityFreecalltipvisible(BooleanLiveData ActivityFreecalltipvisible, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; other field ids are
        // ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActivityHangupvisible(BooleanLiveData ActivityHangupvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeCallEndActivity activity = this.activity;
        int activityFreecalltipvisibleVisibility = View.VISIBLE;
        int activityHangupvisibleVisibility = View.VISIBLE;
        int activityShowScreenVisibility = View.VISIBLE;
        ClickHolder activityFreecallHandler = null;
        ClickHolder activityHangupHandler = null;
        ClickHolder activityCloseHandler = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xc is bits 4 and 8, so the handlers and the dialog visibility are reread only
                // when the activity changed or everything was invalidated.
                long activityDirtyFlags = dirtyFlags & 0xcL;
                if (activityDirtyFlags != 0) {
                        boolean activityShowScreen = false;
                        if (activity != null) {
                            // read activity.hangupCallClickHandler
                            activityHangupHandler = activity.hangupCallClickHandler;
                            // read activity.freeCallClickHandler
                            activityFreecallHandler = activity.freeCallClickHandler;
                            // read activity.isShowDialog()
                            activityShowScreen = activity.isShowDialog();
                            // read activity.closeClickHandler
                            activityCloseHandler = activity.closeClickHandler;
                        }
                        if (activityDirtyFlags != 0) {
                                if (activityShowScreen) {
                                        dirtyFlags |= 32L;
                                }
                                else {
                                        dirtyFlags |= 16L;
                                }
                        }
                        // isShowDialog decides contentLayout: true gives VISIBLE, while false or a
                        // null activity gives GONE.
                        activityShowScreenVisibility = activityShowScreen ? View.VISIBLE : View.GONE;
                }
                // 0xd adds bit 1, so this block runs for a freeCallBottomVisible change as well as
                // the activity cases; flags equal to 1 alone run this block and skip the other
                // two.
                long freecalltipvisibleDirtyFlags = dirtyFlags & 0xdL;
                if (freecalltipvisibleDirtyFlags != 0) {
                        LiveData activityFreecalltipvisible = null;
                        if (activity != null) {
                            // read activity.freeCallBottomVisible
                            activityFreecalltipvisible = activity.freeCallBottomVisible;
                        }
                        // Re-registering on each pass moves the observer to whatever LiveData the
                        // current activity holds, or drops it when the activity is null.
                        updateLiveDataRegistration(0, activityFreecalltipvisible);

                        // safeUnbox turns a null value, or a missing LiveData, into false, so the
                        // tip layout stays hidden until a true value arrives.
                        boolean activityFreecalltipvisibleValue = ViewDataBinding.safeUnbox(activityFreecalltipvisible != null ? (Boolean) activityFreecalltipvisible.getValue() : null);
                        if (freecalltipvisibleDirtyFlags != 0) {
                                if (activityFreecalltipvisibleValue) {
                                        dirtyFlags |= 512L;
                                }
                                else {
                                        dirtyFlags |= 256L;
                                }
                        }
                        activityFreecalltipvisibleVisibility = activityFreecalltipvisibleValue ? View.VISIBLE : View.GONE;
                }
                // 0xe is bit 2 plus the activity and full-refresh bits, mirroring the block above
                // for hangupBottomVisible.
                long hangupvisibleDirtyFlags = dirtyFlags & 0xeL;
                if (hangupvisibleDirtyFlags != 0) {
                        LiveData activityHangupvisible = null;
                        if (activity != null) {
                            // read activity.hangupBottomVisible
                            activityHangupvisible = activity.hangupBottomVisible;
                        }
                        updateLiveDataRegistration(1, activityHangupvisible);

                        boolean activityHangupvisibleValue = ViewDataBinding.safeUnbox(activityHangupvisible != null ? (Boolean) activityHangupvisible.getValue() : null);
                        if (hangupvisibleDirtyFlags != 0) {
                                if (activityHangupvisibleValue) {
                                        dirtyFlags |= 128L;
                                }
                                else {
                                        dirtyFlags |= 64L;
                                }
                        }
                        activityHangupvisibleVisibility = activityHangupvisibleValue ? View.VISIBLE : View.GONE;
                }
        }
        // Each view update tests the same mask as the block that computed its value, so the
        // VISIBLE defaults are never applied without having been recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            this.freeCallLayout.setVisibility(activityFreecalltipvisibleVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.contentLayout.setVisibility(activityShowScreenVisibility);
            // Both the avatar and the close icon get the close handler's listener; a null handler
            // passes a null listener.
            ViewExtensionsKt.setOnClick(this.ivAvatar, activityCloseHandler != null ? activityCloseHandler.clickListener : null);
            ViewExtensionsKt.setOnClick(this.ivClose, activityCloseHandler != null ? activityCloseHandler.clickListener : null);
            // titleText is wired to the free-call handler and subtitleText to the hang-up handler.
            ViewExtensionsKt.setOnClick(this.titleText, activityFreecallHandler != null ? activityFreecallHandler.clickListener : null);
            ViewExtensionsKt.setOnClick(this.subtitleText, activityHangupHandler != null ? activityHangupHandler.clickListener : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.layoutContent.setVisibility(activityHangupvisibleVisibility);
        }
    }
}
