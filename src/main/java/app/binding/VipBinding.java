/*
 * Binds the VIP screen: a view pager shows the view model's commonConfLive list through the
 * activity's benefits adapter and is linked to a page indicator configured by the activity.
 * Setters and the LiveData observer set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears them and reapplies the list and indicator as needed, turning on auto scroll
 * only on the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding2.CommonConfItem2;
import vip.VipViewModel;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.VipActivity;

import java.util.List;

public class VipBinding extends VipActivityBinding  {

    /**
     * Maps three layout view ids to slots 2 to 4 of the bindings array; slot 4 is the
     * IconPageIndicator, whose id R.id.cz is also passed to bindIndicator.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rq, 2);
        sViewsWithIds.put(R.id.lf, 3);
        sViewsWithIds.put(R.id.cz, 4);
    }
    // Bit 0: commonConfLive, 0x2: activity, 0x4: view model, 0x8: first bind
    public long mDirtyFlags = -1L;

    public VipBinding(@NonNull DataBindingComponent b, @NonNull View v) {
        // Passes a five-slot bindings array, built with sViewsWithIds, to the private constructor.
        this(b, v, ViewDataBinding.k(b, v, 5, sViewsWithIds));
    }
    private  VipBinding(DataBindingComponent b, View root, Object[] bindings) {
        super(b, root, 1
            , (IconPageIndicator) bindings[4]
            , (HViewPager) bindings[1]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[2]
            );
        this.viewPager.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.gr, this);
        synchronized(this) {
                // Only the first-bind bit 0x8 is set, and every mask in executeBindings includes
                // it, so the first pass applies everything.
                mDirtyFlags = 8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 26 goes to setActivity and 45 to setViewModel; other ids return false.
        if (26 == variableId) {
            setActivity((VipActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable VipActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is only in the all-bits mask 0xf, so the next pass reregisters
            // commonConfLive and rebinds the list but leaves the indicator alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommonConfLive((NLive) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommonConfLive(NLive ViewModelCommonConfLive, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true; other fieldIds are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipActivity activity = this.activity;
        VipViewModel viewModel = this.viewModel;
        // 0xf is every bit, so any change rebinds the list with both the current benefits adapter
        // and the current data.
        long allDirty = dirtyFlags & 0xfL;
        CommonConfItem2 activityBenefitsAdapter = null;
        List viewModelCommonConfLiveData;
        IconPageIndicator.PageIndicatorItem activityIndicatorConfig;

        if (allDirty != 0) {
                activityBenefitsAdapter = activity != null ? activity.getBenefitsAdapter() : null;
                LiveData viewModelCommonConfLive;
                if (viewModel != null) {
                    viewModelCommonConfLive = viewModel.commonConfLive;
                } else {
                    viewModelCommonConfLive = null;
                }
                // Registers slot 0 on commonConfLive, or clears it without a view model, so later
                // changes return as bit 0x1.
                updateLiveDataRegistration(0, viewModelCommonConfLive);
                viewModelCommonConfLiveData = viewModelCommonConfLive != null ? (List) viewModelCommonConfLive.getValue() : null;
                // The indicator config is read only for an activity change or the first pass
                // (0xa), the same mask that applies it below.
                activityIndicatorConfig = (dirtyFlags & 0xaL) != 0 && activity != null ? activity.getIndicatorConfig() : null;
        } else {
                activityIndicatorConfig = null;
                viewModelCommonConfLiveData = null;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            this.viewPager.setAutoScroll(true);
        }
        if (allDirty != 0) {
            ViewPagerAdapters.bindList(this.viewPager, activityBenefitsAdapter, viewModelCommonConfLiveData);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The indicator is found by R.id.cz, so it must stay the id of the slot 4 view in the
            // layout.
            ViewPagerAdapters.bindIndicator(this.viewPager, R.id.cz, activityIndicatorConfig);
        }
    }
}
