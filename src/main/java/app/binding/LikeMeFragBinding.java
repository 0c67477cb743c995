/*
 * Binds a list screen to its fragment and view model. The fragment supplies the refresh handler,
 * layout manager factory and load-more holder. The view model supplies an observed user list and
 * an item binder. Setters and the list observer only set bits in dirtyFlags; c() takes and clears
 * those bits under the lock and re-applies just the view properties whose bits are set.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.holder.LoadMoreHolder;
import app.list.LayoutManagerFactory;
import app.livedata.ListLiveData;
import app.viewmodel2.LikeMeViewModel;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.LikeMeBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.match.LikeMeFrag;
import text2.CallbackHolder;
import ui.edittext2.ListBindingAdapter;
import app.binding.adapter.RefreshBindingAdapter;

import java.util.List;

public class LikeMeFragBinding extends LikeMeBinding {

    // Bit 0: user list, 1: fragment, 2: view model, 3: first bind
    public long dirtyFlags;
    public final SwipeRefreshLayout recycleView;

    public LikeMeFragBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3, null));
    }

    private LikeMeFragBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the 3-slot view array from k is the root ConstraintLayout, slot 1 the
        // SwipeRefreshLayout, and slot 2 the HRecycleView given to the superclass along with 1,
        // matching the single LiveData slot l handles.
        super(bindingComponent, root, 1, (HRecycleView) bindings[2]);
        dirtyFlags = -1;
        this.listView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recycleView = (SwipeRefreshLayout) bindings[1];
        this.recycleView.setTag(null);
        root.setTag(R.id.gr, this);
        synchronized (this) {
            // Only the first-bind bit is set, but 8 lies inside the 10 and 15 masks in c(), so the
            // first pass applies every binding, not just the empty-data layout.
            this.dirtyFlags = 8L;
        }
        this.o();
    }

    @Override
    public boolean l(int localFieldId, Object observable, int fieldId) {
        // The slot number is the one passed to updateLiveDataRegistration; slot 0 is the user
        // list, and any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserList((ListLiveData) observable, fieldId);
        }
        return false;
    }

    @Override
    public boolean s(int variable, Object variable_) {
        // Variable id 26 carries the fragment and 45 the view model; any other id returns false so
        // the caller knows it was not consumed.
        boolean variableSet = true;
        if (26 == variable) {
            setFragment((LikeMeFrag) variable_);
        }
        else if (45 == variable) {
            setViewModel((LikeMeViewModel) variable_);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final LikeMeFrag fragmentFragment = this.fragment;
        LikeMeViewModel viewModel = this.likedMolderViewModel2;
        // Mask 15 covers all four bits, so any change re-reads the list, binder and load-more
        // holder. Example: a list update alone gives flags 1, so j is 1 while 1 & 10 is 0, and the
        // layout manager and refresh handler are not touched.
        final long j = dirtyFlags & 15L;
        CallbackHolder refreshHandler = null;
        List listData = null;
        LoadMoreHolder loadMoreHolder = null;
        LikeMeBinder likeBinder = null;
        LayoutManagerFactory layoutManagerFactory = null;
        if (j != 0) {
            // These two are read only when the fragment changed or on first bind (bits 1 and 3);
            // otherwise they stay null, and the block that applies them tests the same mask, so a
            // null is never applied.
            if ((dirtyFlags & 10L) != 0 && fragmentFragment != null) {
                refreshHandler = fragmentFragment.refreshHandler;
                layoutManagerFactory = (LayoutManagerFactory) fragmentFragment.layoutManagerLazy.getValue();
            }
            // read fragment.loadMoreHandler
            loadMoreHolder = fragmentFragment != null ? fragmentFragment.loadMoreHandler : null;
            // read viewModel.userList.getValue
            final ListLiveData _liveQUserList = viewModel != null ? viewModel.userList : null;
            // read viewModel.likeBinder
            likeBinder = viewModel != null ? viewModel.likeBinder : null;
            // Registers the current list under slot 0 so its changes reach l as case 0; doing this
            // on each pass ties the registration to the list of whichever view model is set now.
            this.updateLiveDataRegistration(0, _liveQUserList);
            listData = _liveQUserList != null ? (List) _liveQUserList.getValue() : null;

        }
        if ((dirtyFlags & 8L) != 0) {
            // The empty-data item layout is a fixed resource, so it is applied on the first bind
            // only.
            ListBindingAdapter.setItemLayout(this.listView, R.layout.layout_list_empty_data);
        }
        if ((dirtyFlags & 10L) != 0) {

            ListBindingAdapter.setLayoutManager(this.listView, layoutManagerFactory);
            RefreshBindingAdapter.setOnRefresh(this.recycleView, refreshHandler);
        }
        if (j != 0) {

            // List, binder and load-more holder are passed together, so the adapter gets all three
            // after any change.
            ListBindingAdapter.setItems(this.listView, listData, likeBinder, loadMoreHolder);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setFragment(LikeMeFrag getFragment) {
        this.fragment = getFragment;
        synchronized (this) {
            // The bit is set after the field is stored and before o() is called, so the next c()
            // sees both the new fragment and its bit.
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(26);
        super.o();
    }

    @Override
    public void setViewModel(LikeMeViewModel getViewModel) {
        this.likedMolderViewModel2 = getViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(45);
        super.o();
    }

    private boolean onChangeViewModelUserList(ListLiveData viewModelUserList, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true; other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
