/*
 * Binds AnchorFilterActivity click holders and nine LiveData streams of VideoMatchViewModel to the
 * views held by AnchorFilterActivityBinding. setActivity and setViewModel set bits 0x200 and
 * 0x400, and each observed LiveData reports through onFieldChange, which sets one bit from 0x1 to
 * 0x100. executeBindings snapshots and clears the mask, rereads only sources whose bits are set,
 * re-registers each LiveData under a fixed slot, then writes views in a second pass under the same
 * masks. Every guard includes 0x800, the invalidate-all bit set in the constructor, so the first
 * pass binds everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.util.AppUtils;
import app.functions.UserProfileBinder;
import app.holder.ClickHolder;
import app.livedata.BooleanLiveData;
import app.livedata.StringLiveData;
import app.view.ViewExtensionsKt;
import app.viewmodel2.VideoMatchViewModel;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity;
import com.dradalio.app.widgets.UserSexView;
import com.dradalio.app.widgets.VideoView;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;

public class VideoMatchFilterBinding extends AnchorFilterActivityBinding {

    /**
     * Gives contentLayout slot 13 and progressBar slot 14; the private constructor reads slots 0
     * through 14.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.contentLayout, 13);
        VIEW_IDS.put(R.id.progressBar, 14);
    }

    public VideoMatchFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the bindings array size, covering slots 0 to 14.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 15, VIEW_IDS));
    }

    private VideoMatchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 9 gives one observer slot for each LiveData id 0 to 8 used with
        // updateLiveDataRegistration. Slots follow the superclass's parameter order, not numeric
        // order; slot 0, the root ConstraintLayout, is not passed up and only has its tag cleared
        // below.
        super(bindingComponent, root, 9
                , (ViewPagerScrollIndicator) bindings[2]
                , (HViewPager) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[13]
                , (View) bindings[10]
                , (ProgressBar) bindings[14]
                , (UserSexView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (VideoView) bindings[3]
        );
        // Each view this binding writes to has its tag cleared; contentLayout and progressBar, in
        // slots 13 and 14, are left alone.
        this.pageIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.divider.setTag(null);
        this.sexView.setTag(null);
        this.tvName.setTag(null);
        this.tvAge.setTag(null);
        this.tvHeight.setTag(null);
        this.distance_tv.setTag(null);
        this.tvLocation.setTag(null);
        this.videoView.setTag(null);
        // Registering under the dataBinding tag lets DataBindingUtil.getBinding(root) find this
        // instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Only invalidate-all (bit 11) is set; since every guard in executeBindings includes
            // 0x800, the first rebind evaluates every branch.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the starting 0x800.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change flagged while the rest of
        // this method runs sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The activity and view model are read once into locals, so a setter call during this pass
        // cannot swap them halfway.
        AnchorFilterActivity activity = this.activity;
        VideoMatchViewModel roomBean = this.viewModel;
        ClickHolder activityProfileClick = null;
        ClickHolder activityCloseClick = null;
        ClickHolder activityAcceptClick = null;
        ClickHolder activitySkipClick = null;
        // 0xa00 is the activity bit 0x200 or invalidate-all 0x800. With a null activity all four
        // holders stay null and the listeners below are cleared.
        if ((dirtyFlags & 0xa00L) != 0 && activity != null) {
            activityProfileClick = activity.profileClick;
            activityCloseClick = activity.closeClick;
            activityAcceptClick = activity.acceptClick;
            activitySkipClick = activity.skipClick;
        }

        // Each string stays null when the view model or its LiveData is null, and that null is
        // what reaches the text setters.
        String age = null;
        String name = null;
        String statusViewer = null;
        String resultNameViewer = null;
        String pending = null;
        String distanceTextViewer = null;
        String height = null;
        int viewPagerGONEViewPagerVISIBLE = 0;
        int videoViewVISIBLEVideoViewGONE = 0;
        int pageIndicatorVISIBLESecondImageGONE = 0;
        int secondImageVISIBLESecondImageGONE = 0;

        LiveData<Boolean> livedataCameraOn = null;
        LiveData<String> livedataAge = null;
        LiveData<String> livedataStatus = null;
        LiveData<String> livedataResultName = null;
        LiveData<Boolean> livedataMicOn = null;
        LiveData<String> livedataPending = null;
        LiveData<Boolean> livedataIsLoading = null;
        LiveData<String> livedataErrorMsg = null;
        LiveData<String> livedataCountdownTxt = null;

        // 0xdff covers bits 0 to 8, 10 and 11: every LiveData bit, the view model and
        // invalidate-all, but not the activity bit 0x200. A new activity alone therefore skips all
        // view-model reads.
        if ((dirtyFlags & 0xdffL) != 0) {

            // 0xc01: camera LiveData changed, a new view model was set, or everything is
            // invalidated.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (roomBean != null) {
                        livedataCameraOn = roomBean.getCameraOnFlag();
                    }
                    // Moves slot 0 to the current LiveData and drops the observer on any previous
                    // one; a null argument only unregisters. The slot must match case 0 in
                    // onFieldChange.
                    updateLiveDataRegistration(0, livedataCameraOn);

                    Boolean cameraOnValue = null;
                    if (livedataCameraOn != null) {
                        cameraOnValue = livedataCameraOn.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing camera flag shows
                    // the pager and hides the video.
                    boolean viewerCameraOn = ViewDataBinding.safeUnbox(cameraOnValue);
                // Records the branch taken as bits 13 and 17 (on) or 12 and 16 (off) in the local
                // mask, as listed in the mapping at the end.
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewerCameraOn) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                // Example: camera on gives viewPager GONE and videoView VISIBLE; off gives the
                // reverse, so exactly one of the two is shown.
                viewPagerGONEViewPagerVISIBLE = ((viewerCameraOn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                videoViewVISIBLEVideoViewGONE = ((viewerCameraOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (roomBean != null) {
                        // The text shown in tvAge comes from getCountdownLive, observed in slot 1.
                        livedataAge = roomBean.getCountdownLive();
                    }
                    updateLiveDataRegistration(1, livedataAge);

                    if (livedataAge != null) {
                        age = livedataAge.getValue();
                    }
            }
            // A fixed string resource, re-read on a new view model or invalidate-all; with a null
            // view model it stays null and tvName receives null.
            if ((dirtyFlags & 0xc00L) != 0 && roomBean != null) {
                    name = AppUtils.appContext.getString(R.string.acceptText);
            }
            // 0xc24 joins status (0x4) and result name (0x20); both are refetched together because
            // sexView below takes the two values in one call.
            if ((dirtyFlags & 0xc24L) != 0) {

                    if (roomBean != null) {
                        livedataStatus = roomBean.getStatusLive();
                        livedataResultName = roomBean.getResultLive();
                    }
                    // Slots 2 and 5 are registered separately even though they are fetched
                    // together; onFieldChange maps them back to bits 0x4 and 0x20.
                    updateLiveDataRegistration(2, livedataStatus);
                    updateLiveDataRegistration(5, livedataResultName);

                    if (livedataStatus != null) {
                        statusViewer = livedataStatus.getValue();
                    }
                    if (livedataResultName != null) {
                        resultNameViewer = livedataResultName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (roomBean != null) {
                        livedataMicOn = roomBean.getMicOnFlag();
                    }
                    updateLiveDataRegistration(3, livedataMicOn);

                    Boolean micOnValue = null;
                    if (livedataMicOn != null) {
                        micOnValue = livedataMicOn.getValue();
                    }

                    // A null mic flag unboxes to false.
                    boolean viewerMicOn = ViewDataBinding.safeUnbox(micOnValue);
                // Records bit 19 for mic on or bit 18 for off in the local mask.
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewerMicOn) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // Mic on makes pageIndicator VISIBLE, off makes it GONE.
                pageIndicatorVISIBLESecondImageGONE = ((viewerMicOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (roomBean != null) {
                        livedataPending = roomBean.getPendingLive();
                    }
                    // Pending LiveData is observed in slot 4, matching case 4 and bit 0x10.
                    updateLiveDataRegistration(4, livedataPending);

                    if (livedataPending != null) {
                        pending = livedataPending.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (roomBean != null) {
                        livedataIsLoading = roomBean.getLoadingFlag();
                    }
                    updateLiveDataRegistration(6, livedataIsLoading);

                    Boolean isLoadingValue = null;
                    if (livedataIsLoading != null) {
                        isLoadingValue = livedataIsLoading.getValue();
                    }

                    // A null loading flag unboxes to false.
                    boolean viewerIsLoading = ViewDataBinding.safeUnbox(isLoadingValue);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewerIsLoading) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // Loading true makes secondImage VISIBLE, false makes it GONE.
                secondImageVISIBLESecondImageGONE = ((viewerIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (roomBean != null) {
                        livedataErrorMsg = roomBean.getErrorLive();
                    }
                    // Error text is observed in slot 7; its value ends up in distance_tv below.
                    updateLiveDataRegistration(7, livedataErrorMsg);

                    if (livedataErrorMsg != null) {
                        distanceTextViewer = livedataErrorMsg.getValue();
                    }
            }
            // 0xd00 is the countdown bit 0x100 plus view model and invalidate-all; the value ends
            // up in tvHeight.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (roomBean != null) {
                        livedataCountdownTxt = roomBean.getTimerLive();
                    }
                    updateLiveDataRegistration(8, livedataCountdownTxt);

                    if (livedataCountdownTxt != null) {
                        height = livedataCountdownTxt.getValue();
                    }
            }
        }
        // Second pass: each view is written only under the same mask that computed its value, so a
        // default value is never applied by accident.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.pageIndicator.setVisibility(pageIndicatorVISIBLESecondImageGONE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.viewPager.setVisibility(viewPagerGONEViewPagerVISIBLE);
            this.videoView.setVisibility(videoViewVISIBLEVideoViewGONE);
        }
        // All four listeners are reset together when the activity changes: firstImage gets
        // closeClick, divider profileClick, tvName acceptClick and tvLocation skipClick. A null
        // holder clears that view's listener.
        if ((dirtyFlags & 0xa00L) != 0) {
            ViewExtensionsKt.setOnClick(this.firstImage, activityCloseClick != null ? activityCloseClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.divider, activityProfileClick != null ? activityProfileClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.tvName, activityAcceptClick != null ? activityAcceptClick.clickListener : null);
            ViewExtensionsKt.setOnClick(this.tvLocation, activitySkipClick != null ? activitySkipClick.clickListener : null);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.secondImage.setVisibility(secondImageVISIBLESecondImageGONE);
        }
        if ((dirtyFlags & 0xc24L) != 0) {
            // Result name is passed before the status value.
            UserProfileBinder.bind(this.sexView, resultNameViewer, statusViewer);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // tvName carries both the accept listener above and this fixed text.
            TextBindingAdapter.setText(this.tvName, name);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextBindingAdapter.setText(this.tvAge, age);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextBindingAdapter.setText(this.tvHeight, height);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextBindingAdapter.setText(this.distance_tv, distanceTextViewer);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // Runs on a pending change, a new view model or invalidate-all; a null pending string
            // is passed through unchanged.
            VideoView.setupVideo(this.videoView, pending, true, null, null);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot used with updateLiveDataRegistration; the casts require
        // BooleanLiveData for camera, mic and loading and StringLiveData for the other six, or
        // they throw ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeLivedataCameraOn((BooleanLiveData) object, fieldId);
            case 1 :
                return onChangeLivedataAge((StringLiveData) object, fieldId);
            case 2 :
                return onChangeLivedataStatus((StringLiveData) object, fieldId);
            case 3 :
                return onChangeLivedataMicOn((BooleanLiveData) object, fieldId);
            case 4 :
                return onChangeLivedataPending((StringLiveData) object, fieldId);
            case 5 :
                return onChangeLivedataResultName((StringLiveData) object, fieldId);
            case 6 :
                return onChangeLivedataIsLoading((BooleanLiveData) object, fieldId);
            case 7 :
                return onChangeLivedataErrorMsg((StringLiveData) object, fieldId);
            case 8 :
                return onChangeLivedataCountdownTxt((StringLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLivedataCameraOn(BooleanLiveData LivedataCameraOn, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; bit 0x1 makes the next pass
        // refetch only the camera branch, plus any other dirty parts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataAge(StringLiveData LivedataAge, int fieldId) {
        // Bit 0x2 refreshes only tvAge.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataStatus(StringLiveData LivedataStatus, int fieldId) {
        // Bit 0x4 refreshes sexView together with the result name.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataMicOn(BooleanLiveData LivedataMicOn, int fieldId) {
        // Bit 0x8 refreshes only pageIndicator visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataPending(StringLiveData LivedataPending, int fieldId) {
        // Bit 0x10 reruns only the video setup.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataResultName(StringLiveData LivedataResultName, int fieldId) {
        // Bit 0x20 shares the 0xc24 branch with status, so sexView is rebound with both values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataIsLoading(BooleanLiveData LivedataIsLoading, int fieldId) {
        // Bit 0x40 refreshes only secondImage visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataErrorMsg(StringLiveData LivedataErrorMsg, int fieldId) {
        // Bit 0x80 refreshes only distance_tv.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivedataCountdownTxt(StringLiveData LivedataCountdownTxt, int fieldId) {
        // Bit 0x100 refreshes only tvHeight.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26 and 45 go through the typed setters, so generic setVariable calls also set dirty
        // bits and rebind; any other id returns false.
        if (26 == variableId) {
            setActivity((AnchorFilterActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((VideoMatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable AnchorFilterActivity Activity) {
        // Stores the activity before setting 0x200 under the lock, so the rebind that follows sees
        // both the new object and the bit.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells any property-change listeners on this binding that variable 26 changed.
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable VideoMatchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x400 alone reruns every view-model branch, since each of their guards includes it,
            // which also moves all nine LiveData observers to the new model's streams.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
    /**
     * All ones until the constructor narrows it to 0x800. Bits 0 to 11 are set by callbacks,
     * setters and the constructor; bits 12 to 19 only appear in executeBindings' local copy.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cameraOn
        flag 1 (0x2L): viewModel.age
        flag 2 (0x4L): viewModel.status
        flag 3 (0x8L): viewModel.micOn
        flag 4 (0x10L): viewModel.pending
        flag 5 (0x20L): viewModel.resultName
        flag 6 (0x40L): viewModel.isLoading
        flag 7 (0x80L): viewModel.errorMsg
        flag 8 (0x100L): viewModel.countdownTxt
        flag 9 (0x200L): activity
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidate all
        flag 12 (0x1000L): cameraOn false
        flag 13 (0x2000L): cameraOn true
        flag 14 (0x4000L): isLoading false
        flag 15 (0x8000L): isLoading true
        flag 16 (0x10000L): cameraOn false
        flag 17 (0x20000L): cameraOn true
        flag 18 (0x40000L): micOn false
        flag 19 (0x80000L): micOn true
    flag mapping end*/
}
