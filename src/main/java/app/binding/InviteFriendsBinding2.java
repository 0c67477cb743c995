/*
 * Fills the invite-friends screen from an InviteFriendsActivity and a ProfitRuleViewModel. Setting
 * either variable, or a change in one of the view model's two LiveData sources, ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those flags under the
 * lock and updates only the views whose inputs the set bits cover. The activity supplies click
 * actions for three text views, the profit-point LiveData supplies the invite code and today's and
 * total points, and the rule LiveData supplies the rule text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.holder.ClickHolder;
import app.livedata.StringLiveData;
import app.view.ViewExtensionsKt;
import app.viewmodel2.ProfitRuleViewModel;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.PointInfo;
import com.dradalio.app.model.main.me.ProfitPoint;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivity;
import app.binding.adapter.TextBindingAdapter;

public class InviteFriendsBinding2 extends InviteFriendsBinding {

    /**
     * Maps five layout ids to slots 12 to 16 of the bindings array; the constructor casts those
     * slots to TextView for the superclass arguments.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.fj, 12);
        viewIdMap.put(R.id.a1q, 13);
        viewIdMap.put(R.id.a7z, 14);
        viewIdMap.put(R.id.a88, 15);
        viewIdMap.put(R.id.a2r, 16);
    }
    /**
     * The -1 (all bits set) lasts only until the constructor replaces it with 0x10, the first-pass
     * bit.
     */
    public long mDirtyFlags = -1;
    public final TextView countView;
    public final TextView levelName;
    public final TextView inviteCodeView;
    public final TextView rewardView;
    public final TextView recordView;

    public InviteFriendsBinding2(DataBindingComponent bindingComponent, View root) {
        // 17 matches the highest slot the private constructor reads, 16, plus one.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 17, viewIdMap));
    }

    private InviteFriendsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
              , (View) bindings[1]
              , (TextView) bindings[12]
              , (View) bindings[4]
              , (TextView) bindings[13]
              , (View) bindings[8]
              , (TextView) bindings[16]
              , (TextView) bindings[9]
              , (TextView) bindings[6]
              , (TextView) bindings[14]
              , (TextView) bindings[7]
              , (TextView) bindings[15]
            );
        this.shareView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.countView = (TextView) bindings[10];
        this.countView.setTag(null);
        this.levelName = (TextView) bindings[11];
        this.levelName.setTag(null);
        this.inviteCodeView = (TextView) bindings[2];
        this.inviteCodeView.setTag(null);
        this.rewardView = (TextView) bindings[3];
        this.rewardView.setTag(null);
        this.recordView = (TextView) bindings[5];
        this.recordView.setTag(null);
        this.copyView.setTag(null);
        root.setTag(R.id.gr, this);
        // Only the first-pass bit 0x10 is set, and every mask tested in executeBindings (0x14,
        // 0x1b, 0x19, 0x1a, 0x10) includes it, so the first pass runs every branch.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings instead of running it now, so variables set right after
        // construction can be picked up by the same first pass.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the same lock the setters use means a bit set while bindings
        // run survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InviteFriendsActivity androidInviteActivity = mActivity;
        ProfitRuleViewModel viewModel = mViewModel;
        // Nonzero when the activity was set (0x4) or on the first pass (0x10).
        long activityFlags = 0x14L & dirtyFlags;
        ClickHolder copy;
        ClickHolder rewardClick;
        ClickHolder recordClick;
        ClickHolder levelClick;
        // Without an activity the click holders stay null.
        if (activityFlags != 0 && androidInviteActivity != null) {
            // All three actions are read again whenever the activity bit is set, so replacing the
            // activity rebinds every click listener.
            copy = androidInviteActivity.getCopyCodeAction();
            rewardClick = androidInviteActivity.getRedeemAction();
            recordClick = androidInviteActivity.getPointsDetailsAction();
        } else {
            levelClick = null;
            copy = null;
            rewardClick = null;
            recordClick = null;
        }
        String hasInviteFriendsInfoPointInfoTotalPoint;
        String hasInviteFriendsRuleLevelsValue;
        String hasInviteFriendsInfoInviteCode;
        String hasInviteFriendsInfoPointInfoTodayPoint;

        // 0x1b is 0x1|0x2|0x8|0x10: either LiveData changed, the view model was replaced, or this
        // is the first pass; a change of the activity alone (0x4) skips all LiveData work.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 covers a profit-point change, a new view model or the first pass. Example:
            // setViewModel sets 0x8, which is in both 0x19 and 0x1a, so both LiveData sources of
            // the new model are read and re-registered.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData hasInviteFriendsInfo = viewModel != null ? viewModel.getProfitPointLive() : null;
                // Slot 0 routes later changes of this LiveData to onFieldChange with localFieldId
                // 0, which sets 0x1; registering null when there is no view model drops the
                // earlier observation.
                updateLiveDataRegistration(0, hasInviteFriendsInfo);

                // The value is read at bind time; a null ProfitPoint leaves the invite code and
                // both point texts null.
                ProfitPoint profitPoint = hasInviteFriendsInfo != null ? (ProfitPoint) hasInviteFriendsInfo.getValue() : null;

                PointInfo hasInviteFriendsInfoPointInfo;
                if (profitPoint != null) {
                    hasInviteFriendsInfoInviteCode = profitPoint.getInviteCode();
                    hasInviteFriendsInfoPointInfo = profitPoint.getPointInfo();
                } else {
                    hasInviteFriendsInfoPointInfo = null;
                    hasInviteFriendsInfoInviteCode = null;
                }
                // Missing point info nulls only the two point texts; the invite code read from
                // profitPoint is kept.
                if (hasInviteFriendsInfoPointInfo != null) {
                    hasInviteFriendsInfoPointInfoTodayPoint = hasInviteFriendsInfoPointInfo.getTodayPoint();
                    hasInviteFriendsInfoPointInfoTotalPoint = hasInviteFriendsInfoPointInfo.getTotalPoint();
                } else {
                    hasInviteFriendsInfoPointInfoTotalPoint = null;
                    hasInviteFriendsInfoPointInfoTodayPoint = null;
                }
            } else {
                hasInviteFriendsInfoInviteCode = null;
                hasInviteFriendsInfoPointInfoTotalPoint = null;
                hasInviteFriendsInfoPointInfoTodayPoint = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData hasInviteFriendsRuleLevels = viewModel != null ? viewModel.getProfitRuleLive() : null;
                // Slot 1 routes changes of the rule LiveData to onFieldChange with localFieldId 1,
                // which sets 0x2.
                updateLiveDataRegistration(1, hasInviteFriendsRuleLevels);
                hasInviteFriendsRuleLevelsValue = hasInviteFriendsRuleLevels != null ? (String) hasInviteFriendsRuleLevels.getValue() : null;
            } else {
                hasInviteFriendsRuleLevelsValue = null;
            }
        } else {
            hasInviteFriendsInfoPointInfoTotalPoint = null;
            hasInviteFriendsInfoInviteCode = null;
            hasInviteFriendsInfoPointInfoTodayPoint = null;
            hasInviteFriendsRuleLevelsValue = null;
        }
        // initial state of the selectable views
        if ((dirtyFlags & 0x10L) != 0) {
            this.shareView.setSelected(false);
            this.copyView.setSelected(false);
        }
        // Listeners are replaced only on the activity or first-pass bit; a missing action passes
        // null to setOnClickDebounced.
        if (activityFlags != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.countView, copy != null ? copy.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.rewardView, rewardClick != null ? rewardClick.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced(this.recordView, recordClick != null ? recordClick.clickListener : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Uses the same 0x19 mask as the block that computed these strings, so the texts are
            // set only from values read in this pass.
            TextBindingAdapter.setText(this.inviteCodeView, hasInviteFriendsInfoInviteCode);
            TextBindingAdapter.setText(this.todayPointView, hasInviteFriendsInfoPointInfoTodayPoint);
            TextBindingAdapter.setText(this.totalPointView, hasInviteFriendsInfoPointInfoTotalPoint);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Same pairing with the 0x1a mask for the rule text.
            TextBindingAdapter.setText(this.ruleLevelView, hasInviteFriendsRuleLevelsValue);
        }
    }

    /**
     * True while any bit, including the not yet processed first-pass 0x10, waits for
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the registration slot: 0 is cast to NLive, 1 to StringLiveData; any other
     * slot returns false.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHasInviteFriendsInfo((NLive) object, fieldId);
            case 1 :
                return onChangeHasInviteFriendsRuleLevels((StringLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHasInviteFriendsInfo(NLive hasInviteFriendsInfo, int fieldId) {
        // Only fieldId 0 marks the binding dirty; returning true tells ViewDataBinding to request
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasInviteFriendsRuleLevels(StringLiveData hasInviteFriendsRuleLevels, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids 26 and 45 go through the setters so the dirty bit and rebind happen; any other id
     * returns false and the value is ignored.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (26 == variableId) {
            setActivity((InviteFriendsActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((ProfitRuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(InviteFriendsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProfitRuleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.hasInviteFriendsInfo
        flag 1 (0x2L): viewModel.hasInviteFriendsRuleLevels
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
