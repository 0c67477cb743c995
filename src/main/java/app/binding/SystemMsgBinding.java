/*
 * Binds the system message screen: a recycler view shows the view model's list LiveData and a
 * swipe refresh layout calls the activity's loader. Setters and the list observer set bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears them and applies only the
 * affected parts. On the first pass where the view model has binders, an ItemListAdapter is
 * created with them; after that each list change hands a copy of the items to the installed
 * adapter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.RefreshBindingAdapter;
import ui.edittext2.ListBindingAdapter;
import app.chat.session.SystemMsgViewModel;
import app.list.adapter.ItemListAdapter;
import app.livedata.ListLiveData;
import text2.CallbackHolder;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.SysChatBinder;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgBinding extends SystemMsgActivityBinding  {

    // Bit 0: view model list, 0x2: activity, 0x4: view model, 0x8: first bind
    public long mDirtyFlags = -1L;

    public SystemMsgBinding(@NonNull DataBindingComponent b, @NonNull View v) {
        // The bindings array has three slots and no id map: root layout, refresh layout and
        // recycler view.
        this(b, v, ViewDataBinding.k(b, v, 3, null));
    }
    private  SystemMsgBinding(DataBindingComponent b, View root, Object[] bindings) {
        super(b, root, 1
            , (HRecycleView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.recyclerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.gr, this);
        // Starts with only the first-bind bit 0x8, which is in every mask, so the first pass
        // applies everything.
        synchronized(this) {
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
        // Variable id 26 goes to setActivity and 45 to setViewModel; other ids return false.
        boolean variableSet = true;
        if (26 == variableId) {
            setActivity((SystemMsgActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((SystemMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable SystemMsgActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x2 is in mask 0xa, so the next pass reapplies the refresh listener from the new
            // activity.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SystemMsgViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0xd, so the next pass reregisters slot 0 on the new view model's
            // list and reapplies its items.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((ListLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true; other fieldIds are ignored.
     */
    private boolean onChangeViewModelList(ListLiveData ViewModelList, int fieldId) {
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
        SystemMsgActivity activity = this.activity;
        SystemMsgViewModel viewModel = this.viewModel;
        // 0xa means activity or first bind; 0xd means list, view model or first bind.
        long activityDirty = dirtyFlags & 0xaL;
        List listItems = null;
        // The loader is read only when 0xa is set and is null without an activity, in which case a
        // null loader is passed to the refresh layout.
        CallbackHolder activityLoader = activityDirty != 0 && activity != null ? activity.loader : null;
        long listDirty = dirtyFlags & 0xdL;
        List<SysChatBinder> viewModelBinders;

        if (listDirty != 0) {
                LiveData viewModelList;
                if (viewModel != null) {
                    viewModelList = viewModel.list;
                    viewModelBinders = viewModel.binders;
                } else {
                    viewModelBinders = null;
                    viewModelList = null;
                }
                // Registers slot 0 on the current list, or clears it when there is no view model,
                // so later list changes return as bit 0x1.
                updateLiveDataRegistration(0, viewModelList);

                if (viewModelList != null) {
                    listItems = (List) viewModelList.getValue();
                }
        } else {
                viewModelBinders = null;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            ListBindingAdapter.setItemLayout(this.recyclerView, R.layout.layout_list_empty_data);
        }
        if (listDirty != 0) {
            HRecycleView recyclerView = this.recyclerView;
            // first bind creates the adapter from the view model's binders
            if (recyclerView.getAdapter() == null && viewModelBinders != null) {
                ItemListAdapter newAdapter = new ItemListAdapter();
                // Binders are copied only when the adapter is created, so a later view model does
                // not replace them. Without binders the adapter waits for a pass that has them.
                newAdapter.binders.addAll(viewModelBinders);
                recyclerView.setAdapters(newAdapter);
            }
            // The adapter comes from recyclerView.listAdapter; when that is null, for example
            // before any binders were available, the list is not applied on this pass.
            ItemListAdapter adapter = recyclerView.listAdapter;
            if (adapter != null) {
                List oldItems = adapter.items;
                List newItems;
                if (listItems != null) {
                    // Storing a copy means adding or removing elements in the LiveData's list
                    // later does not change adapter.items; updateItems still receives the previous
                    // items, the original new list and the adapter's compareMode. A null list
                    // stays null.
                    ArrayList copy = new ArrayList<>();
                    newItems = copy;
                    copy.addAll(listItems);
                } else {
                    newItems = listItems;
                }
                adapter.items = newItems;
                adapter.updateItems(oldItems, listItems, adapter.compareMode);
            }
        }
        if (activityDirty != 0) {
            RefreshBindingAdapter.setOnRefresh(this.refreshLayout, activityLoader);
        }
    }
}
