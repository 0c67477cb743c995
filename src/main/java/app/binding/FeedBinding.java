/*
 * Binds feed views to a ForYouFragment held in the viewModel field and a RecommendViewModel held
 * in listViewModel, tracking pending work in a dirty-bit mask. The setters set bits 4 and 8, the
 * LiveData observers set bit 1 for recoUsers and bit 2 for hasMoreFlag, and bit 16 marks the
 * initial bind. executeBindings snapshots and clears the mask, then refreshes only the views whose
 * bits are set. Fragment values drive the listeners, the layout manager and the bottom layout
 * visibility. The users list feeds the list adapter, and the has-more flag sets avatarImage
 * visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.foryou.ForYouFragment;
import app.holder.ClickHolder;
import app.holder.LoadMoreHolder;
import app.list.LayoutManagerFactory;
import app.list.adapter.ItemListAdapter;
import app.livedata.BooleanLiveData;
import app.livedata.ListLiveData;
import app.storage2.UserSession;
import app.view.ViewExtensionsKt;
import app.viewmodel2.RecommendViewModel;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.widgets.MarqueeView;
import com.google.android.material.imageview.ShapeableImageView;
import text2.CallbackHolder;
import ui.edittext2.ListBindingAdapter;
import app.binding.adapter.RefreshBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedBinding extends MainFragmentBinding {

  /**
   * Four view ids map to slots 6 to 9, which the private constructor casts to the TextView,
   * LinearLayout, ImageView and MarqueeView it passes up.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.lp, 6);
    viewIdMap.put(R.id.sl, 7);
    viewIdMap.put(R.id.ro, 8);
    viewIdMap.put(R.id.ab2, 9);
  }

  /**
   * Bits: 1 users list, 2 has-more flag, 4 fragment, 8 list view model, 16 initial bind. It starts
   * at -1, so hasPendingBindings is true until the constructor sets 16.
   */
  public long dirtyFlags = -1L;

  public FeedBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots, indices 0 to 9, cover every index the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 10, viewIdMap));
  }

  private FeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: id 0 for recoUsers and id 1 for hasMoreFlag.
    super(bindingComponent, root, 2, (TextView) bindings[6],
            (ImageView) bindings[1],
            (ShapeableImageView) bindings[3],
            (ImageView) bindings[8],
            (LinearLayout) bindings[7],
            (ConstraintLayout) bindings[2],
            (HRecycleView) bindings[5],
            (SwipeRefreshLayout) bindings[4],
            (MarqueeView) bindings[9]
    );
    this.bannerImage.setTag(null);
    this.avatarImage.setTag(null);
    this.linearLayout3.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.videoList.setTag(null);
    this.swipeRefresh.setTag(null);
    // Stores this binding on the root view under key R.id.gr, so it can be looked up from the
    // view.
    root.setTag(R.id.gr, this);
    synchronized (this) {
      // Bit 16 alone gives a full first pass, because every mask tested in executeBindings
      // includes it.
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the setters' lock, so bits set during the pass are kept for the
      // next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ForYouFragment fragment = this.viewModel;
    RecommendViewModel viewModel = this.listViewModel;
    long dirtyFlagsAndBinding16 = dirtyFlags & 0x10L;
    int viewModelIsHordeModeViewGONEViewVISIBLE;
    // Horde mode is read only on the first bind. When it is on, the banner gets GONE,
    // otherwise VISIBLE, and the choice is not revisited.
    if (dirtyFlagsAndBinding16 != 0L) {
      boolean isHordeMode = UserSession.INSTANCE.isHordeMode();
      if (dirtyFlagsAndBinding16 != 0L) {
        dirtyFlags |= isHordeMode ? 256L : 128L;
      }
      if (isHordeMode) {
        viewModelIsHordeModeViewGONEViewVISIBLE = View.GONE;
      } else {
        viewModelIsHordeModeViewGONEViewVISIBLE = View.VISIBLE;
      }
    } else {
      // This default is never applied, because the banner visibility is set only under bit 16, the
      // same bit that computes the real value.
      viewModelIsHordeModeViewGONEViewVISIBLE = View.VISIBLE;
    }

    CallbackHolder fragmentRefreshCallback;
    ClickHolder fragmentClickHolder;
    LayoutManagerFactory fragmentLayoutManagerFactory;
    int fragmentShowBottomViewVisibility;
    List fragmentBinders;
    LoadMoreHolder fragmentLoadMoreCallback;
    // Mask 0x1d (users list, fragment, list view model, initial) gates reading the fragment's
    // binders and load-more callback. The inner 0x14 test (fragment or initial) loads the refresh
    // command, click holder, layout factory and verified flag.
    if ((dirtyFlags & 0x1dL) != 0L) {
      long dirtyFlagsAndBinding20 = dirtyFlags & 0x14L;
      if (dirtyFlagsAndBinding20 != 0L) {
        boolean fragmentShowBottomView;
        if (fragment != null) {
          fragmentRefreshCallback = fragment.getRefreshCommand();
          fragmentClickHolder = fragment.getAnswerBinding();
          fragmentLayoutManagerFactory = fragment.getLayoutFactory();
          fragmentShowBottomView = fragment.isVerifiedUser();
        } else {
          fragmentShowBottomView = false;
          fragmentLayoutManagerFactory = null;
          fragmentRefreshCallback = null;
          fragmentClickHolder = null;
        }
        if (dirtyFlagsAndBinding20 != 0L) {
          dirtyFlags |= fragmentShowBottomView ? 1024L : 512L;
        }
        // The bottom layout is VISIBLE only when showBottomView is true, and GONE
        // otherwise, including when no fragment is set.
        fragmentShowBottomViewVisibility = fragmentShowBottomView ? View.VISIBLE : View.GONE;
      } else {
        fragmentShowBottomViewVisibility = View.VISIBLE;
        fragmentLayoutManagerFactory = null;
        fragmentRefreshCallback = null;
        fragmentClickHolder = null;
      }
      // Binders and the load-more callback are read on users-list changes too, because the adapter
      // creation below sits under the same 0x1d mask.
      if (fragment != null) {
        fragmentBinders = fragment.getBinders();
        fragmentLoadMoreCallback = fragment.getRecommendBinding();
      } else {
        fragmentLoadMoreCallback = null;
        fragmentBinders = null;
      }
    } else {
      fragmentShowBottomViewVisibility = View.VISIBLE;
      fragmentLoadMoreCallback = null;
      fragmentLayoutManagerFactory = null;
      fragmentRefreshCallback = null;
      fragmentBinders = null;
      fragmentClickHolder = null;
    }

    List viewModelRecoUsersGetValue;
    int viewModelHasMoreFlagVisibility;
    // Mask 0x1f covers all five bits. Inside it, 0x1d handles the users list and 0x1a (has-more,
    // list view model, initial) handles the flag, and each LiveData is re-registered on its own
    // local field id.
    if ((dirtyFlags & 0x1fL) != 0L) {
      if ((dirtyFlags & 0x1dL) != 0L) {
        LiveData viewModelRecoUsers;
        if (viewModel != null) {
          viewModelRecoUsers = viewModel.recoUsers;
        } else {
          viewModelRecoUsers = null;
        }
        updateLiveDataRegistration(0, viewModelRecoUsers);
        if (viewModelRecoUsers != null) {
          viewModelRecoUsersGetValue = (List) viewModelRecoUsers.getValue();
        } else {
          viewModelRecoUsersGetValue = null;
        }
      } else {
        viewModelRecoUsersGetValue = null;
      }
      long dirtyFlagsAndBinding26 = dirtyFlags & 0x1aL;
      if (dirtyFlagsAndBinding26 != 0L) {
        LiveData viewModelHasMoreFlag;
        if (viewModel != null) {
          viewModelHasMoreFlag = viewModel.hasMoreFlag;
        } else {
          viewModelHasMoreFlag = null;
        }
        updateLiveDataRegistration(1, viewModelHasMoreFlag);
        // safeUnbox turns a missing view model, a missing flag or a null value into false.
        // Example: a null value gives false, so avatarImage becomes GONE; a value of true gives
        // VISIBLE.
        boolean hasMore = ViewDataBinding.safeUnbox(viewModelHasMoreFlag != null ? (Boolean) viewModelHasMoreFlag.getValue() : null);
        if (dirtyFlagsAndBinding26 != 0L) {
          dirtyFlags |= hasMore ? 64L : 32L;
        }
        viewModelHasMoreFlagVisibility = hasMore ? View.VISIBLE : View.GONE;
      } else {
        viewModelHasMoreFlagVisibility = View.VISIBLE;
      }
    } else {
      viewModelRecoUsersGetValue = null;
      viewModelHasMoreFlagVisibility = View.VISIBLE;
    }
    // The fragment-derived listeners, bottom layout visibility and layout manager are applied only
    // for bits 4 or 16.
    if ((dirtyFlags & 0x14L) != 0L) {
      ViewExtensionsKt.setOnClick(this.bannerImage, fragmentClickHolder != null ? fragmentClickHolder.clickListener : null);
      this.linearLayout3.setVisibility(fragmentShowBottomViewVisibility);
      ListBindingAdapter.setLayoutManager(this.videoList, fragmentLayoutManagerFactory);
      RefreshBindingAdapter.setOnRefresh(this.swipeRefresh, fragmentRefreshCallback);
    }
    if ((0x10L & dirtyFlags) != 0L) {
      this.bannerImage.setVisibility(viewModelIsHordeModeViewGONEViewVISIBLE);
      // The empty-data item layout is set only on the initial bind.
      ListBindingAdapter.setItemLayout(this.videoList, R.layout.layout_list_empty_data);
    }
    if ((dirtyFlags & 0x1aL) != 0L) {
      // avatarImage visibility follows the has-more flag.
      this.avatarImage.setVisibility(viewModelHasMoreFlagVisibility);
    }
    if ((dirtyFlags & 0x1dL) != 0L) {
      HRecycleView videoList = this.videoList;
      // The adapter is built once, when the list has none and the fragment supplies binders. The
      // load-more listener is attached only at that moment and only if the callback is non-null,
      // so a callback that appears later is never attached.
      if (videoList.getAdapter() == null && fragmentBinders != null) {
        ItemListAdapter adapter = new ItemListAdapter();
        adapter.binders.addAll(fragmentBinders);
        videoList.setAdapters(adapter);
        if (fragmentLoadMoreCallback != null) {
          videoList.setOnLoadMoreListener(new ListBindingAdapter.LoadMoreListener(videoList, fragmentLoadMoreCallback));
        }
      }
      ItemListAdapter listAdapter = videoList.getItemAdapter();
      if (listAdapter != null) {
        List oldItems = listAdapter.items;
        List newItems;
        // The adapter keeps its own copy of the users list, while updateItems receives the
        // previous items and the LiveData's list itself.
        if (viewModelRecoUsersGetValue != null) {
          ArrayList itemsCopy = new ArrayList<>();
          newItems = itemsCopy;
          itemsCopy.addAll(viewModelRecoUsersGetValue);
        } else {
          newItems = viewModelRecoUsersGetValue;
        }
        listAdapter.items = newItems;
        listAdapter.updateItems(oldItems, viewModelRecoUsersGetValue, listAdapter.compareMode);
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set.
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the users list and id 1 the has-more flag; other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeRecoUsers((ListLiveData) object, fieldId);
      case 1 :
        return onChangeHasMoreFlag((BooleanLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRecoUsers(ListLiveData vmRecoUsers, int fieldId) {
    // Field id 0 means the LiveData itself changed. Bit 1 is set and true tells the library to
    // rebind; other field ids return false.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1l;
      }
      return true;
    }
    else {
      return false;
    }
  }
  private boolean onChangeHasMoreFlag(BooleanLiveData vmHasMoreFlag, int fieldId) {
    // Same as onChangeRecoUsers, but it sets bit 2.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2l;
      }
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 26 takes a ForYouFragment for setViewModel and 45 a RecommendViewModel for
    // setListViewModel. A mismatched type throws ClassCastException, and other ids return false.
    if (26 == variableId) {
      setViewModel((ForYouFragment) variable);
    }
    else if (45 == variableId) {
      setListViewModel((RecommendViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel( ForYouFragment Fragment) {
    // The field is assigned before bit 4 is set, so the rebind reads this fragment.
    this.viewModel = Fragment;
    synchronized(this) {
      dirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(26);
    requestRebind();
  }
  @Override
  public void setListViewModel( RecommendViewModel vm) {
    // Same order as setViewModel, using bit 8 and property id 45.
    this.listViewModel = vm;
    synchronized(this) {
      dirtyFlags |= 0x8l;
    }
    notifyPropertyChanged(45);
    requestRebind();
  }

}
