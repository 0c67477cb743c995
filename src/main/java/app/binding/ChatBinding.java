/*
 * Binds the chat screen's views to a ChatFragment and a ChatViewModel, tracking pending work in a
 * bit mask. The setters and the message-list observer each OR a bit into dirtyFlags and request a
 * rebind. executeBindings then snapshots and clears the mask and refreshes only the views whose
 * bits are set. Fragment values drive the input bar, the list layout manager, the click and
 * refresh listeners and the scroll icon. The view model supplies the item binders and the message
 * list, which feed the list adapter and the empty-text visibility.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapter.TextBindingAdapter;
import app.chat.session.ChatViewModel;
import app.holder.ClickHolder;
import app.list.LayoutManagerFactory;
import app.list.adapter.ItemListAdapter;
import app.livedata.ListLiveData;
import app.resources.ResourcesHelper;
import app.storage2.UserSession;
import app.view.ViewExtensionsKt;
import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import io.rong.imlib.model.Conversation;
import text2.CallbackHolder;
import ui.edittext2.ListBindingAdapter;
import app.binding.adapter.RefreshBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatBinding extends ChatFragmentBinding {

  /**
   * Pairs two view ids with slots 7 and 8, the same slots the private constructor casts to the
   * LinearLayout and the ImageView it passes to the superclass.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.a7g, 7);
    viewIdMap.put(R.id.a8l, 8);
  }

  /**
   * Bits: 1 message list changed, 2 fragment set, 4 view model set, 8 initial bind. It starts at
   * -1 with every bit set, so hasPendingBindings reports true until the constructor narrows it to
   * 8.
   */
  public long dirtyFlags = -1L;

  public final TextView hintText;

  public ChatBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots, indices 0 to 8, cover every index the private constructor reads from the
    // returned array.
    this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 9, viewIdMap));
  }

  private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of one matches the single LiveData registration, id 0, used for the
    // message list.
    super(bindingComponent, root, 1, (InputBar) bindings[6],
            (HRecycleView) bindings[2],
            (SwipeRefreshLayout) bindings[1],
            (TextView) bindings[3],
            (LinearLayout) bindings[7],
            (ImageView) bindings[8],
            (ImageView) bindings[5]
    );
    // Each bound view has its tag cleared once it is taken from the array; the root layout in slot
    // 0 gets the same treatment without a kept reference.
    this.inputBar.setTag(null);
    this.recyclerView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // hintText is held in this class rather than the superclass, and it receives the click
    // listener from the fragment's click holder.
    this.hintText = (TextView) bindings[4];
    this.hintText.setTag(null);
    this.refreshLayout.setTag(null);
    this.emptyText.setTag(null);
    this.scrollIcon.setTag(null);
    // Stores this binding on the root view under key R.id.gr, so code holding only the root view
    // can retrieve it.
    root.setTag(R.id.gr, this);
    synchronized (this) {
      // Bit 8 alone gives a full first pass, because the fragment, view-model and list masks
      // tested in executeBindings all include bit 8. requestRebind then schedules that pass.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reads and clears the mask under the same lock the setters use. A change that arrives
    // mid-pass therefore sets a fresh bit for the next pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ChatFragment fragment = this.fragment;
    ChatViewModel viewModel = this.viewModel;
    // Horde mode is checked only when bit 8 is set, that is on the initial bind. The empty-view
    // text is R.string.vj in horde mode and R.string.ws otherwise. Later passes leave it null and
    // do not apply it.
    long dirtyFlagsAndBinding8 = dirtyFlags & 8L;
    String viewModelGetEmptyViewText;
    if (dirtyFlagsAndBinding8 != 0L) {
      boolean isHordeMode = UserSession.INSTANCE.isHordeMode();
      if (dirtyFlagsAndBinding8 != 0L) {
        dirtyFlags |= isHordeMode ? 32L : 16L;
      }
      viewModelGetEmptyViewText = this.emptyText.getResources().getString(isHordeMode ? R.string.vj : R.string.ws);
    } else {
      viewModelGetEmptyViewText = null;
    }

    CallbackHolder fragmentRefreshCallback;
    ClickHolder fragmentClickHolder;
    LayoutManagerFactory fragmentLayoutManagerFactory;
    Drawable fragmentIsPanelDrawable;
    Conversation.ConversationType fragmentConversationType;
    String fragmentGetTargetId;
    // Mask 0xe covers the fragment, view model and initial bits. The inner 0xa test (fragment or
    // initial) loads the listeners, layout factory and panel drawable. A view-model-only change
    // (mask 4) skips that test but still reads the conversation type and target id for the input
    // bar.
    if ((dirtyFlags & 0xeL) != 0L) {
      long dirtyFlagsAndBinding10 = dirtyFlags & 0xaL;
      if (dirtyFlagsAndBinding10 != 0L) {
        boolean fragmentIsPanel;
        if (fragment != null) {
          fragmentRefreshCallback = fragment.refreshCallback;
          fragmentClickHolder = fragment.clickHolder;
          // The layout manager factory is read once per pass through getValue. Nothing here
          // registers for its changes, so a new value shows only after another fragment or initial
          // rebind.
          fragmentLayoutManagerFactory = (LayoutManagerFactory) fragment.layoutManagerFactory.getValue();
          fragmentIsPanel = fragment.isPanel;
        } else {
          fragmentIsPanel = false;
          fragmentRefreshCallback = null;
          fragmentClickHolder = null;
          fragmentLayoutManagerFactory = null;
        }
        if (dirtyFlagsAndBinding10 != 0L) {
          dirtyFlags |= fragmentIsPanel ? 128L : 64L;
        }
        Context context;
        int drawableRes;
        // Panel mode picks R.drawable.bw for the scroll icon, otherwise R.drawable.bx; a null
        // fragment counts as not a panel.
        if (fragmentIsPanel) {
          context = this.scrollIcon.getContext();
          drawableRes = R.drawable.bw;
        } else {
          context = this.scrollIcon.getContext();
          drawableRes = R.drawable.bx;
        }
        fragmentIsPanelDrawable = ResourcesHelper.getDrawable(context, drawableRes);
      } else {
        fragmentRefreshCallback = null;
        fragmentClickHolder = null;
        fragmentIsPanelDrawable = null;
        fragmentLayoutManagerFactory = null;
      }
      if (fragment != null) {
        fragmentConversationType = fragment.conversationType;
        fragmentGetTargetId = fragment.getTargetId();
      } else {
        fragmentConversationType = null;
        fragmentGetTargetId = null;
      }
    } else {
      fragmentRefreshCallback = null;
      fragmentClickHolder = null;
      fragmentIsPanelDrawable = null;
      fragmentConversationType = null;
      fragmentGetTargetId = null;
      fragmentLayoutManagerFactory = null;
    }

    List viewModelBinders;
    List viewModelMessageListGetValue;
    // Mask 0xd (message list, view model, initial) gates reading the binders and the current
    // message list.
    if ((dirtyFlags & 0xfL) != 0L) {
      if ((dirtyFlags & 0xdL) != 0L) {
        LiveData viewModelMessageList;
        if (viewModel != null) {
          viewModelMessageList = viewModel.messageList;
          viewModelBinders = viewModel.binders;
        } else {
          viewModelMessageList = null;
          viewModelBinders = null;
        }
        // Registers the current message list as local field 0, so its changes come back through
        // onFieldChange and set bit 1.
        updateLiveDataRegistration(0, viewModelMessageList);
        if (viewModelMessageList != null) {
          viewModelMessageListGetValue = (List) viewModelMessageList.getValue();
        } else {
          viewModelMessageListGetValue = null;
        }
      } else {
        viewModelBinders = null;
        viewModelMessageListGetValue = null;
      }
    } else {
      viewModelBinders = null;
      viewModelMessageListGetValue = null;
    }
    if ((dirtyFlags & 0xeL) != 0L) {
      // The input bar is re-initialised on any fragment, view-model or initial change, because
      // init takes values from both the fragment and the view model.
      this.inputBar.init(fragment, fragmentConversationType, fragmentGetTargetId, viewModel);
    }
    if ((dirtyFlags & 0xaL) != 0L) {
      // These four views depend only on fragment values, so they are refreshed only for bits 2 or
      // 8.
      ListBindingAdapter.setLayoutManager(this.recyclerView, fragmentLayoutManagerFactory);
      ViewExtensionsKt.setOnClick(this.hintText, fragmentClickHolder != null ? fragmentClickHolder.clickListener : null);
      RefreshBindingAdapter.setOnRefresh(this.refreshLayout, fragmentRefreshCallback);
      this.scrollIcon.setImageDrawable(fragmentIsPanelDrawable);
    }
    if ((dirtyFlags & 8L) != 0L) {
      // The item layout and the empty text are applied only on the initial bind.
      ListBindingAdapter.setItemLayout(this.recyclerView, R.layout.layout_list_empty_data);
      TextBindingAdapter.setText(this.emptyText, viewModelGetEmptyViewText);
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      HRecycleView chatList = this.recyclerView;
      // The adapter is created once, only while the list has no adapter and the view model
      // supplies binders. Binders are copied in at creation, so a later view model with different
      // binders does not change them.
      if (chatList.getAdapter() == null && viewModelBinders != null) {
        ItemListAdapter adapter = new ItemListAdapter();
        adapter.binders.addAll(viewModelBinders);
        chatList.setAdapters(adapter);
      }
      // When no item adapter exists yet, for example because the binders were null, this pass
      // skips both the item update and the empty-text visibility.
      ItemListAdapter listAdapter = chatList.getItemAdapter();
      if (listAdapter != null) {
        List oldItems = listAdapter.items;
        List newItems;
        if (viewModelMessageListGetValue != null) {
          // The adapter gets its own copy, so later mutation of the list held by the LiveData does
          // not alter listAdapter.items. updateItems still receives the original list next to the
          // old items.
          ArrayList itemsCopy = new ArrayList<>();
          newItems = itemsCopy;
          itemsCopy.addAll(viewModelMessageListGetValue);
        } else {
          newItems = viewModelMessageListGetValue;
        }
        listAdapter.items = newItems;
        listAdapter.updateItems(oldItems, viewModelMessageListGetValue, listAdapter.compareMode);
        // The empty text shows only while no message row is listed (the peer's card is none).
        boolean hasMessage = false;
        // A null list counts as empty. Example: rows [a non-message row, a MessageWrapper] make
        // hasMessage true and hide the empty text; an empty or null list leaves it false and shows
        // the text.
        for (Object row : newItems == null ? new ArrayList<>() : newItems) hasMessage |= row instanceof com.dradalio.app.model.im.msg.MessageWrapper;
        this.emptyText.setVisibility(hasMessage ? View.GONE : View.VISIBLE);
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit remains set, including the initial -1 before the constructor narrows
      // it.
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the message list, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeMessageList((ListLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMessageList(ListLiveData messageList, int fieldId) {
    // Field id 0 means the list itself changed. Bit 1 is set and true is returned so the library
    // schedules a rebind; other field ids return false.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 26 routes to setFragment and 45 to setViewModel. A value of the wrong type throws
    // ClassCastException, and any other id returns false without storing anything.
    if (26 == variableId) {
      setFragment((ChatFragment) variable);
    }
    else if (45 == variableId) {
      setViewModel((ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment( ChatFragment Fragment) {
    // The field is assigned before bit 2 is set and the rebind requested, so executeBindings reads
    // the new fragment.
    this.fragment = Fragment;
    synchronized(this) {
      dirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(26);
    requestRebind();
  }
  @Override
  public void setViewModel( ChatViewModel vm) {
    // Same order as setFragment, using bit 4 and property id 45.
    this.viewModel = vm;
    synchronized(this) {
      dirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(45);
    requestRebind();
  }

}
