/*
 * Binds the task screen to a TaskActivity and a TaskCenterViewModel: a banner pager with its
 * indicator, and a task list. The activity supplies the pager adapter and the list item binder;
 * the view model supplies the banner list, the task list and the indicator info. Bits 1 and 2 of
 * mDirtyFlags follow taskLive and bannerLive, 4 the activity, 8 the view model and 16 a full
 * refresh. executeBindings takes and clears them under the lock and re-runs only the adapter calls
 * whose masks they hit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding2.CommonConfItem;
import ui.edittext2.ListBindingAdapter;
import app.livedata.ListLiveData;
import app.viewmodel2.TaskCenterViewModel;

import com.dradalio.app.BR;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.TaskBinder;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;
import com.dradalio.app.ui.activity.main.me.TaskActivity;

import java.util.List;

public class TaskActivityBinding extends TaskBinding {
    /**
     * Slots 4 and 5 hold the banner card and the indicator, which are handed to the superclass
     * constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final View lineView;
    public final HViewPager mBanner;
    public final HRecycleView recListDatas;

    static {
        VIEW_IDS.put(R.id.banner_card, 4);
        VIEW_IDS.put(R.id.banner_indicator, 5);
    }

    public TaskActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, VIEW_IDS));
    }

    private TaskActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 equals the number of local field ids, 0 and 1, in onFieldChange.
        super(bindingComponent, root, 2, (IconPageIndicator) bindings[5], (CardView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.lineView = (View) bindings[1];
        this.lineView.setTag(null);
        this.mBanner = (HViewPager) bindings[2];
        this.mBanner.setTag(null);
        this.recListDatas = (HRecycleView) bindings[3];
        this.recListDatas.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first pass also runs the one-time view setup behind bit 16.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone hits every mask in executeBindings.
            mDirtyFlags = 16;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 26 goes to setActivity and 45 to setViewModel; other ids return false.
        if (26 == variableId) {
            setActivity((TaskActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((TaskCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(TaskActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 4 reaches the banner list and task list masks (0x1e, 0x1d) but not the indicator
            // mask 0x18.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(TaskCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 reaches every view-model mask, including the indicator info, which is not
            // observed.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is taskLive and 1 is bannerLive, the same ids used with
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTaskLive((ListLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelBannerLive((ListLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTaskLive(ListLiveData ViewModelTaskLive, int fieldId) {
        // Only BR._all marks bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBannerLive(ListLiveData ViewModelBannerLive, int fieldId) {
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
            // Zeroing under the lock lets changes made during the pass schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskActivity activity = this.activity;
        TaskCenterViewModel viewModel = this.viewModel;
        CommonConfItem activityPagerAdapterGetValue = null;
        List viewModelBannerLiveBindingGetValue = null;
        TaskBinder activityTaskBinder = null;
        List viewModelTaskLiveBindingGetValue = null;
        IconPageIndicator.PageIndicatorItem viewModelIndicatorInfoGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x1e is bits 2, 4, 8 and 16, so a banner list change also rereads the activity's
                // pager adapter, keeping both arguments of bindList current.
                if ((dirtyFlags & 0x1eL) != 0) {
                        if (activity != null) {
                            // read activity.pagerAdapter
                            activityPagerAdapterGetValue = activity.getPagerAdapter();
                        }
                        LiveData viewModelBannerLive = null;
                        if (viewModel != null) {
                            // read viewModel.bannerLive
                            viewModelBannerLive = viewModel.getBannerLive();
                        }
                        // Local id 1 here matches the bannerLive case in onFieldChange.
                        updateLiveDataRegistration(1, viewModelBannerLive);

                        if (viewModelBannerLive != null) {
                            // read viewModel.bannerLive.getValue()
                            viewModelBannerLiveBindingGetValue = (List) viewModelBannerLive.getValue();
                        }
                }
                // 0x1d is bits 1, 4, 8 and 16, so a task list change rereads both the list and the
                // activity's binder.
                if ((dirtyFlags & 0x1dL) != 0) {
                        if (activity != null) {
                            // read activity.taskBinder
                            activityTaskBinder = activity.getTaskBinder();
                        }
                        LiveData viewModelTaskLive = null;
                        if (viewModel != null) {
                            // read viewModel.taskLive
                            viewModelTaskLive = viewModel.getTaskLive();
                        }
                        updateLiveDataRegistration(0, viewModelTaskLive);

                        if (viewModelTaskLive != null) {
                            // read viewModel.taskLive.getValue()
                            viewModelTaskLiveBindingGetValue = (List) viewModelTaskLive.getValue();
                        }
                }
                // The indicator info comes from a plain getter with no registration, so it is
                // reread only when the view model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.indicatorInfo.getValue()
                    viewModelIndicatorInfoGetValue = viewModel.getIndicatorInfo();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // These three calls use fixed values and run only on a full refresh, never for later
            // field changes.
            this.lineView.setSelected(true);
            this.mBanner.setAutoScroll(true);
            ListBindingAdapter.setItemLayout(this.recListDatas, R.layout.layout_list_empty_data);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Either argument may be null when the activity or view model is unset, or when the
            // LiveData holds no value.
            ViewPagerAdapters.bindList(this.mBanner, activityPagerAdapterGetValue, viewModelBannerLiveBindingGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The indicator view is passed by its id, banner_indicator, together with the info.
            ViewPagerAdapters.bindIndicator(this.mBanner, R.id.banner_indicator, viewModelIndicatorInfoGetValue);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // The list, the binder and a null fourth argument go to setItems together, so the
            // binder used is the one read in this same pass.
            ListBindingAdapter.setItems(this.recListDatas, viewModelTaskLiveBindingGetValue, activityTaskBinder, null);
        }
    }
}
