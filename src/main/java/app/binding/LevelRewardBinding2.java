/*
 * Binds the level-reward screen to a LevelRewardActivity. The activity's animState picks which of
 * three groups of views is visible, its gem text fills three text views, its car URL is loaded
 * into the SVGA view, and txtSecond gets a click that finishes the activity.
 * setLevelRewardActivity marks bit 0x1, the constructor marks 0x2 for the first full pass, and
 * executeBindings snapshots and clears the bits before applying every view update together.
 * Nothing on the activity is observed, so later changes to animState appear only once a dirty bit
 * is set again, for example by calling setLevelRewardActivity anew.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.me.LevelRewardActivity;

import app.binding.adapter.TextBindingAdapter;
import app.functions.SvgaBindingAdapter;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

public class LevelRewardBinding2 extends LevelRewardBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // These three ids land in slots 14 to 16 of the bindings array, which the constructor
        // passes to the superclass as two TextViews and a LottieAnimationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a7l, 14);
        sViewsWithIds.put(R.id.a9b, 15);
        sViewsWithIds.put(R.id.a25, 16);
    }
    public final android.widget.ImageView mboundView11;
    public final android.widget.TextView mboundView12;
    public final android.widget.ImageView mboundView13;
    public final android.widget.TextView mboundView14;
    public final android.widget.TextView mboundView15;

    public LevelRewardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: 0 is the root FrameLayout, 1 to 13 are views with bound values, and 14
        // to 16 are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 17, sViewsWithIds));
    }
    private LevelRewardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[4]
            );
        this.svga.setTag(null);
        this.ivFirstHead.setTag(null);
        this.ivThird.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        // The fields named 13, 14 and 15 come from slots 3, 6 and 9, not from the slots with
        // matching numbers.
        this.mboundView13 = (android.widget.ImageView) bindings[3];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[6];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[9];
        this.mboundView15.setTag(null);
        this.txtSecond.setTag(null);
        this.viewTop.setTag(null);
        this.viewBelowImgView.setTag(null);
        this.txtImgBg.setTag(null);
        this.layQ.setTag(null);
        // Stores this binding on the root view as a tag under the R.id.gr key.
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Bit 0x2 makes the first pass apply every view before any activity is set. With
                // no activity, all state views become GONE and txtSecond gets no listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted; the value must be a LevelRewardActivity or the cast throws.
        if (26 == variableId) {
            setLevelRewardActivity((com.dradalio.app.ui.activity.main.me.LevelRewardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLevelRewardActivity(com.dradalio.app.ui.activity.main.me.LevelRewardActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero local fields, so nothing is registered and this method
        // always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen in one locked step, so a setter that runs meanwhile
            // marks the next pass.
            mDirtyFlags = 0;
        }
        LevelRewardActivity activity = mActivity;
        // Bit 0x1 (activity) and bit 0x2 (initial pass) each cause everything below to be
        // recomputed.
        long activityDirtyFlags = dirtyFlags & 0x3L;
        String gem = null;
        String car = null;
        int state1Visibility;
        int state2Visibility;
        ClickHolder finishClick;
        int state3Visibility;

        if (activityDirtyFlags != 0) {
            int animState;
            if (activity != null) {
                gem = activity.getGem();
                car = activity.getCarUrl();
                // animState is read directly once per pass and is not observed.
                animState = activity.animState;
                // A fresh click holder wrapping the activity is built on every bind.
                final LevelRewardActivity host = activity;
                finishClick = new ClickHolder(v -> { host.finish(); return kotlin.Unit.INSTANCE; });
            } else {
                finishClick = null;
                animState = 0;
            }
            // Any animState other than 1, 2 or 3, including the 0 used when no activity is set,
            // hides all three groups.
            boolean state1 = animState == 1;
            boolean state2 = animState == 2;
            boolean state3 = animState == 3;

            // Bits 0x4 through 0x80 record the chosen branches and are not read again in this
            // method.
            if (activityDirtyFlags != 0) {
                if(state1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(state2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(state3) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // For animState 2, the SVGA image, left image, mboundView13, mboundView14, viewTop and
            // layQ become visible and the rest are gone.
            state1Visibility = state1 ? View.VISIBLE : View.GONE;
            state2Visibility = state2 ? View.VISIBLE : View.GONE;
            state3Visibility = state3 ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the view updates below need the same 0x3
            // bits and the branch bits do not overlap them.
            finishClick = null;
            state2Visibility = View.VISIBLE;
            state3Visibility = View.VISIBLE;
            state1Visibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The car URL is loaded even when the SVGA view ends up GONE; with no activity, null
            // is passed.
            SvgaBindingAdapter.loadSvgaUrl(this.svga, car);
            this.svga.setVisibility(state2Visibility);
            this.ivFirstHead.setVisibility(state2Visibility);
            this.ivThird.setVisibility(state3Visibility);
            // animState 1 shows mboundView11, mboundView12 and txtImgBg; animState 3 shows
            // ivThird, mboundView15 and viewBelowImgView.
            this.mboundView11.setVisibility(state1Visibility);
            // The same gem string goes to three text views, and each of them is visible in only
            // one state.
            TextBindingAdapter.setText(this.mboundView12, gem);
            this.mboundView12.setVisibility(state1Visibility);
            this.mboundView13.setVisibility(state2Visibility);
            TextBindingAdapter.setText(this.mboundView14, gem);
            this.mboundView14.setVisibility(state2Visibility);
            TextBindingAdapter.setText(this.mboundView15, gem);
            this.mboundView15.setVisibility(state3Visibility);
            // Without an activity setOnClick is not called, so txtSecond keeps whatever listener
            // it already had.
            if (finishClick != null) {
                ViewExtensionsKt.setOnClick(this.txtSecond, finishClick.clickListener);
            }
            this.viewTop.setVisibility(state2Visibility);
            this.viewBelowImgView.setVisibility(state3Visibility);
            this.txtImgBg.setVisibility(state1Visibility);
            this.layQ.setVisibility(state2Visibility);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
