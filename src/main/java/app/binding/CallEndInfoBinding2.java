/*
 * Binds a CallEndInfoActivity onto a screen of four text views and one clickable view.
 * setCallEndInfo stores the activity, marks bit 0x1 dirty and requests a rebind. executeBindings
 * then takes and clears the flags under the lock, reads the gift point, duration, point and chat
 * point texts and the backHandler from the activity, and writes all five views whenever bit 0x1 or
 * the initial bit 0x2 is set. onFieldChange never reports a change, so new values inside the
 * activity are shown only after the activity is set again.
 */
package app.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.call.CallEndInfoActivity;

public class CallEndInfoBinding2 extends CallEndInfoBinding {
    /**
     * Three id-only views, read back at indices 6 to 8 in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a newly set activity and 0x2 the first full bind; the constructor replaces the
     * initial -1 with 2.
     */
    public long mDirtyFlags = -1L;
    public final TextView mDurationText;

    static {
        sViewsWithIds.put(R.id.call_end_title, 6);
        sViewsWithIds.put(R.id.call_end_image, 7);
        sViewsWithIds.put(R.id.call_end_content, 8);
    }

    public CallEndInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // The 9 is one more than the highest index, 8, that the private constructor reads from the
        // array.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 9, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on to the field constructor
    private CallEndInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[4], (ImageView) bindings[7],
                (ConstraintLayout) bindings[8], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3]);
        nameText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        mDurationText = (TextView) bindings[5];
        mDurationText.setTag(null);
        timeText.setTag(null);
        costText.setTag(null);
        summaryText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be
        // looked up again from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 makes the first executeBindings write every view even before an activity is
            // set, using null values in that case.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 26 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (26 == variableId) {
            setCallEndInfo((CallEndInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCallEndInfo(CallEndInfoActivity callEndInfo) {
        this.mCallEndInfo = callEndInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags inside one lock means a setter running during this pass
        // sets bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallEndInfoActivity callEndInfo = mCallEndInfo;
        long callEndInfoFlags = dirtyFlags & 0x3L;
        SpannableStringBuilder callEndInfoBuildGiftPointText = null;
        String callEndInfoFormatCallDuration;
        SpannableStringBuilder callEndInfoBuildPointText;
        SpannableStringBuilder callEndInfoBuildVideoPointText;
        ClickHolder callEndInfoBackHandler;
        // Values are read only when a bit is set and an activity exists; on the first bind without
        // an activity every value stays null.
        if (callEndInfoFlags != 0L && callEndInfo != null) {
            callEndInfoBackHandler = callEndInfo.backHandler;
            callEndInfoBuildGiftPointText = callEndInfo.getGiftPoint();
            callEndInfoFormatCallDuration = callEndInfo.getCallEndDuration();
            callEndInfoBuildPointText = callEndInfo.getPoint();
            callEndInfoBuildVideoPointText = callEndInfo.getChatPoint();
        } else {
            callEndInfoBackHandler = null;
            callEndInfoFormatCallDuration = null;
            callEndInfoBuildVideoPointText = null;
            callEndInfoBuildPointText = null;
        }
        if (callEndInfoFlags != 0L) {
            TextBindingAdapter.setText(this.nameText, callEndInfoBuildGiftPointText);
            // The activity's back handler listener goes on the view held in mDurationText; a null
            // handler passes a null listener.
            ViewExtensionsKt.setOnClickDebounced(this.mDurationText,
                    callEndInfoBackHandler != null ? callEndInfoBackHandler.clickListener : null);
            TextBindingAdapter.setText(this.timeText, callEndInfoFormatCallDuration);
            TextBindingAdapter.setText(this.costText, callEndInfoBuildPointText);
            TextBindingAdapter.setText(this.summaryText, callEndInfoBuildVideoPointText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was created with zero local fields, so no observable is registered to react
        // to.
        return false;
    }
}
