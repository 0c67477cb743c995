/*
 * Binds a pull-to-refresh list to a fragment and a view model: the fragment supplies the refresh
 * callback, load-more holder and item binder, and the view model's pointsDetails LiveData supplies
 * the rows. Setters and LiveData callbacks set dirty bits and request a rebind. executeBindings
 * reads and clears those bits under the lock, then touches only the views whose inputs changed.
 * Bit 1 is the observed list, 2 the fragment, 4 the view model and 8 the first pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import ui.edittext2.ListBindingAdapter;
import app.binding.adapter.RefreshBindingAdapter;
import app.holder.LoadMoreHolder;
import app.viewmodel2.PointsHistoryViewModel;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.PointsDetailBinder;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.me.PointsDetailsFrag;
import text2.CallbackHolder;

import java.util.List;

public class PointsDetailsBinding3 extends PointsDetailsBinding2 {
    public long dirtyFlags;

    /**
     * Kept as fields here because the superclass constructor is given no views; they come from
     * objects[0] and objects[1].
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final HRecycleView recycleView;

    public PointsDetailsBinding3(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 2, null));
    }

    private PointsDetailsBinding3(DataBindingComponent component,
                                final View root, Object[] objects) {
        super(component, root, 1);
        this.dirtyFlags = -1L;

        this.swipeRefresh = (SwipeRefreshLayout) objects[0];
        this.swipeRefresh.setTag((Object) null);
        this.recycleView = (HRecycleView) objects[1];
        this.recycleView.setTag((Object) null);

        root.setTag(R.id.dataBinding, (Object) this);
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PointsDetailsFrag page = this.fragment;
        PointsHistoryViewModel viewModel = this.viewModel;
        // Any of the four bits rebinds the list, so changedFlags gates the data reads and setItems
        // alike.
        long changedFlags = flags & 0xfL;
        CallbackHolder refreshHolder = null;
        LoadMoreHolder loadMoreHolder;
        PointsDetailBinder pointDetailBinder;
        List pointDetails;
        if (changedFlags != 0L) {
            // The refresh callback is read only when the fragment changed or on the first pass
            // (mask 0xa), the same condition under which it is applied below.
            refreshHolder = (flags & 0xaL) != 0L && page != null ? page.refreshBinder : null;
            if (page != null) {
                loadMoreHolder = page.loadMoreBinder;
                pointDetailBinder = page.getBinder();
            } else {
                pointDetailBinder = null;
                loadMoreHolder = null;
            }
            LiveData details;
            if (viewModel != null) {
                details = viewModel.pointsDetails;
            } else {
                details = null;
            }
            // Registering on every such pass replaces the earlier slot 0 registration, so
            // observation follows the current view model; a null view model leaves nothing
            // observed.
            updateLiveDataRegistration(0, details);
            pointDetails = details != null ? (List) details.getValue() : null;
        } else {
            pointDetails = null;
            pointDetailBinder = null;
            loadMoreHolder = null;
        }

        if ((flags & 0xaL) != 0L) {
            RefreshBindingAdapter.setOnRefresh(this.swipeRefresh, refreshHolder);
        }
        if ((flags & 8L) != 0L) {
            // The empty-data item layout is set once, on the first pass only.
            ListBindingAdapter.setItemLayout(this.recycleView, R.layout.layout_list_empty_data);
        }
        if (changedFlags != 0L) {
            ListBindingAdapter.setItems(this.recycleView, pointDetails, pointDetailBinder, loadMoreHolder);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.setPointsDetails((NLive) object, fieldId);
        }
        return false;
    }

    /**
     * For example, when pointsDetails publishes a new list this sets bit 1; the next pass rereads
     * the fragment's binders and the list and calls setItems, while the refresh callback and empty
     * layout stay untouched.
     */
    private boolean setPointsDetails(NLive live, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (26 == variableId) {
            this.setFragment((PointsDetailsFrag) variable);
            handled = true;
        } else if (45 == variableId) {
            this.setViewModel((PointsHistoryViewModel) variable);
            handled = true;
        }
        return handled;
    }

    @Override
    public void setFragment(PointsDetailsFrag pointsDetailsFrag) {
        this.fragment = pointsDetailsFrag;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        int propertyId = 26;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }

    /**
     * Marks bit 4, which reruns the list block so the new view model's LiveData is registered and
     * read.
     */
    @Override
    public void setViewModel(PointsHistoryViewModel pointsHistoryViewModel) {
        this.viewModel = pointsHistoryViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        int propertyId = 45;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }
}
