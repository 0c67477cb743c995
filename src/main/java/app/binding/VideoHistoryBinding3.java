/*
 * Binds a video history screen to a VideoHistoryActivity and a VideoHistoryViewModel: a history
 * list, a view pager with a scroll indicator, and a Lottie view used as a click target. Four
 * view-model values are observed in slots 0 to 3: photoCount, photoState, hasMultiplePhotos and
 * historyList. Each slot's change sets the dirty bit of the same position through onFieldChange.
 * executeBindings takes the bits under the lock, re-reads only the values whose masks match, then
 * pushes them to the indicator, the pager and the list. The activity supplies the pager adapter
 * and the click handler, so its bit 0x10 gates those steps.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.edittext2.ListBindingAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.VideoHistoryBinder;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.binding.adapter.ViewPagerAdapters;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.ui.activity.VideoHistoryActivity;
import com.dradalio.app.widgets.ViewPagerScrollIndicator;
import app.view.ViewExtensionsKt;
import app.history.media.VideoHistoryViewModel;
import app.holder.ClickHolder;
import java.util.List;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ObservableValue;
import pager.SwitcherFragmentAdapter;
import app.ui.tabs.FragmentPagerModel;
import app.functions.IndicatorBinder;

/**
 * 历史视频 {@link VideoHistoryActivity}
 */
public class VideoHistoryBinding3 extends VideoHistoryBinding2  {

    // views
    @NonNull
    public final ViewPagerScrollIndicator indicator;
    @NonNull
    public final LottieAnimationView mboundView2;

    public VideoHistoryBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, so the array holds indices 0 to 4, all read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 5, null));
    }

    private VideoHistoryBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Gives 4 observed-field slots, one for each registration and each onFieldChange case.
        // Slots 2 and 1 become the base class's viewPager and historyList.
        super(bindingComponent, root, 4
                , (HViewPager) bindings[2]
                , (HRecycleView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.indicator = (ViewPagerScrollIndicator) bindings[3];
        this.indicator.setTag(null);
        this.mboundView2 = (LottieAnimationView) bindings[4];
        this.mboundView2.setTag(null);
        this.viewPager.setTag(null);
        this.historyList.setTag(null);
        // Stores this binding on the root view under a keyed tag, so the binding can be found
        // again from the view.
        root.setTag(R.id.gr, this);
        synchronized(this) {
            // Sets only the first-bind bit 0x40. Every mask below includes it, so the first pass
            // applies everything.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    // binding methods

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one lock keeps bits set by LiveData callbacks during
        // the pass for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags=0;
        }
        // activity
        VideoHistoryActivity activity = this.videoHistoryActivity2;
        // viewModel
        VideoHistoryViewModel viewModel = this.videoHistoryViewModel;
        // 0x72 means photoState, the activity, the view model or the first bind. The pager needs
        // both the activity's adapter and the view model's page state, so a change on either side
        // rebinds it.
        long pagerDirty = dirtyFlags & 0x72L;
        // activity.historyAdapter.getValue()
        SwitcherFragmentAdapter activityHistoryAdapter;
        // activity.historyClickHandler
        ClickHolder activityHistoryClickHandler;
        if (pagerDirty != 0) {
            activityHistoryAdapter = activity != null ? activity.getHistoryAdapter() : null;
            // The handler is read only under 0x50, the activity bit or the first bind. A
            // photoState change alone leaves it null, but then the click step's own 0x50 test
            // skips it as well.
            activityHistoryClickHandler = (dirtyFlags & 0x50L) != 0 && activity != null ? activity.historyClickHandler : null;
        } else {
            activityHistoryClickHandler = null;
            activityHistoryAdapter = null;
        }
        Integer androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoCount;
        FragmentPagerModel viewModelPhotoStateValue;
        int deleteVisibility;
        VideoHistoryBinder viewModelHistoryBinder;
        List viewModelHistoryListValue;

        // 0x7f covers every bit that any apply step tests. When it is clear, the defaults in the
        // else branch are never pushed.
        if ((dirtyFlags &0x7fL) != 0 ) {

                if ((dirtyFlags &0x61L) != 0 ) {
                        LiveData viewModelPhotoCount;
                        if (viewModel != null) {
                                // read viewModel.photoCount
                                viewModelPhotoCount = viewModel.photoCount;
                        } else {
                                viewModelPhotoCount = null;
                        }
                        // Registering slot 0 replaces any photoCount observed earlier, and a null
                        // unregisters it.
                        updateLiveDataRegistration(0, viewModelPhotoCount);
                        // read viewModel.photoCount.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoCount = (viewModelPhotoCount != null) ? (Integer) viewModelPhotoCount.getValue() : null;
                } else {
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoCount = null;
                }
                if (pagerDirty != 0 ) {
                        LiveData viewModelPhotoState;
                        if (viewModel != null) {
                                // read viewModel.photoState
                                viewModelPhotoState = viewModel.photoState;
                        } else {
                                viewModelPhotoState = null;
                        }
                        // Slot 1 must match case 1, which casts to ObservableValue.
                        updateLiveDataRegistration(1, viewModelPhotoState);
                        // read viewModel.photoState.getValue()
                        viewModelPhotoStateValue = (viewModelPhotoState != null) ? (FragmentPagerModel) viewModelPhotoState.getValue() : null;
                } else {
                        viewModelPhotoStateValue = null;
                }
                long hasMultiplePhotosDirty = dirtyFlags & 0x64L;
                // 0x64 means the first bind, a new view model, or a hasMultiplePhotos change.
                if (hasMultiplePhotosDirty != 0 ) {
                        LiveData viewModelHasMultiplePhotos;
                        if ((viewModel != null)) {

                                // read viewModel.hasMultiplePhotos
                                viewModelHasMultiplePhotos = viewModel.hasMultiplePhotos;
                        } else {
                                viewModelHasMultiplePhotos = null;
                        }
                        // A null LiveData or a null value unboxes to false below. For example,
                        // false hides the indicator with GONE, and true shows it.
                        updateLiveDataRegistration(2, viewModelHasMultiplePhotos);

                        // read safeUnbox(viewModel.hasMultiplePhotos.getValue())
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiplePhotos = ViewDataBinding.safeUnbox((viewModelHasMultiplePhotos != null) ? (Boolean) viewModelHasMultiplePhotos.getValue() : null);


                        if(hasMultiplePhotosDirty != 0) {
                                if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiplePhotos) {
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x80L;
                                }
                        }

                        // read safeUnbox(viewModel.hasMultiplePhotos.getValue()) ? View.VISIBLE : View.GONE
                        deleteVisibility = (androidxDatabindingViewDataBindingSafeUnboxViewModelHasMultiplePhotos) ? View.VISIBLE : View.GONE;
                } else {
                        // This VISIBLE is never applied, because the indicator's visibility step
                        // uses the same 0x64 mask.
                        deleteVisibility = View.VISIBLE;
                }
                if ((dirtyFlags &0x68L) != 0 ) {
                        LiveData viewModelHistoryList;
                        if ((viewModel != null)) {

                                // read viewModel.historyList
                                viewModelHistoryList = viewModel.historyList;
                                // read viewModel.historyBinder
                                viewModelHistoryBinder = viewModel.historyBinder;
                        } else {
                                viewModelHistoryBinder = null;
                                viewModelHistoryList = null;
                        }
                        // Only historyList is observed. historyBinder is read plainly, so a new
                        // binder is picked up only when bit 0x8, the view-model bit or the first
                        // bind is set.
                        updateLiveDataRegistration(3, viewModelHistoryList);
                        // read viewModel.historyList.getValue()
                        viewModelHistoryListValue = viewModelHistoryList != null ? (List) viewModelHistoryList.getValue() : null;
                } else {
                        viewModelHistoryBinder = null;
                        viewModelHistoryListValue = null;
                }
        } else {
                // None of these defaults reach a view, since every apply mask lies within 0x7f.
                viewModelHistoryBinder = null;
                androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoCount = null;
                viewModelPhotoStateValue = null;
                viewModelHistoryListValue = null;
                deleteVisibility = View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags &0x64L) != 0 ) {
            // visibility := VISIBLE| GONE
            this.indicator.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags &0x61L) != 0 ) {
            // Runs on a photoCount change, a new view model or the first bind. The count is passed
            // boxed and may be null.
            IndicatorBinder.bind(this.indicator, androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoCount, null, R.id.a00, null);
        }
        // Needs both the 0x50 bits and a non-null handler. With no activity the Lottie view's
        // listener is not touched.
        if ((dirtyFlags &0x50L) != 0 && activityHistoryClickHandler != null) {
            // activity.historyClickHandler
            ViewExtensionsKt.setOnClickDebounced(this.mboundView2, activityHistoryClickHandler.clickListener);
        }
        // Pairs the activity's adapter with the current page model from photoState. Either one may
        // be null.
        if ((dirtyFlags &0x72L) != 0 ) {
            // activity.historyAdapter.getValue()
            ViewPagerAdapters.bindAdapter(this.viewPager, activityHistoryAdapter, viewModelPhotoStateValue, null);
        }
        if ((dirtyFlags &0x68L) != 0 ) {
            // The list and its binder come from the same 0x68 read, so the list is always set with
            // the binder read in the same pass.
            ListBindingAdapter.setItems(this.historyList, viewModelHistoryListValue, viewModelHistoryBinder, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those given to updateLiveDataRegistration. A slot outside 0 to 3
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhotoCount((IntLiveData) object, fieldId);
            case 1:
                return onChangeViewModelPhotoState((ObservableValue) object, fieldId);
            case 2:
                return onChangeViewModelHasMultiplePhotos((BooleanLiveData) object, fieldId);
            case 3:
                return onChangeViewModelHistoryList((NLive) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true. Any other field id is ignored. The three
     * handlers below follow the same rule for bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelPhotoCount(IntLiveData ViewModelPhotoCount, int fieldId) {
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
     * Bit 0x2 falls in 0x72, so a page-state change rebinds the pager adapter.
     */
    private boolean onChangeViewModelPhotoState(ObservableValue ViewModelPhotoState, int fieldId) {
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
     * Bit 0x4 falls only in 0x64, the indicator visibility step.
     */
    private boolean onChangeViewModelHasMultiplePhotos(BooleanLiveData ViewModelHasMultiplePhotos, int fieldId) {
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
     * Bit 0x8 falls only in 0x68, the list items step.
     */
    private boolean onChangeViewModelHistoryList(NLive ViewModelHistoryList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Id 26 goes to the activity and id 45 to the view model. Any other id returns false.
        switch(variableId) {
            case 26 :
                setActivity((VideoHistoryActivity) variable);
                return true;
            case 45 :
                setViewModel((VideoHistoryViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable VideoHistoryActivity activity) {
        this.videoHistoryActivity2 = activity;
        synchronized(this) {
            // Bit 0x10 lies in 0x72 and 0x50, so a new activity rebinds the pager adapter and the
            // click handler.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable VideoHistoryViewModel viewModel) {
        this.videoHistoryViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 lies in 0x61, 0x72, 0x64 and 0x68, so a new view model re-registers all
            // four observed values and rebinds the pager.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
    // dirty flag
    public  long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
