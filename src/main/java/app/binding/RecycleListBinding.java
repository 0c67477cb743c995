/*
 * Binds a message list page. A MessageFragment in userInfo supplies click, refresh and load-more
 * holders. An IMViewModel in pageModel supplies two boolean LiveData flags, the row binders and a
 * LiveData list of items. The three LiveData are observed in slots 0, 1 and 2, and their changes
 * arrive through onFieldChange as bits 1, 2 and 4; setUserInfo and setPageModel set bits 8 and 16,
 * and the constructor sets 32. executeBindings builds the list adapter once, then on relevant
 * passes copies the current items into it and updates the container and card visibilities.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.analytics.MessageFragment;
import app.holder.ClickHolder;
import app.holder.LoadMoreHolder;
import app.list.adapter.ItemListAdapter;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.view.ViewExtensionsKt;
import app.viewmodel2.IMViewModel;
import text2.CallbackHolder;
import app.binding.adapter.RefreshBindingAdapter;
import ui.edittext2.ListBindingAdapter;

public class RecycleListBinding extends ListPageBinding {

    public long dirtyFlags = -1L;

    public final SwipeRefreshLayout refreshLayout;

    public static final SparseIntArray viewIds;

    public RecycleListBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 10 views, four of them found by id through viewIds, and passes them to the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, viewIds));
    }

    private RecycleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3, (ConstraintLayout)bindings[1], (HRecycleView)bindings[4], (ImageView)bindings[8], (ImageView)bindings[9], (ImageView)bindings[2], (TextView)bindings[7], (TextView)bindings[6], (CardView)bindings[5]);
        this.container.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.imageView.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        this.refreshLayout.setTag((Object)null);
        this.cardView.setTag((Object)null);
        root.setTag(R.id.gr, this);
        synchronized(this){
            // 32 falls inside every mask tested in executeBindings, so the first pass registers
            // the LiveData, sets the empty layout and wires all listeners.
            this.dirtyFlags = 32L;
        }

        this.requestRebind();

    }

    public void executeBindings() {
        long dirty;
        // Bits are taken and cleared under the lock, so changes made during the pass lead to a new
        // pass.
        synchronized(this){
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MessageFragment userInfo = this.userInfo;
        IMViewModel pageModel = this.pageModel;
        CallbackHolder refreshAction;
        ClickHolder overlayCloseAction;
        ClickHolder overlayClickAction;
        ClickHolder videoMatchAction;
        LoadMoreHolder loadMoreAction;
        // 60 is bits 4, 8, 16 and 32. The click and refresh holders are read only for bit 8 or 32
        // (mask 40), while loadMoreAction is read for any of the four.
        if ((dirty & 60L) != 0L) {
            if ((dirty & 40L) != 0L && userInfo != null) {
                refreshAction = userInfo.refreshAction;
                overlayCloseAction = userInfo.overlayCloseAction;
                overlayClickAction = userInfo.overlayClickAction;
                videoMatchAction = userInfo.videoMatchAction;
            } else {
                refreshAction = null;
                overlayCloseAction = null;
                overlayClickAction = null;
                videoMatchAction = null;
            }

            if (userInfo != null) {
                loadMoreAction = userInfo.loadMoreAction;
            } else {
                loadMoreAction = null;
            }
        } else {
            loadMoreAction = null;
            refreshAction = null;
            overlayCloseAction = null;
            overlayClickAction = null;
            videoMatchAction = null;
        }

        List binders;
        int onlineVisibility;
        List items;
        int sessionVisibility;
        // 63 covers every bit, so this block runs on any change.
        if ((dirty & 63L) != 0L) {
            // 49 is bits 1, 16 and 32: the session flag changed, a new page model was set, or this
            // is the first bind.
            long sessionDirty = dirty & 49L;
            if (sessionDirty != 0L) {
                LiveData<Boolean> sessionFlag;
                if (pageModel != null) {
                    sessionFlag = pageModel.sessionFlag;
                } else {
                    sessionFlag = null;
                }

                // Moves observation slot 0 to the current flag, dropping the old one when the page
                // model changes; a null flag leaves the slot unobserved.
                this.updateLiveDataRegistration(0, sessionFlag);
                // A null model, flag or value unboxes to false and hides the container; for
                // example, a fresh model whose flag holds no value gives GONE.
                boolean sessionOn = ViewDataBinding.safeUnbox(sessionFlag != null ? sessionFlag.getValue() : null);
                if (sessionDirty != 0L) {
                    if (sessionOn) {
                        dirty |= 512L;
                    } else {
                        dirty |= 256L;
                    }
                }

                if (!sessionOn) {
                    sessionVisibility = View.GONE;
                } else {
                    sessionVisibility = View.VISIBLE;
                }
            } else {
                sessionVisibility = View.VISIBLE;
            }

            // 50 is bits 2, 16 and 32; the online flag drives cardView visibility the same way.
            long onlineDirty = dirty & 50L;
            if (onlineDirty != 0L) {
                LiveData<Boolean> onlineFlag;
                if (pageModel != null) {
                    onlineFlag = pageModel.onlineFlag;
                } else {
                    onlineFlag = null;
                }

                this.updateLiveDataRegistration(1, onlineFlag);
                boolean onlineOn = ViewDataBinding.safeUnbox(onlineFlag != null ? onlineFlag.getValue() : null);
                if (onlineDirty != 0L) {
                    if (onlineOn) {
                        dirty |= 128L;
                    } else {
                        dirty |= 64L;
                    }
                }

                if (!onlineOn) {
                    onlineVisibility = View.GONE;
                } else {
                    onlineVisibility = View.VISIBLE;
                }
            } else {
                onlineVisibility = View.VISIBLE;
            }

            // A new page model, an emptyState change or the first bind re-reads the binders and
            // the item list.
            if ((dirty & 60L) != 0L) {
                LiveData emptyState;
                if (pageModel != null) {
                    binders = pageModel.binders;
                    emptyState = pageModel.emptyState;
                } else {
                    binders = null;
                    emptyState = null;
                }

                this.updateLiveDataRegistration(2, emptyState);
                if (emptyState != null) {
                    // The LiveData value is taken as the item list, and it can be null.
                    items = (List) emptyState.getValue();
                } else {
                    items = null;
                }
            } else {
                binders = null;
                items = null;
            }
        } else {
            binders = null;
            items = null;
            onlineVisibility = View.VISIBLE;
            sessionVisibility = View.VISIBLE;
        }

        if ((dirty & 40L) != 0L) {
            // container gets overlayCloseAction, imageView gets videoMatchAction and cardView gets
            // overlayClickAction; each gets a null listener when userInfo is absent.
            ViewExtensionsKt.setOnClickDebounced((View)this.container, overlayCloseAction != null ? overlayCloseAction.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced((View)this.imageView, videoMatchAction != null ? videoMatchAction.clickListener : null);
            // refreshLayout gets the refresh callback holder.
            RefreshBindingAdapter.setOnRefresh(this.refreshLayout, refreshAction);
            ViewExtensionsKt.setOnClickDebounced((View)this.cardView, overlayClickAction != null ? overlayClickAction.clickListener : null);
        }

        if ((dirty & 49L) != 0L) {
            this.container.setVisibility(sessionVisibility);
        }

        if ((dirty & 32L) != 0L) {
            // The empty-data layout is set only on the first bind.
            ListBindingAdapter.setItemLayout(this.recyclerView, R.layout.layout_list_empty_data);
        }

        if ((dirty & 60L) != 0L) {
            HRecycleView recyclerView = this.recyclerView;
            // The adapter is created only while the view has none and binders exist. Once it is
            // set, later passes keep it, so a new binders list or loadMoreAction does not reach an
            // existing adapter.
            if (recyclerView.getAdapter() == null && binders != null) {
                ItemListAdapter adapter = new ItemListAdapter();
                adapter.binders.addAll(binders);
                recyclerView.setAdapters(adapter);
                if (loadMoreAction != null) {
                    // Load-more is wired only together with a newly created adapter.
                    recyclerView.setOnLoadMoreListener(new ListBindingAdapter.LoadMoreListener(recyclerView, loadMoreAction));
                }
            }

            ItemListAdapter listAdapter = recyclerView.listAdapter;
            if (listAdapter != null) {
                List oldItems = listAdapter.items;
                List newItems;
                if (items != null) {
                    // The adapter gets its own copy of the list, so later changes to the
                    // LiveData's list object do not alter its items until another pass; a null
                    // value passes through as null.
                    ArrayList copy = new ArrayList<>();
                    newItems = copy;
                    copy.addAll(items);
                } else {
                    newItems = items;
                }

                listAdapter.items = newItems;
                // updateItems receives the previous list, the uncopied new list and the adapter's
                // compareMode.
                listAdapter.updateItems(oldItems, items, listAdapter.compareMode);
            }
        }

        if ((dirty & 50L) != 0L) {
            this.cardView.setVisibility(onlineVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = true;
        boolean result = false;
        BooleanLiveData flag;
        // Slots 0 and 1 are the boolean flags and slot 2 is the list. Field id 0 sets bit 1, 2 or
        // 4 respectively; anything else returns false, so no rebind follows.
        switch(localFieldId) {
            case 0:
                flag = (BooleanLiveData)object;
                if (fieldId == 0) {
                    synchronized(this){
                        this.dirtyFlags |= 1L;
                    }
                    result = changed;
                    return result;
                } else {
                    return result;
                }

            case 1:
                flag = (BooleanLiveData)object;
                if (fieldId == 0) {
                    synchronized(this){
                        this.dirtyFlags |= 2L;
                    }
                    result = changed;
                    return result;
                } else {
                    return result;
                }
            case 2:
                ListLiveData list = (ListLiveData)object;
                if (fieldId == 0) {
                    synchronized(this){
                        this.dirtyFlags |= 4L;
                    }

                    result = changed;
                    return result;
                } else {
                    return result;
                }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Id 26 sets userInfo and id 45 the page model; other ids return false.
        if (26 == variableId) {
            this.setUserInfo((MessageFragment)variable);
            handled = true;
        } else if (45 == variableId) {
            this.setPageModel((IMViewModel)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setUserInfo(MessageFragment userInfo) {
        this.userInfo = userInfo;
        synchronized(this){
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(26);
        this.requestRebind();
    }

    /**
     * Marks bit 16, which reaches the session, online and list parts, so all three LiveData are
     * registered again against the new model.
     */
    public void setPageModel(IMViewModel pageModel) {
        this.pageModel = pageModel;
        synchronized(this){
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(45);
        this.requestRebind();
    }
    static {
        // Four views in slots 6 to 9 are found by id.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.aak, 6);
        viewIds.put(R.id.a8u, 7);
        viewIds.put(R.id.nr, 8);
        viewIds.put(R.id.nu, 9);
    }

}
