/*
 * Binds a screen's preview click and three texts to an activity and a CallTimerViewModel, using a
 * bitmask of pending changes in dirtyFlags. Bits 0x1, 0x2 and 0x4 stand for the hadVideoTimes,
 * durationText and missVideoTimes slots. Bit 0x8 marks a new activity, 0x10 a new view model and
 * 0x20 the first bind set by the constructor. Setters and the l() handlers OR bits in under this
 * object's lock. c() takes and clears them in one locked step, then re-reads and pushes only the
 * values whose masks match.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.call.livechat.CallTimerViewModel;
import app.livedata.StringLiveData;
import app.view.ViewExtensionsKt;
import com.dradalio.app.ui.activity.call.CallWaitActivity;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.widgets.MarqueeView;

public class CallWaitBinding extends CallWaitActivityBinding  {

    /**
     * Maps layout view ids to fixed positions 5 to 16 of the bindings array that the private
     * constructor casts from; positions 0 to 4 are not listed here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.a0h, 5);
        sViewsWithIds.put(R.id.v1, 6);
        sViewsWithIds.put(R.id.s4, 7);
        sViewsWithIds.put(R.id.sg, 8);
        sViewsWithIds.put(R.id.qg, 9);
        sViewsWithIds.put(R.id.a_j, 10);
        sViewsWithIds.put(R.id.st, 11);
        sViewsWithIds.put(R.id.rl, 12);
        sViewsWithIds.put(R.id.aaz, 13);
        sViewsWithIds.put(R.id.sa, 14);
        sViewsWithIds.put(R.id.pz, 15);
        sViewsWithIds.put(R.id.a_0, 16);
    }

    // runtime states
    public long dirtyFlags = -1L;

    /**
     * Passes 17, the size of the bindings array the private constructor indexes (positions 0 to
     * 16), together with sViewsWithIds to k, and hands the result to the private constructor.
     */
    public CallWaitBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 17, sViewsWithIds));
    }

    private CallWaitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 equals the number of LiveData slots, 0 to 2, that c() passes to t() and l()
        // switches on. Each cast fixes which array position feeds which inherited view field, so a
        // layout whose views differ in type would throw ClassCastException here.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (ImageView) bindings[15]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (CommonConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[11]
            , (MarqueeView) bindings[6]
            , (PreviewView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
        );
        this.previewImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        // Keeps this binding on the root view under the gr key, after the tags of the four bound
        // views have been cleared.
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // dirtyFlags starts at -1 and is replaced here by 0x20. That bit is in every mask c()
            // tests (0x28, 0x31, 0x32, 0x34), so the first pass binds the click and all three
            // texts at once.
            dirtyFlags = 0x20L;
        }
        o();
    }

    /**
     * Copies and zeroes the pending bits in one locked step, so a bit set while the views are
     * being updated waits for the next pass instead of being lost. Example: after setViewModel
     * only 0x10 is pending. The masks 0x31, 0x32 and 0x34 all match, so all three LiveData values
     * are re-read. The mask 0x28 does not match, so the preview click is left alone.
     */
    @Override
    public void c() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        CallWaitActivity activity = mActivity;
        // The popup handler on the next line is read only for bit 0x8 or 0x20, and it is null when
        // the activity is null.
        CallTimerViewModel viewModel = mViewModel;
        // read activity.showPopupHandler
        ClickHolder mActivityShowPopup0Handler = (dirtyFlags & 0x28L) != 0 && activity != null ? activity.getShowPopupHandler() : null;
        // Each of these three holds one LiveData value. It stays null unless its own bit, 0x10 or
        // 0x20 is set, and it is also null when the view model or that LiveData is null.
        String viewModelDurationText2;
        String viewModelMissVideoTimes6;
        String viewModelHadVideoTimes0;

        // 0x37 is the union of the three text masks, so all LiveData work is skipped when only the
        // activity changed (0x8).
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.hadVideoTimes
                LiveData viewModelMHadVideoTimes = viewModel != null ? viewModel.hadVideoTimes : null;
                // Slot 0 is the same localFieldId that l() routes to
                // onViewModelHadVideoTimesFieldId, and it is passed even when the LiveData is
                // null.
                t(0, viewModelMHadVideoTimes);
                // read viewModel.hadVideoTimes.getValue()
                viewModelHadVideoTimes0 = viewModelMHadVideoTimes != null ? (String) viewModelMHadVideoTimes.getValue() : null;
            }
            else {
                viewModelHadVideoTimes0 = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.durationText
                LiveData viewModelMDurationText = viewModel != null ? viewModel.durationText : null;
                // Slot 1 pairs with onViewModelDurationTextFieldId in l().
                t(1, viewModelMDurationText);
                // read viewModel.durationText.getValue()
                viewModelDurationText2 = viewModelMDurationText != null ? (String) viewModelMDurationText.getValue() : null;
            }
            else {
                viewModelDurationText2 = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.missVideoTimes
                LiveData viewModelMMissVideoTimes = viewModel != null ? viewModel.missVideoTimes : null;
                // Slot 2 pairs with onViewModelMissVideoTimesFieldId in l().
                t(2, viewModelMMissVideoTimes);
                // read viewModel.missVideoTimes.getValue()
                viewModelMissVideoTimes6 = viewModelMMissVideoTimes != null ? (String) viewModelMMissVideoTimes.getValue() : null;
            }
            else {
                viewModelMissVideoTimes6 = null;
            }
        }
        else {
            viewModelHadVideoTimes0 = null;
            viewModelMissVideoTimes6 = null;
            viewModelDurationText2 = null;
        }
        // The handler's clickListener is read only when the handler is non-null. The mask matches
        // the one used to read it above.
        if ((dirtyFlags & 0x28L) != 0) {
            // A null activity or a null handler passes a null listener to setOnClick.
            ViewExtensionsKt.setOnClick(previewImage, mActivityShowPopup0Handler != null ? mActivityShowPopup0Handler.clickListener : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // nameText shows missVideoTimes, timeText shows durationText and statusText shows
            // hadVideoTimes. Each text is written only when its own LiveData bit, 0x10 or 0x20 is
            // pending.
            TextBindingAdapter.setText(nameText, viewModelMissVideoTimes6);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextBindingAdapter.setText(timeText, viewModelDurationText2);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextBindingAdapter.setText(statusText, viewModelHadVideoTimes0);
        }
    }
    /**
     * Reports whether any bit is pending, including the 0x20 first-bind bit. It reads under the
     * same lock as the writers.
     */
    @Override
    public boolean g() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Routes a change on LiveData slot 0, 1 or 2 to its handler. The cast assumes a StringLiveData
     * in that slot. Any other slot returns false and flags nothing.
     */
    @Override
    public boolean l(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
            {
                return onViewModelHadVideoTimesFieldId((StringLiveData) object, fieldId);
            }
            case 1 :
            {
                return onViewModelDurationTextFieldId((StringLiveData) object, fieldId);
            }
            case 2 :
            {
                return onViewModelMissVideoTimesFieldId((StringLiveData) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Flags 0x1 only for fieldId 0 and returns true, so the next c() rewrites only statusText. Any
     * other fieldId returns false.
     */
    private boolean onViewModelHadVideoTimesFieldId(StringLiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Flags 0x2 for fieldId 0, so the next c() rewrites only timeText.
     */
    private boolean onViewModelDurationTextFieldId(StringLiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Flags 0x4 for fieldId 0, so the next c() rewrites only nameText.
     */
    private boolean onViewModelMissVideoTimesFieldId(StringLiveData value, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id. 26 goes to setActivity and 45 to setViewModel, and each
     * returns true. Other ids return false and change nothing, and an object of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean s(int index, Object object) {
        switch(index) {
            case 26:
            {
                setActivity((CallWaitActivity) object);
            }
            return true;
            case 45:
            {
                setViewModel((CallTimerViewModel) object);
            }
            return true;
        }
        return false;
    }
    /**
     * Stores the activity before flagging 0x8, so a c() that sees the bit also sees the new
     * activity. It then calls notifyPropertyChanged(26) and o().
     */
    @Override
    public void setActivity(@Nullable CallWaitActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        o();
    }
    /**
     * Flags 0x10, which falls in all three text masks, so one call re-reads hadVideoTimes,
     * durationText and missVideoTimes but does not touch the preview click.
     */
    @Override
    public void setViewModel(@Nullable CallTimerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        o();
    }
}
